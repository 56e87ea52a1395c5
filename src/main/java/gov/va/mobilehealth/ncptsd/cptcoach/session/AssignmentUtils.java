/*
 * Seeds the assignment schedule into a SQLite database. Each public create method inserts one row
 * into "assignments", then child rows in "assignment_readings" and "assignment_worksheets" that
 * point back to it through the row id the first insert returns. Where a user-editable worksheet is
 * needed, a blank row from createEmptyWorksheet is first inserted into the matching abc_, cq_,
 * ppt_ or cb_worksheets table, and its row id becomes data_id in the link row. Sessions 1, 2 and
 * 12 have one method each; sessions 3 to 11 each have one method setting cpt_only_assignment and
 * one setting cptc_only_assignment. Every method reuses a single ContentValues, clearing it
 * between inserts.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.session;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import gov.va.mobilehealth.ncptsd.cptcoach.reading.ReadingType;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetType;

import org.joda.time.DateTime;

/**
 * This class is meant to provide a central location for keeping track of
 * specific data relevant to assignments.
 */
public class AssignmentUtils {

    @SuppressWarnings("unused")
    private static final String TAG = "Assignments";

    private AssignmentUtils() { } // disable constructor

   /**
     * Create the assignment data for the session 1 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentOne(SQLiteDatabase db){

        // One ContentValues carries every row this method writes. It is cleared before each child
        // row so that columns put for an earlier table are not sent along with the next insert
        // into a different table.
        ContentValues data = new ContentValues();
        data.put("title", "Session 1 Assignment");
        // sort_order carries the session number, matching the number in the title. Where a session
        // has both a cpt and a cptc variant, the two rows share the same value and differ only in
        // which flag column is put.
        data.put("sort_order", 1);
        // The text is stored exactly as built, line breaks included. This method and session 2
        // join paragraphs with "\r\n" pairs, while the later sessions use bare "\n", so any code
        // that splits the text on line breaks sees both forms.
        data.put("description",
                  "Impact Statement: On a piece of paper, please write at least one page on why you think this "
                + "traumatic event occurred. You are not being asked to write specifics about the traumatic event. "
                + "Write about what you have been thinking about the cause of the worst event."
                + "\r\n"
                + "\r\n"
                + " Also, consider the effects this traumatic event has had on your beliefs about yourself, others, "
                + "and the world in the following areas: safety, trust, power/control, esteem, and intimacy. Bring "
                + "this paper with you to the next session."
                + "\r\n"
                + "\r\n"
                + " Also, please read over the handouts on stuck points and Recovery vs. Non-recovery from PTSD "
                + "Symptoms and continue adding stuck points to the Stuck Point Log."
                );

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails. That id becomes
        // assignment_id in every child row below, so the assignments row has to be inserted first;
        // if it returns 3, both reading rows and the worksheet link all get assignment_id 3.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        // Without the clear() just above, title, sort_order and description would still be in data
        // and would be included in this assignment_readings insert.
        data.put("assignment_id", assignmentId);
        // Readings are identified by the enum constant's name() string. Renaming a ReadingType
        // constant changes the value written here, and it then no longer matches rows written
        // before the rename.
        data.put("type", ReadingType.STUCK_POINTS.name());
        db.insert("assignment_readings", null, data);

        // Each reading is a separate row keyed by the same assignment_id, so an assignment can
        // carry any number of readings; this one has two.
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.PTSD_RECOVERY_NONRECOVERY.name());
        db.insert("assignment_readings", null, data);

        //linking assignment to worksheets
        data.clear();
        data.put("assignment_id", assignmentId);
        // This link uses data_id 0 and omits reoccurring. No row is inserted into a worksheet
        // table for it first, unlike the ABC, CQ, PPT and CB links elsewhere in this class.
        data.put("data_id", 0);
        data.put("type", WorksheetType.STUCK_POINTS.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 2 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentTwo(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 2 Assignment");
        // Like session 1, this row puts neither cpt_only_assignment nor cptc_only_assignment, so
        // both columns are left to the table's default or NULL.
        data.put("sort_order", 2);
        data.put("description",
                  "Please complete A-B-C Worksheets to become aware of the connection among events, your "
                + "thoughts, feelings, and behavior. Complete at least one worksheet each day. Remember to "
                + "fill out the worksheet as soon after an event as possible. Complete at least one worksheet "
                + "about the worst traumatic event."
                + "\r\n"
                + "\r\n"
                + " Also, please use the Identifying Emotions Handout to help you determine what emotions you "
                + "are feeling. Review the A-B-C Worksheet Examples to help you see how to complete these."
                );

        // Row id of the new assignment. It is reused as the foreign key for one reading row and
        // two worksheet link rows below.
        long assignment_id = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignment_id);
        // IDENTIFING_EMOTIONS is also linked by createCptcAssignmentThree, so the same reading
        // type appears under two assignments.
        data.put("type", ReadingType.IDENTIFING_EMOTIONS.name());
        db.insert("assignment_readings", null, data);

        //adding worksheets for the assignment
        data.clear();
        data.put("assignment_id", assignment_id);
        // Example links in this class (ABC_, CQ_, PPT_ and CB_EXAMPLES) all use data_id 0 and
        // leave out reoccurring; no worksheet row is created for them.
        data.put("data_id", 0);
        data.put("type", WorksheetType.ABC_EXAMPLES.name());
        db.insert("assignment_worksheets", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheet_id = db.insert("abc_worksheets", null, createEmptyWorksheet(WorksheetType.ABC));
        // The blank ABC row was inserted just above, so its row id already exists when this link
        // is built. If abc_worksheets returns row 12, the link row gets data_id 12 and type "ABC".
        data.clear();
        data.put("assignment_id", assignment_id);
        data.put("data_id", worksheet_id);
        // reoccurring is put as 1 only on links to user worksheets; example links never include
        // the column.
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.ABC.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 3 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentThree(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 3 Assignment");
        data.put("sort_order", 3);
        // Sets cpt_only_assignment. createCptcAssignmentThree builds a second session 3 row with
        // cptc_only_assignment instead, and both carry sort_order 3 and the same title.
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Please begin this assignment as soon as possible. Write a full account of the "
                + "traumatic event and include as many sensory details (sights, sounds, smells, etc.) "
                + "as possible. Also, include as many of your thoughts and feelings that you recall having "
                + "during the event. Pick a time and place to write so you have privacy and enough time. Do "
                + "not stop yourself from feeling your emotions. If you need to stop writing at some point, "
                + "please draw a line on the paper where you stop. Begin writing again when you can, and "
                + "continue to write the account even if it takes several occasions."
                + "\n"
                + "\n"
                + "Read the whole account to yourself every day until the next session. Allow yourself to "
                + "feel your feelings. Bring your account to the next session."
                + "\n"
                + "\n"
                + "Also, continue to work with the A-B-C Worksheets every day"
                );

        // The remaining rows are one TRAUMA_ACCOUNT reading and one new blank ABC worksheet linked
        // as reoccurring. Unlike session 2, no ABC_EXAMPLES link is added.
        long assignmentId = db.insert("assignments", null, data);


        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        // Each cpt_only method, sessions 3 through 11, adds a TRAUMA_ACCOUNT reading, and none of
        // the cptc_only methods do.
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("abc_worksheets", null, createEmptyWorksheet(WorksheetType.ABC));
        // Every call inserts a fresh abc_worksheets row, so sessions 2, 3 and 4 and the cptc
        // session 3 each link their own blank ABC worksheet rather than sharing one.
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.ABC.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 3 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentThree(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 3 Assignment");
        data.put("sort_order", 3);
        // The flag column differs from createAssignmentThree (cptc_only_assignment instead of
        // cpt_only_assignment), and so do the description and the reading linked.
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "Please continue working on the A-B-C Worksheets to become aware of the connection among "
                + "events, your thoughts, feelings, and behavior. Complete at least one worksheet each "
                + "day. Remember to fill out the form as soon after an event as possible. Complete at "
                + "least one worksheet about the worst traumatic event. Also, please use the Identifying "
                + "Emotions Handout to help you determine what emotions you are feeling."
                );

        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        // Links the emotions handout in place of the trauma account reading that the cpt variant
        // uses.
        data.put("type", ReadingType.IDENTIFING_EMOTIONS.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("abc_worksheets", null, createEmptyWorksheet(WorksheetType.ABC));
        // The worksheet part matches the cpt variant: a new blank ABC row linked with reoccurring
        // 1.
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.ABC.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 4 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentFour(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 4 Assignment");
        data.put("sort_order", 4);
        // The cpt track stays on ABC worksheets at sort_order 4, while the cptc row with the same
        // sort_order already moves to Challenging Questions.
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Write the whole incident again as soon as possible. If you were unable to complete the "
                + "assignment the first time, please write more than last time. Add more sensory details, "
                + "and your thoughts and feelings during the incident. Also, this time write your current "
                + "thoughts and feelings in parentheses (e.g., \"I'm feeling very angry\")."
                + "\n"
                + "\n"
                + "Remember to read over the new account every day before the next session."
                + "\n"
                + "\n"
                + "Also, continue to complete the A-B-C Worksheets every day."
                );

        // Builds the same child rows as session 3: one TRAUMA_ACCOUNT reading and a new blank ABC
        // worksheet linked as reoccurring.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("abc_worksheets", null, createEmptyWorksheet(WorksheetType.ABC));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.ABC.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 5 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentFive(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 5 Assignment");
        data.put("sort_order", 5);
        // The cpt track reaches the CQ worksheets at sort_order 5, one step after
        // createCptcAssignmentFour does at sort_order 4.
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Please choose one stuck point each day and answer the questions on the Challenging "
                + "Questions Worksheet with regard to each stuck point."
                + "\n"
                + "\n"
                + "If you have not finished your account(s) of the traumatic event(s), please continue to "
                + "work on them. Read them over before the next session and bring all your worksheets and "
                + "Trauma Accounts to the next session."
                );

        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //adding example to assignment
        data.clear();
        // Links the CQ examples with data_id 0, before the user's own CQ worksheet is linked.
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        data.put("type", WorksheetType.CQ_EXAMPLES.name());
        db.insert("assignment_worksheets", null, data);

        //created user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cq_worksheets", null, createEmptyWorksheet(WorksheetType.CQ));
        // The blank row went into cq_worksheets and the link type is CQ. The table name passed to
        // insert and the WorksheetType passed to createEmptyWorksheet and name() have to be
        // changed together, or data_id would point into the wrong table.
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CQ.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 4 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentFour(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 4 Assignment");
        data.put("sort_order", 4);
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "Please choose one stuck point each day and answer the questions on the Challenging "
                + "Questions Worksheet with regard to each stuck point. There are extra copies of the "
                + "Challenging Questions Worksheets provided, so you can work on multiple stuck points."
                );

        // This method adds no reading rows, only two assignment_worksheets links.
        long assignmentId = db.insert("assignments", null, data);

        //adding example to assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        data.put("type", WorksheetType.CQ_EXAMPLES.name());
        db.insert("assignment_worksheets", null, data);

        //linking assignment to worksheet
        data.clear();
        // This CQ link uses data_id 0 with reoccurring 1, and no cq_worksheets row is inserted
        // first, unlike createAssignmentFive, which links a newly inserted blank row.
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CQ.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 6 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentSix(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 6 Assignment");
        data.put("sort_order", 6);
        // The ppt_worksheets content starts here at sort_order 6 for the cpt track; the cptc track
        // reaches it at sort_order 5.
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Consider the stuck points you have identified thus far and find examples for each problematic "
                + "thinking pattern listed on the worksheet in your day-to-day life (or over the course of the "
                + "next week). Look for specific ways in which your reactions to the traumatic event may have "
                + "been affected by these habitual patterns. "
                + "Continue reading your accounts if you still have strong emotions about them."
                );

        // The structure follows session 5 with PPT in place of CQ: a TRAUMA_ACCOUNT reading, a
        // PPT_EXAMPLES link with data_id 0, then a new blank ppt_worksheets row linked as
        // reoccurring.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //adding example to assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        data.put("type", WorksheetType.PPT_EXAMPLES.name());
        db.insert("assignment_worksheets", null, data);

        //created user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("ppt_worksheets", null, createEmptyWorksheet(WorksheetType.PPT));
        // The linked ppt_worksheets row holds seven text columns, each paired with a matching _sp
        // column, plus worksheet_date; all of them start empty apart from the date.
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.PPT.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 5 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentFive(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 5 Assignment");
        data.put("sort_order", 5);
        data.put("cptc_only_assignment", 1);
        // The description repeats createAssignmentSix except for its last sentence about reading
        // the accounts, which matches the missing TRAUMA_ACCOUNT reading.
        data.put("description",
                  "Consider the stuck points you have identified thus far and find examples for each problematic "
                + "thinking pattern listed on the worksheet in your day-to-day life (or over the course of the "
                + "next week). Look for specific ways in which your reactions to the traumatic event may have "
                + "been affected by these habitual patterns."
                );

        // Like createCptcAssignmentFour, this method adds only worksheet links and no readings.
        long assignmentId = db.insert("assignments", null, data);

        // adding example to assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        data.put("type", WorksheetType.PPT_EXAMPLES.name());
        db.insert("assignment_worksheets", null, data);

        // linking assignment to worksheet
        data.clear();
        // The reoccurring PPT link again uses data_id 0, and no ppt_worksheets row is created.
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.PPT.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 7 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentSeven(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 7 Assignment");
        data.put("sort_order", 7);
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Use the Challenging Beliefs Worksheets to analyze and confront at least one of your stuck points "
                + "each day. Please read over the Safety Module and think about how your prior beliefs were "
                + "affected by the [event]. If you have issues with self- or other-safety, complete at least one "
                + "worksheet to confront those beliefs. Use the remaining sheets for other stuck points or for "
                + "distressing events that have occurred recently."
                );

        // The CB worksheets begin here for the cpt track. Two reading rows follow, SAFETY_ISSUES
        // then TRAUMA_ACCOUNT, each inserted separately with the same assignment_id.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.SAFETY_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //adding examples to assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        // CB_EXAMPLES is linked only here and in createCptcAssignmentSix; later CB sessions link
        // the blank worksheet alone.
        data.put("type", WorksheetType.CB_EXAMPLES.name());
        db.insert("assignment_worksheets", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        // The new cb_worksheets row has no worksheet_date, because createEmptyWorksheet puts no
        // date for CB.
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 6 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentSix(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 6 Assignment");
        data.put("sort_order", 6);
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "Use the Challenging Beliefs Worksheets to analyze and confront at least one of your "
                + "stuck points each day."
                );

        // First cptc method to use the CB worksheet. It links CB_EXAMPLES and a new blank
        // cb_worksheets row but adds no reading.
        long assignmentId = db.insert("assignments", null, data);

        //adding example to assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", 0);
        data.put("type", WorksheetType.CB_EXAMPLES.name());
        db.insert("assignment_worksheets", null, data);

        //created user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 7 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentSeven(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 7 Assignment");
        data.put("sort_order", 7);
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "Use the Challenging Beliefs Worksheets to analyze and confront at least one of your stuck points "
                + "each day. Please read over the module on safety and think about how your prior beliefs were "
                + "affected by the [event]. If you have issues with self- or other-safety, complete at least one "
                + "worksheet to confront those beliefs. Use the remaining sheets for other stuck points or for "
                + "distressing events that have occurred recently."
                );

        // Compared with createAssignmentSeven, this method keeps the SAFETY_ISSUES reading and the
        // blank CB worksheet but leaves out the TRAUMA_ACCOUNT reading and the CB_EXAMPLES link.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.SAFETY_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 8 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentEight(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 8 Assignment");
        data.put("sort_order", 8);
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Please read the Trust Module and think about your beliefs before experiencing [event] "
                + "and how the event changed or reinforced those beliefs. Use the Challenging Beliefs "
                + "Worksheets to continue analyzing your stuck points. Focus some attention on issues "
                + "of self- or other-trust, as well as safety, if these remain important stuck points "
                + "for you."
                );

        // Trust session: TRUST_ISSUES and TRAUMA_ACCOUNT readings and one new blank CB worksheet.
        // From here through session 11, neither track links an examples row.
        long assignmentId = db.insert("assignments", null, data);


        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRUST_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheet_id = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
           data.put("data_id", worksheet_id);
           data.put("reoccurring", 1);
           data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 8 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentEight(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 8 Assignment");
        data.put("sort_order", 8);
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "Please read the Trust Module and think about your beliefs before experiencing [event] "
                + "and how the event changed or reinforced those beliefs. Use the Challenging Beliefs "
                + "Worksheets to continue analyzing your stuck points. Focus some attention on issues "
                + "of self- or other-trust, as well as safety, if these remain important stuck points "
                + "for you."
                );

        // The title, sort_order and description are the same as in createAssignmentEight; the rows
        // differ only by the flag column and the missing TRAUMA_ACCOUNT reading.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRUST_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheet_id = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheet_id);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 9 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentNine(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 9 Assignment");
        data.put("sort_order", 9);
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Use the Challenging Beliefs Worksheets to continue to address your stuck points. After "
                + "reading the Power/Control Module and thinking about it, complete Challenging Beliefs "
                + "Worksheets on this topic."
                );

        // Power/control session: POWER_CONTROL_ISSUES and TRAUMA_ACCOUNT readings, then one new
        // blank CB worksheet.
        long assignmentId = db.insert("assignments", null, data);


        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.POWER_CONTROL_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 9 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentNine(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 9 Assignment");
        data.put("sort_order", 9);
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "Use the Challenging Beliefs Worksheets to continue to address your stuck points. After "
                + "reading the Power/Control Module and thinking about it, complete Challenging Beliefs "
                + "Worksheets on this topic."
                );

        // Same child rows as createAssignmentNine minus the TRAUMA_ACCOUNT reading.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.POWER_CONTROL_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //create the user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 10 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentTen(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 10 Assignment");
        data.put("sort_order", 10);
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "After reading the Esteem Module, use the Challenging Beliefs Worksheets to confront "
                + "stuck points about self- and other-esteem. In addition to completing the worksheets, "
                + "practice giving and receiving compliments during the week, and do at least one nice "
                + "thing for yourself each day (without having to earn it). Write down on a sheet of "
                + "paper what you did for yourself and whom you complimented."
                );

        // This session links the most readings of any method here, three: ESTEEM_ISSUES,
        // GIVING_TAKING_POWER and TRAUMA_ACCOUNT.
        long assignmentId = db.insert("assignments", null, data);


        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.ESTEEM_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.GIVING_TAKING_POWER.name());
        db.insert("assignment_readings", null, data);

        // Third reading row for the same assignment; all three share this assignmentId, so a
        // lookup by assignment_id returns them together.
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //created user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 10 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentTen(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 10 Assignment");
        data.put("sort_order", 10);
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "After reading the Esteem Module, use the Challenging Beliefs Worksheets to confront "
                + "stuck points about self- and other-esteem. In addition to completing the worksheets, "
                + "practice giving and receiving compliments during the week, and do at least one nice "
                + "thing for yourself each day (without having to earn it). Write down on a sheet of "
                + "paper what you did for yourself and whom you complimented."
                );

        // Same as createAssignmentTen without the TRAUMA_ACCOUNT reading, so two reading rows are
        // linked.
        long assignmentId = db.insert("assignments", null, data);


        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.ESTEEM_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.GIVING_TAKING_POWER.name());
        db.insert("assignment_readings", null, data);

        //created user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 11 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentEleven(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 11 Assignment");
        data.put("sort_order", 11);
        data.put("cpt_only_assignment", 1);
        data.put("description",
                  "Use the Intimacy Module and Challenging Beliefs Worksheets to confront stuck points about "
                + "self-and other-intimacy. Continue completing worksheets on previous topics that are still "
                + "problematic."
                + "\n"
                + "\n"
                + "Please write at least one page on what you think now about why this traumatic event occurred. "
                + "Also, consider what you believe now about yourself, others, and the world in the following "
                + "areas: safety, trust, power/control, esteem, and intimacy."
                );

        // Intimacy session: INTIMACY_ISSUES and TRAUMA_ACCOUNT readings and one new blank CB
        // worksheet, the last cpt_only assignment.
        long assignmentId = db.insert("assignments", null, data);


        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.INTIMACY_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.TRAUMA_ACCOUNT.name());
        db.insert("assignment_readings", null, data);

        //created user worksheet
        //and linking assignment to worksheet
        long worksheet_id = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
           data.put("data_id", worksheet_id);
           data.put("reoccurring", 1);
           data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the cptc-only assignment data for the session 11 assignment.
     * @param db The writable database handler
     */
    public static void createCptcAssignmentEleven(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 11 Assignment");
        data.put("sort_order", 11);
        data.put("cptc_only_assignment", 1);
        data.put("description",
                  "Use the Intimacy Module and Challenging Beliefs Worksheets to confront stuck points about "
                + "self-and other-intimacy. Continue completing worksheets on previous topics that are still "
                + "problematic."
                + "\n"
                + "\n"
                + "Please write at least one page on what you think now about why this traumatic event occurred. "
                + "Also, consider what you believe now about yourself, others, and the world in the following "
                + "areas: safety, trust, power/control, esteem, and intimacy."
                );

        // The description string is the same as in createAssignmentEleven; only the flag column
        // and the missing TRAUMA_ACCOUNT reading differ.
        long assignmentId = db.insert("assignments", null, data);

        //adding readings for the assignment
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("type", ReadingType.INTIMACY_ISSUES.name());
        db.insert("assignment_readings", null, data);

        //created user worksheet
        //and linking assignment to worksheet
        long worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create the assignment data for the session 12 assignment.
     * @param db The writable database handler
     */
    public static void createAssignmentTwelve(SQLiteDatabase db){

        ContentValues data = new ContentValues();
        data.put("title", "Session 12 Assignment");
        data.put("sort_order", 12);
        // No cpt or cptc flag is put, so, as in sessions 1 and 2, both columns take the table's
        // default or NULL.
        data.put("description",
                  "Continue using the worksheets."
                );

        // No readings or examples are linked. The assignment gets three new blank worksheets, one
        // each of PPT, CQ and CB, all linked as reoccurring.
        long assignmentId = db.insert("assignments", null, data);

        // Each worksheet insert is followed directly by its link, so worksheetId still holds that
        // worksheet's row id when data_id is put. The variable is then overwritten by the next
        // insert.
        long worksheetId = db.insert("ppt_worksheets", null, createEmptyWorksheet(WorksheetType.PPT));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.PPT.name());
        db.insert("assignment_worksheets", null, data);

        // A second insert into a different worksheet table. With cq_worksheets returning 5, this
        // link gets data_id 5 and type "CQ", independent of the PPT row id before it.
        worksheetId = db.insert("cq_worksheets", null, createEmptyWorksheet(WorksheetType.CQ));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CQ.name());
        db.insert("assignment_worksheets", null, data);

