/*
 * Gives the app's SQLite tables to other components through one content provider. Those tables
 * hold appointments, assignments with their worksheets and readings, stuck points, four worksheet
 * tables and assessments. A static UriMatcher turns each incoming URI into an integer code. The
 * query, insert, update, delete and getType methods each switch on that code to pick a table, a
 * projection map and any extra WHERE condition taken from the path. All database access goes
 * through the helper made in onCreate, so onCreate must run before any other call. Most writes
 * notify the content resolver on a contract URI so cursors that registered a notification URI in
 * query can reload; URIs that match no case return null from reads and 0 or null from writes.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import org.joda.time.DateTime;

/**
 * The matcher and projection maps are static, so they are built once per class load and shared by
 * every instance the platform creates.
 */
public class CptProvider extends ContentProvider {


	
	/** Tag for logging */
	private static final String TAG = "CPTProvider";
	
	/**
	 * Database helper
	 */
	private SQLiteOpenHelper mDbHelper;
	
	/** List of Uri URI_MATCHER values */
	
	private static final int APPOINTMENTS_LAST = 1;
	/**
	 * Each match code names one URI pattern; the switches in every method below branch on these
	 * values.
	 */
	private static final int APPOINTMENTS = 2;
	private static final int APPOINTMENTS_ID = 3;
	
	
	private static final int ASSIGNMENTS = 4;
	private static final int ASSIGNMENT_WORKSHEETS = 5;
	private static final int ASSIGNMENT_READINGS = 6;
	/**
	 * Codes are not in numeric order, with ASSIGNMENTS_ID at 9, READINGS_ID at 8 and WORKSHEETS_ID
	 * at 7, but each value must be distinct, because two patterns with one code could not be told
	 * apart in the switches.
	 */
	private static final int ASSIGNMENTS_ID = 9;
	
	
	private static final int READINGS = 10;
	private static final int READINGS_ID = 8;
	
	private static final int WORKSHEETS = 11;
	private static final int WORKSHEETS_ID = 7;
	
	private static final int STUCK_POINTS = 12;
	private static final int STUCK_POINTS_ID = 13;
	
	private static final int ABC_WORKSHEETS = 14;
	private static final int ABC_WORKSHEET_ID = 15;
	private static final int ABC_WORKSHEET_EXAMPLES = 16;
	private static final int CQ_WORKSHEETS = 17;
	private static final int CQ_WORKSHEET_ID = 18;
	private static final int CQ_WORKSHEET_EXAMPLES = 19;
	private static final int PPT_WORKSHEETS = 20;
	private static final int PPT_WORKSHEET_ID = 21;
	private static final int PPT_WORKSHEET_EXAMPLES = 22;
	private static final int CB_WORKSHEETS = 23;
	private static final int CB_WORKSHEET_ID = 24;
	private static final int CB_WORKSHEET_EXAMPLES = 25;
	private static final int ASSESSMENTS = 26; 
	private static final int ASSESSMENTS_ID = 27;
	
    /**
     * Zero is a usable code because the matcher reports an unmatched URI as UriMatcher.NO_MATCH,
     * which is -1, so this code never collides with a failed match.
     */
    private static final int APPOINTMENTS_NEXT = 0;

	
	/** Static UriMatcher to match applicable URIs */
	private static final UriMatcher sUriMatcher;
	
