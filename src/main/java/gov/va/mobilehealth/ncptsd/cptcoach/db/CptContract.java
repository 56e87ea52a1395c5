/*
 * Defines the contract that a content provider and its callers share: the authority, a URI per
 * table, the MIME types, and the column names for worksheets, appointments, assignments, readings,
 * stuck points and assessments. Each table has a protected column interface and a public final
 * holder class that implements it together with BaseColumns, so callers reach a table's columns
 * and its _ID through one name, such as CbWorksheets.TITLE. The ABC, CB, PPT and CQ worksheet
 * tables share WorksheetsColumns. An assignment points to a worksheet through an
 * assignment_worksheets row that stores the WorksheetType name and the _ID of the row in that
 * type's table. AssignmentWorksheets holds the helpers that create this pair of rows and resolve a
 * link row back to its data through the ContentResolver.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetType;

import org.joda.time.DateTime;

/**
 * Every table URI below is built from the AUTHORITY string, so changing it moves all tables at
 * once. A ContentResolver only reaches the provider if this authority matches the one the provider
 * is registered under.
 */
public class CptContract {
    /**
     * Used only by the Log.e call in getWorksheetData.
     */
    private static final String TAG = "CPTContract";
    public static final String AUTHORITY = "gov.va.mobilehealth.ncptsd.cptcoach";
    /**
     * This base URI has no path segment. The table URIs below are parsed again from AUTHORITY plus
     * a path rather than derived from this Uri.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * The class holds only static members, so it is never instantiated. Each nested holder class
     * has a private constructor for the same reason.
     */
    private CptContract() {
    }

    /**
     * These columns are common to all four worksheet tables. createAssignmentWorksheet writes
     * TITLE and WORKSHEET_DATE into whichever table the type selects, and getWorksheetTitle reads
     * TITLE from that table, so each worksheet table needs both columns.
     */
    protected interface WorksheetsColumns {
        public static final String TITLE = "title";
        public static final String EXAMPLE = "example";
        /**
         * createAssignmentWorksheet stores this as a long of epoch milliseconds taken from new
         * DateTime().getMillis().
         */
        public static final String WORKSHEET_DATE = "worksheet_date";
        public static final String MODIFIED = "modified";
    }

    protected interface AbcWorksheetsColumns extends WorksheetsColumns {
        public static final String ACTIVATING_EVENT = "activating_event";
        public static final String BELIEF = "belief";
        public static final String CONSEQUENCE = "consequence";
        public static final String BELIEF_RESPONSE = "belief_response";
        public static final String FUTURE_RESPONSE = "future_response";
    }

    /**
     * Implementing BaseColumns adds _ID and _COUNT. _ID is the row id that getAbcWorksheetUri
     * appends and that ContentUris.parseId reads back after an insert.
     */
    public static final class AbcWorksheets implements BaseColumns, AbcWorksheetsColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/abc_worksheets");
        public static final Uri EXAMPLES_URI = Uri.withAppendedPath(AbcWorksheets.CONTENT_URI, "examples");