        // The third blank worksheet is CB; its link, like the other two, gets reoccurring 1.
        worksheetId = db.insert("cb_worksheets", null, createEmptyWorksheet(WorksheetType.CB));
        data.clear();
        data.put("assignment_id", assignmentId);
        data.put("data_id", worksheetId);
        data.put("reoccurring", 1);
        data.put("type", WorksheetType.CB.name());
        db.insert("assignment_worksheets", null, data);
    }

    /**
     * Create an empty worksheet that can be inserted into the database.
     * <p>
     * This should only be used with the primary worksheets, in other words those
     * that relate to completing the ABC, CB, CQ or PPT worksheets.  The example
     * worksheets are not a part of this.
     *
     * @param type The type of worksheet to create
     * @return New worksheet data, or null if the type is not one of the above
     */
    public static final ContentValues createEmptyWorksheet(WorksheetType type){
        // A new ContentValues is built on each call, so each insert above receives its own set of
        // blank columns.
        ContentValues data = new ContentValues();
        // Switching on a null type throws NullPointerException before any case runs. Types without
        // a case, such as ABC_EXAMPLES or CQ_EXAMPLES, fall out of the switch to the final return
        // null.
        switch(type){
            case ABC:
                // Text columns are put as empty strings instead of being left out, so every column
                // named here gets an explicit value in the inserted row.
                data.put("activating_event", "");
                data.put("belief", "");
                data.put("consequence", "");
                data.put("belief_response", "");
                data.put("future_response", "");
                // worksheet_date is the current instant in milliseconds since the Unix epoch, read
                // from a new Joda-Time DateTime at the time of the call; the CQ and PPT cases take
                // it the same way.
                data.put("worksheet_date", new DateTime().getMillis());
                return data;
            case CB:
                // The CB set mixes its own columns with cq_-prefixed and pp_-prefixed columns
                // whose names mirror the CQ and PPT field names, so one cb_worksheets row holds
                // all three groups.
                data.put("alternative_thoughts", "");
                // alternative_thoughts_val, rate and rerate start as the string "0", not the
                // integer 0.
                data.put("alternative_thoughts_val", "0");
                data.put("postemotion", "");
                data.put("preemotion", "");
                data.put("rate", "0");
                data.put("rerate", "0");
                data.put("stuck_point", "");
                data.put("situation", "");
                data.put("thought", "");
                data.put("cq_evidence", "");
                data.put("cq_belief", "");
                data.put("cq_interpretations", "");
                data.put("cq_thinking_terms", "");
                data.put("cq_exaggerated", "");
                data.put("cq_context", "");
                data.put("cq_reliable", "");
                data.put("cq_probability", "");
                data.put("cq_facts", "");
                data.put("cq_factors", "");
                data.put("pp_jumping_conclusions", "");
                data.put("pp_exaggerating", "");
                data.put("pp_disregarding", "");
                data.put("pp_oversimplifying", "");
                data.put("pp_over_generalizing", "");
                data.put("pp_mind_reading", "");
                data.put("pp_emotional_reasoning", "");
                return data;
            case CQ:
                // The CQ set is stuck_point, belief and nine question columns plus worksheet_date,
                // all but the date starting empty.
                data.put("context", "");
                data.put("belief", "");
                data.put("evidence", "");
                data.put("exaggerated", "");
                data.put("factors", "");
                data.put("facts", "");
                data.put("interpretations", "");
                data.put("probability", "");
                data.put("reliable", "");
                data.put("stuck_point", "");
                data.put("thinking_terms", "");
                data.put("worksheet_date", new DateTime().getMillis());
                return data;
            case PPT:
                // Each PPT pattern column is paired with a matching _sp column, seven pairs in
                // all, followed by worksheet_date.
                data.put("jumping_conclusions", "");
                data.put("jumping_conclusions_sp", "");
                data.put("exaggerating", "");
                data.put("exaggerating_sp", "");
                data.put("disregarding", "");
                data.put("disregarding_sp", "");
                data.put("oversimplifying", "");
                data.put("oversimplifying_sp", "");
                data.put("over_generalizing", "");
                data.put("over_generalizing_sp", "");
                data.put("mind_reading", "");
                data.put("mind_reading_sp", "");
                data.put("emotional_reasoning", "");
                data.put("emotional_reasoning_sp", "");
                data.put("worksheet_date", new DateTime().getMillis());
                return data;
        }
        // Reached only when type matched none of the four cases. Every caller in this class passes
        // ABC, CB, CQ or PPT, so none of them gets null here.
        return null;
    }
}