	/** Static initializer to configure Uri definitions and map to URI_MATCHER values */
	static {
		// The root node gets NO_MATCH, so any URI outside the patterns below makes match return -1
		// and falls through every switch.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The # wildcard matches a segment of digits only, so appointments/recent and
		// appointments/next cannot be read as ids and reach their own codes below.
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "appointments/#",APPOINTMENTS_ID); 
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "appointments/recent",APPOINTMENTS_LAST);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "appointments/next",APPOINTMENTS_NEXT);
		
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "appointments",APPOINTMENTS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "assignments",ASSIGNMENTS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "assignments/#",ASSIGNMENTS_ID);
		// In this pattern and the next, the parent assignment id is path segment 1, which both
		// query and insert read back out of the URI.
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "assignments/#/worksheets",ASSIGNMENT_WORKSHEETS); 
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "assignments/#/readings",ASSIGNMENT_READINGS); 
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "readings",READINGS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "readings/#",READINGS_ID);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "worksheets",WORKSHEETS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "worksheets/#",WORKSHEETS_ID);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "stuckpoints",STUCK_POINTS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "stuckpoints/#",STUCK_POINTS_ID);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "abc_worksheets",ABC_WORKSHEETS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "abc_worksheets/#",ABC_WORKSHEET_ID);
		// The word examples is not all digits, so it never matches abc_worksheets/# and gets its
		// own code; the same holds for the cq, ppt and cb tables.
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "abc_worksheets/examples",ABC_WORKSHEET_EXAMPLES);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "cq_worksheets",CQ_WORKSHEETS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "cq_worksheets/#",CQ_WORKSHEET_ID);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "cq_worksheets/examples",CQ_WORKSHEET_EXAMPLES);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "ppt_worksheets",PPT_WORKSHEETS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "ppt_worksheets/#",PPT_WORKSHEET_ID);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "ppt_worksheets/examples",PPT_WORKSHEET_EXAMPLES);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "cb_worksheets",CB_WORKSHEETS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "cb_worksheets/#",CB_WORKSHEET_ID);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "cb_worksheets/examples",CB_WORKSHEET_EXAMPLES);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "assessments",ASSESSMENTS);
		sUriMatcher.addURI("gov.va.mobilehealth.ncptsd.cptcoach", "assessments/#",ASSESSMENTS_ID);
	}
	
	/** Static ProjectionMap used to select APPOINTMENTS_TABLE columns */
	private static final ProjectionMap sAppointmentsProjectionMap = ProjectionMap.builder()
			.add("_id")
			.add("provider_name")
			.add("phone_number")
			.add("ext")
			.add("repeat")
			.add("notify")
			.add("start_date")
			.add("end_date")
			.build();
	
	/** Static ProjectionMap used to select ASSIGNMENTS_TABLE columns */
	private static final ProjectionMap sAssignmentsProjectionMap = ProjectionMap.builder()
			.add("_id")
			.add("description")
			.add("complete")
			.add("cptc_only_assignment")
			.add("cpt_only_assignment")
			.add("daily_reminder")
			.add("notification_date")
			.add("sort_order")
			.add("title")
			.add("notes")
			.build();
	
	/** Static ProjectionMap used to select ASSIGNMENTS_WORKSHEETS_TABLE columns */
	private static final ProjectionMap sAssignmentWorksheetsProjectionMap = ProjectionMap.builder()
			.add("_id")
			.add("data_id")
			.add("type")
			.add("created_date")
			.add("assignment_id")
			.add("reoccurring")
			.add("complete")
			.build();
	
	/** Static ProjectionMap used to select ASSIGNMENT_READINGS_TABLE columns */
	private static final ProjectionMap sAssignmentReadingsProjectionMap = ProjectionMap.builder()
			.add("_id")
			.add("assignment_id")
			.add("complete")
			.add("type")
			.build();
	

	/** Static ProjectionMap of the columns shared by all worksheet tables */
	private static final ProjectionMap sWorksheetsProjectionMap = ProjectionMap.builder()
			.add("title")
			.add("modified")
			.add("worksheet_date")
			.add("example")
			.build();
	
	/** Static ProjectionMap used to select ABC_WORKSHEETS_TABLE columns */
	private static final ProjectionMap sAbcWorksheetsProjectionMap = ProjectionMap.builder()
			.addAll(sWorksheetsProjectionMap)
			.add("_id")
			.add("activating_event")
			.add("belief")
			.add("consequence")
			.add("belief_response")
			.add("future_response")
			.build();
	
	/** Static ProjectionMap used to select CQ_WORKSHEETS_TABLE columns */
	private static final ProjectionMap sCqWorksheetsProjectionMap= ProjectionMap.builder()
			.addAll(sWorksheetsProjectionMap)
			.add("_id")
			.add("stuck_point")
			.add("evidence")
			.add("belief")
			.add("interpretations")
			.add("thinking_terms")
			.add("exaggerated")
			.add("context")
			.add("reliable")
			.add("probability")
			.add("facts")
			.add("factors")
			.build();
	
	/** Static ProjectionMap used to select PPT_WORKSHEETS_TABLE columns */
	private static final ProjectionMap sPptWorksheetsProjectionMap = ProjectionMap.builder()
			.addAll(sWorksheetsProjectionMap)
			.add("_id")
			.add("jumping_conclusions")
			.add("jumping_conclusions_sp")
			.add("exaggerating")
			.add("exaggerating_sp")
			.add("disregarding")
			.add("disregarding_sp")
			.add("oversimplifying")
			.add("oversimplifying_sp")
			.add("over_generalizing")
			.add("over_generalizing_sp")
			.add("mind_reading")
			.add("mind_reading_sp")
			.add("emotional_reasoning")
			.add("emotional_reasoning_sp")
			.build();
	
	/** Static ProjectionMap used to select CB_WORKSHEETS_TABLE columns */
	private static final ProjectionMap sCbWorksheetsProjectionMap = ProjectionMap.builder()
			.addAll(sWorksheetsProjectionMap)
			.add("_id")
			.add("stuck_point")
			.add("situation")
			.add("rate")
			.add("thought")
			.add("preemotion")
			.add("pp_disregarding")
			.add("pp_emotional_reasoning")
			.add("pp_exaggerating")
			.add("pp_jumping_conclusions")
			.add("pp_mind_reading")
			.add("pp_over_generalizing")
			.add("pp_oversimplifying")
			.add("cq_belief")
			.add("cq_context")
			.add("cq_evidence")
			.add("cq_exaggerated")
			.add("cq_factors")
			.add("cq_facts")
			.add("cq_interpretations")
			.add("cq_probability")
			.add("cq_reliable")
			.add("cq_thinking_terms")
			.add("alternative_thoughts")
			.add("alternative_thoughts_val")
			.add("rerate")
			.add("postemotion")
			.build();
	
	/** Static ProjectionMap used to select STUCK_POINTS_TABLE columns */
	private static final ProjectionMap sStuckPointsProjectionMap = ProjectionMap.builder()
			.add("_id")
			.add("point_text")
			.build();
	

	/** Static ProjectionMap used to select ASSESSMENTS_TABLE columns */
	private static final ProjectionMap sAssessmentsProjectionMap = ProjectionMap.builder()
			.add("_id")
			.add("trauma_text")
			.add("question1")
			.add("question2")
			.add("question3")
			.add("question4")
			.add("question5")
			.add("question6")
			.add("question7")
			.add("question8")
			.add("question9")
			.add("question10")
			.add("question11")
			.add("question12")
			.add("question13")
			.add("question14")
			.add("question15")
			.add("question16")
			.add("question17")
			.add("question18")
			.add("question19")
			.add("question20")
			.add("score")
			.add("assessment_date")
			.build();


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#delete(android.net.Uri,
	 * java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// For an id URI, the WHERE clause comes from the path and the caller's selection is
		// ignored. For a collection URI, the caller's selection is passed through.
		Log.d(TAG, "::delete:" + uri);
		String where;
		int count = 0;
		
		
			// An unmatched URI gives NO_MATCH, which hits no case, so count stays 0 and no rows
			// are touched.
			int uriMatch = sUriMatcher.match(uri);
		// getWritableDatabase opens the database through the helper made in onCreate, creating it
		// on first use.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		switch(uriMatch) {
		
		// The id is the numeric last segment, so stuckpoints/42 deletes with the clause _id=42.
		// The caller's selection and selectionArgs are not used.
		case STUCK_POINTS_ID:
			
			
			where = "_id=" + ContentUris.parseId(uri);
			
			
			// SQLiteDatabase.delete returns the number of rows removed, which is 0 if no row had
			// that id.
			count = db.delete("stuck_points", where, null);
			// The collection URI is notified rather than the id URI, so cursors listing stuck
			// points reload after the removal.
			this.getContext().getContentResolver().notifyChange(CptContract.StuckPoints.CONTENT_URI, null);

			
			break;
		// The worksheets collection URI removes rows from the assignment_worksheets table using
		// the caller's selection. A null selection makes SQLiteDatabase.delete remove every row.
		case WORKSHEETS:
			count = db.delete("assignment_worksheets", selection, selectionArgs);
			this.getContext().getContentResolver().notifyChange(CptContract.AssignmentWorksheets.CONTENT_URI, null);

			break;
		// Same id-based pattern as stuck points: abc_worksheets/5 deletes the abc_worksheets row
		// whose _id is 5 and then notifies the ABC collection URI.
		case ABC_WORKSHEET_ID:
			
			
			where = "_id=" + ContentUris.parseId(uri);
			
			
			count = db.delete("abc_worksheets", where, null);
			this.getContext().getContentResolver().notifyChange(CptContract.AbcWorksheets.CONTENT_URI, null);			
			
			break;
		case CQ_WORKSHEET_ID:
			
			
			where = "_id=" + ContentUris.parseId(uri);
			
			
			count = db.delete("cq_worksheets", where, null);
			this.getContext().getContentResolver().notifyChange(CptContract.CqWorksheets.CONTENT_URI, null);			
			
			break;
		case PPT_WORKSHEET_ID:
			
			
			where = "_id=" + ContentUris.parseId(uri);
			
			
			count = db.delete("ppt_worksheets", where, null);
			this.getContext().getContentResolver().notifyChange(CptContract.PptWorksheets.CONTENT_URI, null);			
			
			break;

		// The cb_worksheets table follows the same id-only delete and collection notify as the
		// other worksheet tables.
		case CB_WORKSHEET_ID:
			
			where = "_id=" + ContentUris.parseId(uri);
			
			
			count = db.delete("cb_worksheets", where, null);
			this.getContext().getContentResolver().notifyChange(CptContract.CbWorksheets.CONTENT_URI, null);			
			
			break;
			
		// A null selection here clears every row of assessments; both assessment cases notify the
		// same collection URI.
		case ASSESSMENTS:
			count = db.delete("assessments", selection, selectionArgs);
			this.getContext().getContentResolver().notifyChange(CptContract.Assessments.CONTENT_URI, null);

			break;
			
		case ASSESSMENTS_ID:
			
			
			where = "_id=" + ContentUris.parseId(uri);
			
			
			count = db.delete("assessments", where, null);
			this.getContext().getContentResolver().notifyChange(CptContract.Assessments.CONTENT_URI, null);			
			
			break;
			
		}
		
		// Codes that match a pattern but have no case here, such as APPOINTMENTS_ID or
		// ASSIGNMENTS, also return 0 without deleting.
		return count;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(Uri uri) {
		// Stays null for an unmatched URI, which tells the caller the provider does not know the
		// type.
		String type = null;
		
		switch(sUriMatcher.match(uri)) {
		// Recent, next and by-id appointment URIs each yield at most one row, so they share the
		// single-item MIME type.
		case APPOINTMENTS_LAST:
		case APPOINTMENTS_ID:
		case APPOINTMENTS_NEXT:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.appointment";
			break;
		case APPOINTMENTS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.appointments";
			break;
		case ASSIGNMENTS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assignments";
			break;
		// The per-assignment and top-level worksheet URIs both list rows of assignment_worksheets,
		// so they report the same directory type; readings below follow the same pairing.
		case ASSIGNMENT_WORKSHEETS:
		case WORKSHEETS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assignment_worksheets";
			break;
		case ASSIGNMENT_READINGS:
		case READINGS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assignment_readings";
			break;
		// Worksheet and reading id URIs report item types for the assignment_worksheets and
		// assignment_readings rows, matching the tables that update writes for those codes.
		case WORKSHEETS_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assignment_worksheet";
			break;
		case READINGS_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assignment_reading";
			break;
		case ASSIGNMENTS_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assignment";
			break;
			
		case STUCK_POINTS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.stuck_points";
			break;
		case STUCK_POINTS_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.stuck_point";
			break;
		case ABC_WORKSHEETS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.abc_worksheets";
			break;
		case ABC_WORKSHEET_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.abc_worksheet";
			break;
		case CQ_WORKSHEETS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.cq_worksheets";
			break;
		case CQ_WORKSHEET_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.cq_worksheet";
			break;
		case PPT_WORKSHEETS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.ppt_worksheets";
			break;
		case PPT_WORKSHEET_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.ppt_worksheet";
			break;
		case CB_WORKSHEETS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.cb_worksheets";
			break;
		case CB_WORKSHEET_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.cb_worksheet";
			break;
		case ASSESSMENTS:
			type = "vnd.android.cursor.dir/gov.va.mobilehealth.ncptsd.cptcoach.assessments";
			break;
		case ASSESSMENTS_ID:
			type = "vnd.android.cursor.item/gov.va.mobilehealth.ncptsd.cptcoach.assessment";
			break;	
		}
		
		return type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#insert(android.net.Uri,
	 * android.content.ContentValues)
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.d(TAG, "::insert:" + uri);
// Only collection codes are handled here. An id URI or an unmatched URI leaves outUri null, and
// nothing is inserted.
int uriMatch = sUriMatcher.match(uri);
SQLiteDatabase db = mDbHelper.getWritableDatabase();
Uri outUri = null;
// rowId holds the id SQLite returns, or -1 when the insert fails, which would give a URI ending in
// /-1.
long rowId = 0;

