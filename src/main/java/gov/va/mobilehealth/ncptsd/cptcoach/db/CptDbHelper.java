/*
 * Defines and builds the app's local SQLite database. The nested Tables class holds each table
 * name with its CREATE and DROP statements. On first open, onCreate creates all ten tables and
 * then seeds them through AssignmentUtils and WorksheetUtils. On a version bump, onUpgrade drops
 * every table through clear and runs onCreate again, so stored rows are discarded and only the
 * seeded content returns. The four worksheet tables share the column prefix WORKSHEET_COLUMNS.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gov.va.mobilehealth.ncptsd.cptcoach.session.AssignmentUtils;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetUtils;

/**
 * SQLiteOpenHelper calls onCreate when cpt.db does not exist yet and onUpgrade when the stored
 * version is lower than DB_VERSION; both run inside a transaction the helper opens, so a failing
 * statement rolls the whole step back.
 */
public class CptDbHelper extends SQLiteOpenHelper {

	private static final String TAG = CptDbHelper.class.getSimpleName();

	private static final String DB_NAME = "cpt.db";

	// Database version
	private static final int DB_VERSION = 33;

	public CptDbHelper(Context context) {
		// The null cursor factory selects the default cursors; the file is only opened or created
		// on the first getReadableDatabase or getWritableDatabase call, not here.
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The CREATE strings only run through onCreate, so a new column or table takes effect on
	 * existing installs only after DB_VERSION is raised.
	 */
	public static final class Tables {
		public static final String APPOINTMENTS = "appointments";
		/**
		 * Under SQLite's type rules a column declared STRING gets NUMERIC affinity, so text that
		 * reads as a number may be stored as one; repeat and notify are 0/1 flags defaulting to
		 * off and on, and the dates are plain INTEGER values.
		 */
		private static final String APPOINTMENTS_CREATE = "CREATE TABLE "+ APPOINTMENTS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"provider_name STRING NULL, "
				+"phone_number STRING NULL, "
				+"ext STRING NULL, "
				+"repeat INTEGER NOT NULL DEFAULT 0, "
				+"notify INTEGER NOT NULL DEFAULT 1, "
				+"start_date INTEGER NULL, "
				+"end_date INTEGER NULL)";
		private static final String APPOINTMENTS_DROP = "DROP TABLE IF EXISTS "+ APPOINTMENTS;;


		public static final String ASSIGNMENTS = "assignments";
		/**
		 * Rows carry two separate only-flags plus sort_order, all defaulting to 0 when an insert
		 * omits them.
		 */
		private static final String ASSIGNMENTS_CREATE = "CREATE TABLE "+ ASSIGNMENTS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"description STRING NULL, "
				+"complete INTEGER NOT NULL DEFAULT 0, "
				+"cptc_only_assignment INTEGER NOT NULL DEFAULT 0, "
				+"cpt_only_assignment INTEGER NOT NULL DEFAULT 0, "
				+"daily_reminder INTEGER NOT NULL DEFAULT 0, "
				+"notification_date INTEGER NULL, "
				+"sort_order INTEGER NOT NULL DEFAULT 0, "
				+"title STRING NULL,"
				+"notes STRING NULL)";
		private static final String ASSIGNMENTS_DROP = "DROP TABLE IF EXISTS "+ ASSIGNMENTS;

		public static final String ASSIGNMENT_WORKSHEETS = "assignment_worksheets";
		/**
		 * assignment_id and data_id are plain INTEGER columns with no REFERENCES clause, so SQLite
		 * enforces no link to other rows and deleting a parent row leaves these rows in place.
		 */
		private static final String ASSIGNMENT_WORKSHEETS_CREATE = "CREATE TABLE "+ ASSIGNMENT_WORKSHEETS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"assignment_id INTEGER NOT NULL, "
				+"complete INTEGER NOT NULL DEFAULT 0, "
				+"reoccurring INTEGER NOT NULL DEFAULT 0, "
				+"created_date INTEGER NOT NULL DEFAULT 0, "
				+"data_id INTEGER NOT NULL, "
				+"type STRING NOT NULL )";
		private static final String ASSIGNMENT_WORKSHEETS_DROP = "DROP TABLE IF EXISTS "+ ASSIGNMENT_WORKSHEETS;
		public static final String ASSIGNMENT_READINGS = "assignment_readings";
		/**
		 * Like assignment_worksheets, assignment_id here is an unchecked INTEGER, and complete
		 * defaults to 0.
		 */
		private static final String ASSIGNMENT_READINGS_CREATE = "CREATE TABLE "+ ASSIGNMENT_READINGS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"assignment_id INTEGER NOT NULL, "
				+"complete INTEGER NOT NULL DEFAULT 0, "
				+"type STRING NOT NULL )";
		private static final String ASSIGNMENT_READINGS_DROP = "DROP TABLE IF EXISTS "+ ASSIGNMENT_READINGS;

		public static final String ABC_WORKSHEETS = "abc_worksheets";
		/**
		 * WORKSHEET_COLUMNS is declared further down but is a compile-time constant, so this
		 * concatenation is folded at compile time and gets the full prefix; if that field stopped
		 * being constant, this string could pick up the text null instead. The prefix ends in a
		 * comma, so at least one column must follow it.
		 */
		public static final String ABC_WORKSHEETS_CREATE = "CREATE TABLE "+ ABC_WORKSHEETS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Tables.WORKSHEET_COLUMNS 
				+"activating_event STRING NULL, " + "belief STRING NULL, "
				+"belief_response STRING NULL, " + "consequence STRING NULL, "
				+"future_response STRING NULL )";
		private static final String ABC_WORKSHEETS_DROP = "DROP TABLE IF EXISTS "+ ABC_WORKSHEETS;

		public static final String CQ_WORKSHEETS = "cq_worksheets";
		/**
		 * Same shared prefix followed by eleven nullable text columns.
		 */
		public static final String CQ_WORKSHEETS_CREATE = "CREATE TABLE "+ CQ_WORKSHEETS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Tables.WORKSHEET_COLUMNS
				+"stuck_point STRING NULL, " + "belief STRING NULL, "
				+"context STRING NULL, " + "evidence STRING NULL, "
				+"exaggerated STRING NULL, " + "factors STRING NULL, "
				+"facts STRING NULL, " + "interpretations STRING NULL, "
				+"probability STRING NULL, " + "reliable STRING NULL, "
				+"thinking_terms STRING NULL )";
		private static final String CQ_WORKSHEETS_DROP = "DROP TABLE IF EXISTS "+ CQ_WORKSHEETS;

		public static final String PPT_WORKSHEETS = "ppt_worksheets";
		/**
		 * Each of the seven pattern columns is paired with a matching _sp column.
		 */
		public static final String PPT_WORKSHEETS_CREATE = "CREATE TABLE "+ PPT_WORKSHEETS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Tables.WORKSHEET_COLUMNS
				+"jumping_conclusions STRING NULL, " + "jumping_conclusions_sp STRING NULL, "
				+"exaggerating STRING NULL, " + "exaggerating_sp STRING NULL, "
				+"disregarding STRING NULL, " + "disregarding_sp STRING NULL, "
				+"oversimplifying STRING NULL, " + "oversimplifying_sp STRING NULL, "
				+"over_generalizing STRING NULL, " + "over_generalizing_sp STRING NULL, "
				+"mind_reading STRING NULL, " + "mind_reading_sp STRING NULL, "
				+"emotional_reasoning STRING NULL, " + "emotional_reasoning_sp STRING NULL )";
		private static final String PPT_WORKSHEETS_DROP = "DROP TABLE IF EXISTS "+ PPT_WORKSHEETS;

		public static final String CB_WORKSHEETS = "cb_worksheets";
		/**
		 * Holds its own stuck_point and rating columns plus copies of the CQ fields prefixed cq_
		 * and the PPT fields prefixed pp_, so the prefixed names here must track those tables by
		 * hand.
		 */
		public static final String CB_WORKSHEETS_CREATE = "CREATE TABLE "+ CB_WORKSHEETS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Tables.WORKSHEET_COLUMNS
				+"stuck_point STRING NULL, " + "situation STRING NULL, "
				+"rate STRING NULL, " + "thought STRING NULL, "
				+ "preemotion STRING NULL, "
				+"cq_belief STRING NULL, " + "cq_context STRING NULL, "
				+"cq_evidence STRING NULL, " + "cq_exaggerated STRING NULL, "
				+"cq_factors STRING NULL, " + "cq_facts STRING NULL, "
				+"cq_interpretations STRING NULL, " + "cq_probability STRING NULL, "
				+"cq_reliable STRING NULL, " + "cq_thinking_terms STRING NULL, "
				+"pp_disregarding STRING NULL, " + "pp_emotional_reasoning STRING NULL, "
				+"pp_exaggerating STRING NULL, " + "pp_jumping_conclusions STRING NULL, "
				+"pp_mind_reading STRING NULL, " + "pp_over_generalizing STRING NULL, "
				+"pp_oversimplifying STRING NULL, " + "alternative_thoughts STRING NULL, "
				+ "alternative_thoughts_val STRING NULL, "
				+"rerate STRING NULL, " + "postemotion STRING NULL )";
		private static final String CB_WORKSHEETS_DROP = "DROP TABLE IF EXISTS "+ CB_WORKSHEETS;


		public static final String STUCK_POINTS = "stuck_points";
		/**
		 * A single nullable text column besides the key.
		 */
		private static final String STUCK_POINTS_CREATE = "CREATE TABLE "+ STUCK_POINTS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"point_text STRING NULL )";
		private static final String STUCK_POINTS_DROP = "DROP TABLE IF EXISTS "+ STUCK_POINTS;

		public static final String ASSESSMENTS = "assessments";
		/**
		 * Twenty question columns and score all default to 0, and the schema does not compute
		 * score from the answers; assessment_date has no default, so every insert must supply it.
		 */
		private static final String ASSESSMENTS_CREATE = "CREATE TABLE "+ ASSESSMENTS
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"trauma_text STRING NULL, "
				+"question1 INTEGER NOT NULL DEFAULT 0," 
				+"question2 INTEGER NOT NULL DEFAULT 0," 
				+"question3 INTEGER NOT NULL DEFAULT 0," 
				+"question4 INTEGER NOT NULL DEFAULT 0," 
				+"question5 INTEGER NOT NULL DEFAULT 0," 
				+"question6 INTEGER NOT NULL DEFAULT 0," 
				+"question7 INTEGER NOT NULL DEFAULT 0," 
				+"question8 INTEGER NOT NULL DEFAULT 0," 
				+"question9 INTEGER NOT NULL DEFAULT 0," 
				+"question10 INTEGER NOT NULL DEFAULT 0," 
				+"question11 INTEGER NOT NULL DEFAULT 0," 
				+"question12 INTEGER NOT NULL DEFAULT 0," 
				+"question13 INTEGER NOT NULL DEFAULT 0," 
				+"question14 INTEGER NOT NULL DEFAULT 0," 
				+"question15 INTEGER NOT NULL DEFAULT 0," 
				+"question16 INTEGER NOT NULL DEFAULT 0," 
				+"question17 INTEGER NOT NULL DEFAULT 0," 
				+"question18 INTEGER NOT NULL DEFAULT 0," 
				+"question19 INTEGER NOT NULL DEFAULT 0," 
				+"question20 INTEGER NOT NULL DEFAULT 0,"
				+"score INTEGER NOT NULL DEFAULT 0,"
				+"assessment_date LONG NOT NULL )";
		private static final String ASSESSMENTS_DROP = "DROP TABLE IF EXISTS " + ASSESSMENTS;

		/*
		 * Database columns for all worksheets.
		 */
		 public static final String WORKSHEET_COLUMNS = "title STRING NULL, modified INTEGER NOT NULL DEFAULT 0, example INTEGER NOT NULL DEFAULT 0, " +
	        		"worksheet_date INTEGER NULL, ";

	    // Prevent instantiation of the class
		private Tables() {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created before seeding because the seed helpers below write into them.
		db.execSQL(Tables.ABC_WORKSHEETS_CREATE);
		db.execSQL(Tables.CQ_WORKSHEETS_CREATE);
		db.execSQL(Tables.PPT_WORKSHEETS_CREATE);
		db.execSQL(Tables.CB_WORKSHEETS_CREATE);
		db.execSQL(Tables.APPOINTMENTS_CREATE);
		db.execSQL(Tables.ASSIGNMENTS_CREATE);
		db.execSQL(Tables.ASSIGNMENT_WORKSHEETS_CREATE);
		db.execSQL(Tables.ASSIGNMENT_READINGS_CREATE);
		db.execSQL(Tables.STUCK_POINTS_CREATE);
		db.execSQL(Tables.ASSESSMENTS_CREATE);

		// Assignments are seeded before the worksheet examples; both steps run in the same
		// transaction as the CREATE statements.
		createAssignments(db);

		createWorksheetExamples(db);
	}

    	/**
    	 * IF EXISTS makes each drop a no-op for a table that is missing, and because no table
    	 * declares foreign keys the drop order does not matter; this also wipes user data when
    	 * called outside onUpgrade.
    	 */
    	public void clear(SQLiteDatabase db) {
        db.execSQL(Tables.APPOINTMENTS_DROP);
        db.execSQL(Tables.ASSIGNMENTS_DROP);
        db.execSQL(Tables.ASSIGNMENT_WORKSHEETS_DROP);
        db.execSQL(Tables.ASSIGNMENT_READINGS_DROP);
        db.execSQL(Tables.STUCK_POINTS_DROP);
        db.execSQL(Tables.ABC_WORKSHEETS_DROP);
        db.execSQL(Tables.CQ_WORKSHEETS_DROP);
        db.execSQL(Tables.PPT_WORKSHEETS_DROP);
        db.execSQL(Tables.CB_WORKSHEETS_DROP);
        db.execSQL(Tables.ASSESSMENTS_DROP);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For example, a device holding version 32 that opens the database with DB_VERSION 33
		// loses every appointment, assignment, worksheet and assessment, then gets fresh tables
		// and seed rows; a lower DB_VERSION instead reaches SQLiteOpenHelper's default
		// onDowngrade, which throws.
		clear(db);
		onCreate(db);
	}

	private void createWorksheetExamples(SQLiteDatabase db) {
		// Seeds one example set per worksheet table, covering all four tables that
		// WORKSHEET_COLUMNS prefixes.
		WorksheetUtils.createAbcExamples(db);
		WorksheetUtils.createCqExamples(db);
		WorksheetUtils.createPptExamples(db);
		WorksheetUtils.createCbExamples(db);
	}

	private void createAssignments(SQLiteDatabase db) {

		// Runs twelve numbered assignment builders followed by nine Cptc builders numbered three
		// through eleven; if these insert rows, AUTOINCREMENT hands out _id values in this call
		// order.
		AssignmentUtils.createAssignmentOne(db);
		AssignmentUtils.createAssignmentTwo(db);
		AssignmentUtils.createAssignmentThree(db);
		AssignmentUtils.createAssignmentFour(db);
		AssignmentUtils.createAssignmentFive(db);
		AssignmentUtils.createAssignmentSix(db);
		AssignmentUtils.createAssignmentSeven(db);
		AssignmentUtils.createAssignmentEight(db);
		AssignmentUtils.createAssignmentNine(db);
		AssignmentUtils.createAssignmentTen(db);
		AssignmentUtils.createAssignmentEleven(db);
		AssignmentUtils.createAssignmentTwelve(db);

		AssignmentUtils.createCptcAssignmentThree(db);
		AssignmentUtils.createCptcAssignmentFour(db);
		AssignmentUtils.createCptcAssignmentFive(db);
		AssignmentUtils.createCptcAssignmentSix(db);
		AssignmentUtils.createCptcAssignmentSeven(db);
		AssignmentUtils.createCptcAssignmentEight(db);
		AssignmentUtils.createCptcAssignmentNine(db);
		AssignmentUtils.createCptcAssignmentTen(db);
		AssignmentUtils.createCptcAssignmentEleven(db);

	}
}