        /**
         * Following the Android convention, the dir type describes a result of many rows and the
         * item type describes a single row addressed by id.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.abc_worksheets";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.abc_worksheet";

        public static final Uri getAbcWorksheetUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        private AbcWorksheets() {
        }
    }

    protected interface AppointmentsColumns {
        public static final String PROVIDER_NAME = "provider_name";
        public static final String PHONE_NUMBER = "phone_number";
        /**
         * The stored column is named "ext", so queries must use this constant rather than the word
         * "extension".
         */
        public static final String EXTENSION = "ext";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        public static final String NOTIFY = "notify";
        public static final String REPEAT = "repeat";
    }

    public static final class Appointments implements BaseColumns, AppointmentsColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/appointments");
        /**
         * Both URIs add a literal segment after /appointments, giving /appointments/recent and
         * /appointments/next rather than an id.
         */
        public static final Uri RECENT_APPOINTMENT_URI = Uri.withAppendedPath(Appointments.CONTENT_URI, "recent");
        public static final Uri NEXT_APPOINTMENT_URI = Uri.withAppendedPath(Appointments.CONTENT_URI, "next");

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.appointments";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.appointment";

        public static final Uri getAppointmentUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        private Appointments() {
        }
    }

    /**
     * ASSIGNMENT_ID, TYPE and COMPLETE use the same column strings as AssignmentWorksheetsColumns,
     * so a projection built from one interface reads the same names in the other table.
     */
    protected interface AssignmentReadingsColumns {
        public static final String ASSIGNMENT_ID = "assignment_id";
        public static final String TYPE = "type";
        public static final String COMPLETE = "complete";
    }

    /**
     * This holder has no CONTENT_URI constant. Its only URI comes from getAssignmentReadingUri.
     */
    public static final class AssignmentReadings implements BaseColumns, AssignmentReadingsColumns {
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assignment_readings";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assignment_reading";

        public static final Uri getAssignmentReadingUri(long assignmentReadingId) {
            Uri uri = Uri.parse("content://" + AUTHORITY + "/readings");
            return ContentUris.withAppendedId(uri, assignmentReadingId);
        }

        private AssignmentReadings() {
        }
    }

    protected interface AssignmentsColumns {
        public static final String TITLE = "title";
        /**
         * Two constant names differ from their stored columns: ASSIGNMENT_DESCRIPTION is stored as
         * "description", and NEXT_REMINDER_DATE below is stored as "notification_date". Code that
         * writes the names by hand must use the stored strings.
         */
        public static final String ASSIGNMENT_DESCRIPTION = "description";
        public static final String NOTES="notes";
        public static final String COMPLETE="complete";
        public static final String NEXT_REMINDER_DATE="notification_date";
        public static final String DAILY_REMINDER="daily_reminder";

        public static final String CPT_ONLY_ASSIGNMENT ="cpt_only_assignment";
        public static final String CPTC_ONLY_ASSIGNMENT ="cptc_only_assignment";
        /**
         * This is a column name, not a sort clause. To order rows by it, pass it as the sortOrder
         * argument of a query.
         */
        public static final String SORT_ORDER="sort_order";
    }

    public static final class Assignments implements BaseColumns, AssignmentsColumns {
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assignments";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assignment";
        public static final Uri CONTENT_URI
                = Uri.parse("content://" + AUTHORITY + "/assignments");

        public static final Uri getAssignmentUri(long assignmentId) {
            return ContentUris.withAppendedId(Assignments.CONTENT_URI, assignmentId);
        }

        public static final Uri getAssignmentReadingsUri(long assignmentId) {
            return Uri.withAppendedPath(getAssignmentUri(assignmentId), "readings");
        }

        /**
         * createAssignmentWorksheet notifies this URI after it adds a link row. Observers
         * registered here for assignment 7 (/assignments/7/worksheets) therefore learn about
         * worksheets newly attached to that assignment.
         */
        public static final Uri getAssignmentWorksheetsUri(long assignmentId) {
            return Uri.withAppendedPath(getAssignmentUri(assignmentId), "worksheets");
        }

        private Assignments() {
        }
    }

    /**
     * Each row links one assignment to one worksheet data row. TYPE holds WorksheetType.name() and
     * DATA_ID holds the _ID of the row in that type's table, which getWorksheetsDataUri selects.
     */
    protected interface AssignmentWorksheetsColumns {
        public static final String ASSIGNMENT_ID = "assignment_id";
        public static final String TYPE = "type";
        public static final String COMPLETE = "complete";
        public static final String REOCCURRING = "reoccurring";
        public static final String DATA_ID = "data_id";
        public static final String CREATED_DATE = "created_date";
    }

    public static final class AssignmentWorksheets implements BaseColumns, AssignmentWorksheetsColumns {
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assignment_worksheets";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assignment_worksheet";
        /**
         * This path is the top-level /worksheets table of link rows. Its segment name matches the
         * /assignments/{id}/worksheets path but is a different URI.
         */
        public static final Uri CONTENT_URI
                = Uri.parse("content://" + AUTHORITY + "/worksheets");

        public static final Uri getAssignmentWorksheetUri(long assignmentWorksheetId) {
            return ContentUris.withAppendedId(CONTENT_URI, assignmentWorksheetId);
        }

        /**
         * Creates a worksheet in two inserts. First it adds a data row, holding the type's title
         * and the current time, to the table for CB, ABC, PPT or CQ. Then it adds a link row tying
         * that data row to the assignment. For assignment 7 and type CB, an insert that returns
         * .../cb_worksheets/12 gives a dataId of 12, then a link row with assignment_id 7, type
         * "CB" and data_id 12. The method returns the URI of the link row.
         */
        public static final Uri createAssignmentWorksheet(Context context, long assignmentId, WorksheetType worksheetType) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri dataUri = null;
            long dataId = 0l;
            ContentValues contentValues = null;
            switch (worksheetType) {
                case CB:
                    contentValues = new ContentValues();
                    contentValues.put(CbWorksheetColumns.TITLE, worksheetType.getTitle());
                    contentValues.put(CbWorksheetColumns.WORKSHEET_DATE, new DateTime().getMillis());
                    dataUri = contentResolver.insert(CbWorksheets.CONTENT_URI, contentValues);
                    // If the data insert yields no URI, the method returns before writing a link
                    // row, so no link can point at a data row that was never created.
                    if (dataUri == null) return null;
                    dataId = ContentUris.parseId(dataUri);
                    break;
                case ABC:
                    contentValues = new ContentValues();
                    contentValues.put(AbcWorksheetsColumns.TITLE, worksheetType.getTitle());
                    contentValues.put(AbcWorksheetsColumns.WORKSHEET_DATE, new DateTime().getMillis());
                    dataUri = contentResolver.insert(AbcWorksheets.CONTENT_URI, contentValues);
                    if (dataUri == null) return null;
                    dataId = ContentUris.parseId(dataUri);
                    break;
                case PPT:
                    contentValues = new ContentValues();
                    contentValues.put(PptWorksheetColumns.TITLE, worksheetType.getTitle());
                    contentValues.put(PptWorksheetColumns.WORKSHEET_DATE, new DateTime().getMillis());
                    dataUri = contentResolver.insert(PptWorksheets.CONTENT_URI, contentValues);
                    if (dataUri == null) return null;
                    dataId = ContentUris.parseId(dataUri);
                    break;
                case CQ:
                    contentValues = new ContentValues();
                    contentValues.put(CqWorksheetColumns.TITLE, worksheetType.getTitle());
                    contentValues.put(CqWorksheetColumns.WORKSHEET_DATE, new DateTime().getMillis());
                    dataUri = contentResolver.insert(CqWorksheets.CONTENT_URI, contentValues);
                    if (dataUri == null) return null;
                    dataId = ContentUris.parseId(dataUri);
                    break;
                // Any other type, STUCK_POINTS among them, creates nothing and returns null.
                default:
                    return null;
            }
            // A fresh ContentValues is needed here so that the title and date put for the data
            // table are not also sent to the link table.
            contentValues = new ContentValues();
            contentValues.put(ASSIGNMENT_ID, assignmentId);
            // The enum name is stored, and getWorksheetData later turns it back into a
            // WorksheetType with valueOf, so renaming an enum constant would leave existing rows
            // unreadable.
            contentValues.put(TYPE, worksheetType.name());
            contentValues.put(DATA_ID, dataId);
            Uri uri = contentResolver.insert(AssignmentWorksheets.CONTENT_URI, contentValues);
            // The change notice goes to the assignment's worksheets URI whether or not this second
            // insert returned a URI.
            contentResolver.notifyChange(Assignments.getAssignmentWorksheetsUri(assignmentId),null);
            return uri;
        }

        /**
         * Resolves a cursor over assignment_worksheets rows to a cursor over the worksheet's own
         * data. It uses the first row's TYPE and DATA_ID and passes them to the overload below. It
         * returns null for a null, closed or empty cursor, or for a type string that cannot be
         * read.
         */
        public static final Cursor getWorksheetData(Context context, Cursor assignmentWorksheetCursor) {
            // moveToFirst repositions the caller's cursor to its first row as a side effect. Only
            // that row is ever used.
            if (assignmentWorksheetCursor == null
                    || assignmentWorksheetCursor.isClosed()
                    || !assignmentWorksheetCursor.moveToFirst()) {
                return null;
            }
            WorksheetType worksheetType;
            try {
                // valueOf throws for a null string or a name that is not an enum constant. The
                // catch logs the exception and returns null instead of letting it propagate.
                worksheetType = WorksheetType.valueOf(assignmentWorksheetCursor
                        .getString(assignmentWorksheetCursor.getColumnIndex(AssignmentWorksheets.TYPE)));
            } catch (Exception e) {
                Log.e(TAG, "::getWorksheetData:", e);
                return null;
            }

            // DATA_ID is read from the same first row that supplied the type.
            return getWorksheetData(context, worksheetType, assignmentWorksheetCursor
                    .getLong(assignmentWorksheetCursor.getColumnIndex(DATA_ID)));
        }

        /**
         * Queries with null projection, selection and sort, so every column of the matching rows
         * comes back. The caller owns the returned cursor and must close it.
         */
        public static final Cursor getWorksheetData(Context context, WorksheetType worksheetType, long dataId) {
            ContentResolver contentResolver = context.getContentResolver();
            switch (worksheetType) {
                case STUCK_POINTS:
                    // For STUCK_POINTS the dataId is ignored, and the whole stuckpoints table is
                    // returned, not a single row.
                    return contentResolver.query(StuckPoints.CONTENT_URI, null, null, null, null);
                default:
                    return contentResolver.query(getWorksheetDataUri(worksheetType, dataId), null, null, null, null);
            }
        }

        /**
         * Looks up the DATA_ID stored on one link row. It returns null without querying when the
         * id is zero or negative, or when the type is STUCK_POINTS or an example. It also returns
         * null when no row comes back, which the boxed Long return type makes distinct from a real
         * id.
         */
        public static final Long getWorksheetDataId(Context context, WorksheetType worksheetType, long assignmentWorksheetId) {
            if (assignmentWorksheetId <= 0 || worksheetType == WorksheetType.STUCK_POINTS || worksheetType.isExample()) {
                return null;
            }
            Cursor cursor = context.getContentResolver()
                    .query(getAssignmentWorksheetUri(assignmentWorksheetId), new String[]{DATA_ID}, null, null, null);
            Long dataId = null;
            if (cursor != null && cursor.moveToFirst()) {
                dataId = cursor.getLong(0);
            }
            // The cursor is closed whenever it is non-null, including when it was empty.
            if (cursor != null) {
                cursor.close();
            }
            return dataId;
        }

        public static final Uri getWorksheetDataUri(WorksheetType worksheetType, long worksheetDataId) {
            return ContentUris.withAppendedId(getWorksheetsDataUri(worksheetType), worksheetDataId);
        }

        /**
         * Maps CB, ABC, PPT and CQ to their table URIs. Every other WorksheetType falls through to
         * the default and yields null.
         */
        public static final Uri getWorksheetsDataUri(WorksheetType worksheetType) {
            Uri dataUri = null;
            switch (worksheetType) {
                case CB:
                    dataUri = CbWorksheets.CONTENT_URI;
                    break;
                case ABC:
                    dataUri = AbcWorksheets.CONTENT_URI;
                    break;
                case PPT:
                    dataUri = PptWorksheets.CONTENT_URI;
                    break;
                case CQ:
                    dataUri = CqWorksheets.CONTENT_URI;
                    break;
                default:
                    break;
            }
            return dataUri;
        }

        /**
         * Returns the title to display for a worksheet. A non-positive id, a STUCK_POINTS type or
         * an example type gets the type's fixed title from getTitle with no query. Otherwise the
         * method reads TITLE from the data table row, and the result is null if that row is not
         * found.
         */
        public static final String getWorksheetTitle(Context context, long assignmentWorksheetId, WorksheetType worksheetType) {
            String title = null;
            if (assignmentWorksheetId <= 0 || worksheetType == WorksheetType.STUCK_POINTS || worksheetType.isExample()) {
                return worksheetType.getTitle();
            }
            Cursor cursor = context.getContentResolver()
                    .query(getWorksheetDataUri(worksheetType, assignmentWorksheetId), new String[]{WorksheetsColumns.TITLE}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            return title;
        }

        private AssignmentWorksheets() {
        }
    }

    /**
     * The CB table has its own PP_ and CQ_ prefixed columns, kept in cb_worksheets itself. They
     * are separate from the columns of the PPT and CQ tables. STUCK_POINT uses the same
     * "stuck_point" string as CqWorksheetColumns.STUCK_POINT.
     */
    protected interface CbWorksheetColumns extends WorksheetsColumns {
        public static final String SITUATION = "situation";
        public static final String RATE = "rate";
        public static final String PREEMOTION = "preemotion";
        public static final String THOUGHT = "thought";
        public static final String ALTERNATIVE_THOUGHTS = "alternative_thoughts";
        public static final String ALTERNATIVE_THOUGHTS_VAL = "alternative_thoughts_val";
        public static final String POSTEMOTION = "postemotion";
        public static final String RERATE = "rerate";
        public static final String STUCK_POINT = "stuck_point";
        public static final String PP_MIND_READING = "pp_mind_reading";
        public static final String PP_OVER_GENERALIZING = "pp_over_generalizing";
        public static final String PP_OVERSIMPLIFYING = "pp_oversimplifying";
        public static final String PP_EMOTIONAL_REASONING = "pp_emotional_reasoning";
        public static final String PP_EXAGGERATING = "pp_exaggerating";
        public static final String PP_DISREGARDING = "pp_disregarding";
        public static final String PP_JUMPING_CONCLUSIONS = "pp_jumping_conclusions";
        public static final String CQ_CONTEXT = "cq_context";
        public static final String CQ_FACTORS = "cq_factors";
        public static final String CQ_INTERPRETATIONS = "cq_interpretations";
        public static final String CQ_PROBABILITY = "cq_probability";
        public static final String CQ_RELIABLE = "cq_reliable";
        public static final String CQ_EXAGGERATED = "cq_exaggerated";
        public static final String CQ_THINKING_TERMS = "cq_thinking_terms";
        public static final String CQ_BELIEF = "cq_belief";
        public static final String CQ_FACTS = "cq_facts";
        public static final String CQ_EVIDENCE = "cq_evidence";

    }

    /**
     * Like the other worksheet holders, this class gets TITLE and WORKSHEET_DATE through
     * CbWorksheetColumns extending WorksheetsColumns, and _ID through BaseColumns.
     */
    public static final class CbWorksheets implements BaseColumns, CbWorksheetColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/cb_worksheets");
        public static final Uri EXAMPLES_URI = Uri.withAppendedPath(CbWorksheets.CONTENT_URI, "examples");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.cb_worksheets";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.cb_worksheet";

        public static final Uri getCbWorksheetUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        private CbWorksheets() {
        }
    }

    /**
     * The columns come in pairs: each base column such as "disregarding" has a companion with an
     * "_sp" suffix, seven pairs in all.
     */
    protected interface PptWorksheetColumns extends WorksheetsColumns {
        public static final String DISREGARDING = "disregarding";
        public static final String DISREGARDING_SP = "disregarding_sp";

        public static final String EMOTIONAL_REASONING = "emotional_reasoning";
        public static final String EMOTIONAL_REASONING_SP = "emotional_reasoning_sp";

        public static final String EXAGGERATING = "exaggerating";
        public static final String EXAGGERATING_SP = "exaggerating_sp";

        public static final String JUMPING_CONCLUSIONS = "jumping_conclusions";
        public static final String JUMPING_CONCLUSIONS_SP = "jumping_conclusions_sp";

        public static final String MIND_READING = "mind_reading";
        public static final String MIND_READING_SP = "mind_reading_sp";

        public static final String OVERSIMPLIFYING = "oversimplifying";
        public static final String OVERSIMPLIFYING_SP = "oversimplifying_sp";

        public static final String OVER_GENERALIZING = "over_generalizing";
        public static final String OVER_GENERALIZING_SP = "over_generalizing_sp";
    }

    public static final class PptWorksheets implements BaseColumns, PptWorksheetColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/ppt_worksheets");
        public static final Uri EXAMPLES_URI = Uri.withAppendedPath(PptWorksheets.CONTENT_URI, "examples");

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.ppt_worksheets";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.ppt_worksheet";

        /**
         * The argument is appended as a row id of the PPT table.
         */
        public static final Uri getPptWorksheetUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        private PptWorksheets() {
        }
    }

    /**
     * These column strings match the cb_worksheets CQ_ columns with the "cq_" prefix removed, for
     * example "context" here against "cq_context" there.
     */
    protected interface CqWorksheetColumns extends WorksheetsColumns {
        public static final String STUCK_POINT = "stuck_point";
        public static final String CONTEXT = "context";
        public static final String FACTORS = "factors";
        public static final String INTERPRETATIONS = "interpretations";
        public static final String PROBABILITY = "probability";
        public static final String RELIABLE = "reliable";
        public static final String EXAGGERATED = "exaggerated";
        public static final String THINKING_TERMS = "thinking_terms";
        public static final String BELIEF = "belief";
        public static final String FACTS = "facts";
        public static final String EVIDENCE = "evidence";
    }

    public static final class CqWorksheets implements BaseColumns, CqWorksheetColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/cq_worksheets");
        public static final Uri EXAMPLES_URI = Uri.withAppendedPath(CqWorksheets.CONTENT_URI, "examples");

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.cq_worksheets";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.cq_worksheet";

        public static final Uri getCqWorksheetUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        private CqWorksheets() {
        }
    }

    protected interface StuckPointsColumns {
        public static final String POINT_TEXT = "point_text";
    }

    /**
     * The stuckpoints table has no per-assignment data row. getWorksheetData returns the whole
     * table for the STUCK_POINTS type, and createAssignmentWorksheet creates nothing for it.
     */
    public static final class StuckPoints implements BaseColumns, StuckPointsColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/stuckpoints");

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.stuck_points";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.stuck_point";

        /**
         * The path segment is "stuckpoints" with no underscore, while the MIME types below use
         * "stuck_points" and "stuck_point".
         */
        public static final Uri getStuckPointUri(long stuckPointId) {
            return ContentUris.withAppendedId(CONTENT_URI, stuckPointId);
        }

        private StuckPoints() {
        }
    }

    /**
     * There are twenty question columns, QUESTION1 through QUESTION20, stored as "question1" to
     * "question20". SCORE, TRAUMA_TEXT and ASSESSMENT_DATE are stored beside them in the same row.
     */
    protected interface AssessmentsColumns {
        public static final String ASSESSMENT_DATE = "assessment_date";
        public static final String QUESTION1 = "question1";
        public static final String QUESTION2 = "question2";
        public static final String QUESTION3 = "question3";
        public static final String QUESTION4 = "question4";
        public static final String QUESTION5 = "question5";
        public static final String QUESTION6 = "question6";
        public static final String QUESTION7 = "question7";
        public static final String QUESTION8 = "question8";
        public static final String QUESTION9 = "question9";
        public static final String QUESTION10 = "question10";
        public static final String QUESTION11 = "question11";
        public static final String QUESTION12 = "question12";
        public static final String QUESTION13 = "question13";
        public static final String QUESTION14 = "question14";
        public static final String QUESTION15 = "question15";
        public static final String QUESTION16 = "question16";
        public static final String QUESTION17 = "question17";
        public static final String QUESTION18 = "question18";
        public static final String QUESTION19 = "question19";
        public static final String QUESTION20 = "question20";
        public static final String SCORE = "score";
        public static final String TRAUMA_TEXT = "trauma_text";
    }

    public static final class Assessments implements BaseColumns, AssessmentsColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/assessments");

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assessments";
        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assessment";

        public static final Uri getAssessmentUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