switch(uriMatch) {
case APPOINTMENTS:

	// The appointments insert stores the caller's values as given, with no columns added by the
	// provider.
	rowId = db.insert("appointments", null, values);
	outUri = ContentUris.withAppendedId(CptContract.Appointments.CONTENT_URI, rowId);
	// The next-appointment URI is notified because a new row can change which appointment query
	// reports as next.
	this.getContext().getContentResolver().notifyChange(CptContract.Appointments.NEXT_APPOINTMENT_URI, null);

	break;
	
case ASSIGNMENT_WORKSHEETS:
	
	// the assignment id is the second path segment of assignments/#/worksheets
	long assignmentId = Long.parseLong(uri.getPathSegments().get(1));
	// values is the caller's own ContentValues and is changed in place, so it must be non-null.
	// The id from the path replaces any assignment_id the caller set; for example,
	// assignments/7/worksheets stores assignment_id 7.
	values.put("assignment_id", assignmentId);
	// falls through to store the worksheet

	
case WORKSHEETS:
	
	// Both worksheet URIs reach this line, so created_date is set to the current time in epoch
	// milliseconds and any caller value for it is replaced.
	values.put("created_date", new DateTime().getMillis());

	rowId = db.insert("assignment_worksheets", null, values);
	// The returned URI appends the new row id to the worksheet contract URI, so row 12 gives that
	// URI followed by /12.
	outUri = ContentUris.withAppendedId(CptContract.AssignmentWorksheets.CONTENT_URI, rowId);
	this.getContext().getContentResolver().notifyChange(CptContract.AssignmentWorksheets.CONTENT_URI, null);

	break;

case STUCK_POINTS:
	

	// Stuck points and each worksheet table below follow one shape: insert the values, append the
	// new row id to that table's contract URI, then notify the collection.
	rowId = db.insert("stuck_points", null, values);
	outUri = ContentUris.withAppendedId(CptContract.StuckPoints.CONTENT_URI, rowId);
	this.getContext().getContentResolver().notifyChange(CptContract.StuckPoints.CONTENT_URI, null);
	break;

case ABC_WORKSHEETS:
	

	rowId = db.insert("abc_worksheets", null, values);
	outUri = ContentUris.withAppendedId(CptContract.AbcWorksheets.CONTENT_URI, rowId);
	this.getContext().getContentResolver().notifyChange(CptContract.AbcWorksheets.CONTENT_URI, null);
	break;

case CQ_WORKSHEETS:
	

	rowId = db.insert("cq_worksheets", null, values);
	outUri = ContentUris.withAppendedId(CptContract.CqWorksheets.CONTENT_URI, rowId);
	this.getContext().getContentResolver().notifyChange(CptContract.CqWorksheets.CONTENT_URI, null);
	break;	

case PPT_WORKSHEETS:
	

	rowId = db.insert("ppt_worksheets", null, values);
	outUri = ContentUris.withAppendedId(CptContract.PptWorksheets.CONTENT_URI, rowId);
	this.getContext().getContentResolver().notifyChange(CptContract.PptWorksheets.CONTENT_URI, null);
	break;

case CB_WORKSHEETS:
	


	rowId = db.insert("cb_worksheets", null, values);
	outUri = ContentUris.withAppendedId(CptContract.CbWorksheets.CONTENT_URI, rowId);
	this.getContext().getContentResolver().notifyChange(CptContract.CbWorksheets.CONTENT_URI, null);
	break;

case ASSESSMENTS:
	// Assessments are stored as given; the caller supplies every column, including any score or
	// date.
	rowId = db.insert("assessments", null, values);
	outUri = ContentUris.withAppendedId(CptContract.Assessments.CONTENT_URI, rowId);
	this.getContext().getContentResolver().notifyChange(CptContract.Assessments.CONTENT_URI, null);
	break;

}
// Null here means the URI code has no insert case, not that the database rejected the row.
return outUri;
}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {
		// Only the helper object is built here; the database file opens lazily on the first
		// getReadableDatabase or getWritableDatabase call. Returning true reports that the
		// provider loaded.
		mDbHelper = new CptDbHelper(getContext());
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#query(android.net.Uri,
	 * java.lang.String[], java.lang.String, java.lang.String[],
	 * java.lang.String)
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.d(TAG, "::query:" + uri);
		
		// The code picks the table and filters; an unmatched URI selects no case and the method
		// returns null.
		int uriMatch = sUriMatcher.match(uri);
		
		// A new builder is made per call because setTables, setProjectionMap and appendWhere build
		// up state on it that must not leak between queries.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		Cursor c = null;
		
		// Every case reads from this one readable handle from the shared helper.
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		
		switch(uriMatch) {
		// The projection map limits and maps the column names a caller may request through the
		// builder, and the same holds for every case below.
		case APPOINTMENTS_NEXT:
			qb.setTables("appointments");
			qb.setProjectionMap(sAppointmentsProjectionMap);
			
			// appendWhere is ANDed with the caller's selection. With the current time at 1000, an
			// appointment running from 500 to 1200 still qualifies, while one that ended at 900 is
			// dropped.
			qb.appendWhere("end_date>" + new DateTime().getMillis());
			
			// The result is sorted by start time ascending and limited to one row, so it is the
			// earliest-starting appointment that has not yet ended. With rows (500 to 1200) and
			// (2000 to 2500) at time 1000, the first row is returned.
			c = qb.query(db, projection, selection, selectionArgs, null, null, "start_date ASC", "1");
			
			// The cursor registers on the request URI so a notifyChange on that URI makes it
			// reload.
			if(c != null) {
				c.setNotificationUri(getContext().getContentResolver(), uri);
			}
			
			break;
		case APPOINTMENTS_ID:
			qb.setTables("appointments");
			qb.setProjectionMap(sAppointmentsProjectionMap);
			// The id comes from the last segment, so appointments/3 adds _id=3 on top of any
			// caller selection.
			qb.appendWhere("_id=" + ContentUris.parseId(uri));

			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			break;

		// The most recent appointment is the row with the latest start_date, whatever the current
		// time. Of starts at 500 and 2000 it returns the 2000 row, even if that is in the future.
		case APPOINTMENTS_LAST:
			qb.setTables("appointments");
			qb.setProjectionMap(sAppointmentsProjectionMap);
			c = qb.query(db, projection, selection, selectionArgs, null, null, "start_date DESC", "1");
			
			break;
		case ASSIGNMENTS:
			qb.setTables("assignments");
			qb.setProjectionMap(sAssignmentsProjectionMap);

			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

			c.setNotificationUri(getContext().getContentResolver(), uri);
			break;
		// Worksheets for one assignment come from assignment_worksheets and are limited to that
		// assignment.
		case ASSIGNMENT_WORKSHEETS:
			qb.setTables("assignment_worksheets");
			qb.setProjectionMap(sAssignmentWorksheetsProjectionMap);
			// Segment 1 of assignments/7/worksheets is 7, giving assignment_id=7. The matcher has
			// already checked that this segment is all digits.
			qb.appendWhere("assignment_id=" + uri.getPathSegments().get(1));
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

			c.setNotificationUri(getContext().getContentResolver(), uri);
			break;
		case ASSIGNMENT_READINGS:
			qb.setTables("assignment_readings");
			qb.setProjectionMap(sAssignmentReadingsProjectionMap);
			// Readings use the same parent-id filter as worksheets, read from segment 1 of
			// assignments/#/readings.
			qb.appendWhere("assignment_id=" + uri.getPathSegments().get(1));
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

			c.setNotificationUri(getContext().getContentResolver(), uri);
			break;
		case ASSIGNMENTS_ID:
			qb.setTables("assignments");
			qb.setProjectionMap(sAssignmentsProjectionMap);
			// Single-assignment lookup: the path id is ANDed with whatever selection the caller
			// passes.
			qb.appendWhere("_id=" + ContentUris.parseId(uri));
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			break;
			
		case STUCK_POINTS:
			qb.setTables("stuck_points");
			qb.setProjectionMap(sStuckPointsProjectionMap);
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case ABC_WORKSHEETS:
			qb.setTables("abc_worksheets");
			qb.setProjectionMap(sAbcWorksheetsProjectionMap);
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case ABC_WORKSHEET_ID:
			qb.setTables("abc_worksheets");
			qb.setProjectionMap(sAbcWorksheetsProjectionMap);
			// For abc_worksheets/5, path segment 1 is 5, the same value ContentUris.parseId would
			// return, giving _id=5.
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		// The examples URI keeps only rows whose example column is greater than 0, combined with
		// any caller selection.
		case ABC_WORKSHEET_EXAMPLES:
			qb.setTables("abc_worksheets");
			qb.setProjectionMap(sAbcWorksheetsProjectionMap);
			qb.appendWhere("example>0");
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		// The cq, ppt and cb tables below repeat the abc pattern of list, single row by path id,
		// and example rows, each with its own projection map.
		case CQ_WORKSHEETS:
			qb.setTables("cq_worksheets");
			qb.setProjectionMap(sCqWorksheetsProjectionMap);
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case CQ_WORKSHEET_ID:
			qb.setTables("cq_worksheets");
			qb.setProjectionMap(sCqWorksheetsProjectionMap);
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case CQ_WORKSHEET_EXAMPLES:
			qb.setTables("cq_worksheets");
			qb.setProjectionMap(sCqWorksheetsProjectionMap);
			qb.appendWhere("example>0");
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case PPT_WORKSHEETS:
			qb.setTables("ppt_worksheets");
			qb.setProjectionMap(sPptWorksheetsProjectionMap);
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case PPT_WORKSHEET_ID:
			qb.setTables("ppt_worksheets");
			qb.setProjectionMap(sPptWorksheetsProjectionMap);
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case PPT_WORKSHEET_EXAMPLES:
			qb.setTables("ppt_worksheets");
			qb.setProjectionMap(sPptWorksheetsProjectionMap);
			qb.appendWhere("example>0");
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case CB_WORKSHEETS:
			qb.setTables("cb_worksheets");
			qb.setProjectionMap(sCbWorksheetsProjectionMap);
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case CB_WORKSHEET_ID:
			qb.setTables("cb_worksheets");
			qb.setProjectionMap(sCbWorksheetsProjectionMap);
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		case CB_WORKSHEET_EXAMPLES:
			qb.setTables("cb_worksheets");
			qb.setProjectionMap(sCbWorksheetsProjectionMap);
			qb.appendWhere("example>0");
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
			
		// Assessments are listed from the assessments table; ASSESSMENTS_ID has no case in this
		// switch.
		case ASSESSMENTS:
			qb.setTables("assessments");
			qb.setProjectionMap(sAssessmentsProjectionMap);
			c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			break;
		
		}
		
		// Codes with no case here, such as READINGS, WORKSHEETS, STUCK_POINTS_ID and
		// ASSESSMENTS_ID, return a null cursor, as an unmatched URI does.
		return c;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContentProvider#update(android.net.Uri,
	 * android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Log.d(TAG, "::update:" + uri);
SQLiteDatabase db = mDbHelper.getWritableDatabase();
        
        // An unmatched URI matches no case, so count stays 0 and no row is changed.
        int uriType = sUriMatcher.match(uri);        
        String where;
        int count = 0;
        
        switch (uriType) {
        // An appointment edit is limited to the row named in the path, and the caller's selection
        // is ignored. The next-appointment URI is notified because new dates can change which
        // appointment is next.
        case APPOINTMENTS_ID:
        	
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("appointments", values, where, null);
        	this.getContext().getContentResolver().notifyChange(CptContract.Appointments.NEXT_APPOINTMENT_URI, null);
        	break;  
        // The assignments collection URI applies the caller's selection. A null selection makes
        // SQLiteDatabase.update change every assignment row.
        case ASSIGNMENTS:
        	
        	count = db.update("assignments", values, selection, selectionArgs);
        	break;
        case ASSIGNMENTS_ID:
            
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("assignments", values, where, null);
        	break;
        // The reading id URI writes to the assignment_readings table, and the worksheet id URI
        // below writes to assignment_worksheets; both match only by _id.
        case READINGS_ID:
            
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("assignment_readings", values, where, null);
        	break;
        case WORKSHEETS_ID:
            
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("assignment_worksheets", values, where, null);
        	
        	break;
        case STUCK_POINTS_ID:
           
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("stuck_points", values, where, null);
        	
        	break;
        // Each worksheet-table edit matches by path id only and then notifies that table's
        // collection URI so list cursors reload.
        case ABC_WORKSHEET_ID:
            
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("abc_worksheets", values, where, null);
        	this.getContext().getContentResolver().notifyChange(CptContract.AbcWorksheets.CONTENT_URI, null);
        	
        	break;
        	
        case CQ_WORKSHEET_ID:
            
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("cq_worksheets", values, where, null);
        	this.getContext().getContentResolver().notifyChange(CptContract.CqWorksheets.CONTENT_URI, null);
        	
        	break;
        case PPT_WORKSHEET_ID:
            
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("ppt_worksheets", values, where, null);
        	this.getContext().getContentResolver().notifyChange(CptContract.PptWorksheets.CONTENT_URI, null);
        	
        	break;
        case CB_WORKSHEET_ID:
            
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("cb_worksheets", values, where, null);
        	this.getContext().getContentResolver().notifyChange(CptContract.CbWorksheets.CONTENT_URI, null);
        	
        	break;
        // Assessment edits match the single row from the path; a URI like assessments/4 updates
        // only _id 4.
        case ASSESSMENTS_ID:
        	where = "_id=" + ContentUris.parseId(uri);
        	count = db.update("assessments", values, where, null);
        	break;
        	
        }
        
		// The number of rows changed. It is 0 when no row matched, when the code has no case such
		// as APPOINTMENTS, or when the URI did not match at all.
		return count;
	}	
}
