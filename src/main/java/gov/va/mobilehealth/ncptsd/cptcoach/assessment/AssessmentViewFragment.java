/*
 * Shows one stored assessment read-only. onCreate takes the assessment id from saved state or from
 * the arguments built by getInstance. onActivityCreated then starts a cursor loader filtered on
 * that id and either wires or hides the two navigation buttons. onLoadFinished fills the title,
 * twenty responses and date from the first row, passing each response through translateScore.
 * onCreateView must have inflated the layout before these callbacks run, because they all call
 * getView().
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * AssessmentViewFragment.java Displays a previously completed assessment
 */
public class AssessmentViewFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = AssessmentViewFragment.class
			.getSimpleName();

	/**
	 * Formats as abbreviated weekday, abbreviated month, day of month and four-digit year.
	 */
	private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat
			.forPattern("EEE, MMM d, yyyy");

	// args
	/**
	 * Flag to indicate if buttons should be shown.
	 */
	protected static final String ARG_SHOW_BUTTONS = "SHOW_BUTTONS";

	// loader id's
	private static final int LOADER_ASSESSMENTS = 1;

	// vars
	private Long mAssessmentId;

	/**
	 * Creates a new instance of the fragment.
	 * 
	 * @param assessmentId
	 *            the id of an existing assessment or null.
	 * @return a new instance of this fragment.
	 */
	public static AssessmentViewFragment getInstance(Long assessmentId,
			boolean showButtons) {
		// The id key is written only when an id is given, so onCreate can detect a missing id by
		// the absent key rather than by a sentinel value.
		AssessmentViewFragment fragment = new AssessmentViewFragment();
		Bundle args = new Bundle();
		if (assessmentId != null) {
			args.putLong("assessment_id", assessmentId);
		}
		args.putBoolean(ARG_SHOW_BUTTONS, showButtons);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loader starts here rather than in onCreate because its callbacks write into
		// getView(), which exists only after onCreateView. The args bundle is null because
		// onCreateLoader reads the mAssessmentId field instead.
		getLoaderManager().initLoader(LOADER_ASSESSMENTS, null, this);
		if (getArguments().getBoolean(ARG_SHOW_BUTTONS, false)) {
			// Track history replaces this screen, since the activity is finished after starting
			// it. Schedule opens on top, so going back returns here.
			getView().findViewById(R.id.trackhistory).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(),
									AssessmentTrackActivity.class);
							startActivity(i);
							getActivity().finish();
						}

					});
			getView().findViewById(R.id.scheduleassessment)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(),
									AssessmentScheduleActivity.class);
							startActivity(i);
						}

					});
		} else {
			// GONE removes both buttons from the layout entirely instead of leaving blank space.
			getView().findViewById(R.id.trackhistory).setVisibility(View.GONE);
			getView().findViewById(R.id.scheduleassessment).setVisibility(
					View.GONE);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The selection is built by string concatenation of the id, so a null id becomes the
		// literal text null in the clause. The null projection requests all columns, with no
		// selection arguments and the default sort order.
		return new CursorLoader(getActivity(), CptContract.Assessments.CONTENT_URI,
				null, "_id = " + mAssessmentId, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Only the first row is read, and an empty or null cursor leaves the views as inflated.
		// Each question column is read as a string and mapped to a label. assessment_date is read
		// as a long of epoch milliseconds and printed in the default time zone.
		if (cursor != null && cursor.moveToFirst()) {
			((TextView)
					getView().findViewById(R.id.title)).setText(cursor.getString(cursor.getColumnIndex("trauma_text")));
			((TextView)
					getView().findViewById(R.id.response1)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question1"))));
			((TextView)
					getView().findViewById(R.id.response2)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question2"))));
			((TextView)
					getView().findViewById(R.id.response3)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question3"))));
			((TextView)
					getView().findViewById(R.id.response4)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question4"))));
			((TextView)
					getView().findViewById(R.id.response5)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question5"))));
			((TextView)
					getView().findViewById(R.id.response6)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question6"))));
			((TextView)
					getView().findViewById(R.id.response7)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question7"))));
			((TextView)
					getView().findViewById(R.id.response8)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question8"))));
			((TextView)
					getView().findViewById(R.id.response9)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question9"))));
			((TextView)
					getView().findViewById(R.id.response10)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question10"))));
			((TextView)
					getView().findViewById(R.id.response11)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question11"))));
			((TextView)
					getView().findViewById(R.id.response12)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question12"))));
			((TextView)
					getView().findViewById(R.id.response13)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question13"))));
			((TextView)
					getView().findViewById(R.id.response14)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question14"))));
			((TextView)
					getView().findViewById(R.id.response15)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question15"))));
			((TextView)
					getView().findViewById(R.id.response16)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question16"))));
			((TextView)
					getView().findViewById(R.id.response17)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question17"))));
			((TextView)
					getView().findViewById(R.id.response18)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question18"))));
			((TextView)
					getView().findViewById(R.id.response19)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question19"))));
			((TextView)
					getView().findViewById(R.id.response20)).setText(translateScore(cursor.getString(cursor.getColumnIndex("question20"))));
			((TextView)
					getView().findViewById(R.id.date)).setText(DATE_FORMATTER.print(cursor.getLong(cursor.getColumnIndex("assessment_date"))));
		}
	}

	/**
	 * Maps the stored answer to a labelled score, for example "3" becomes "Score: 3 (Quite a
	 * bit)". Any other value, such as "5" or "", yields an empty string. s must be non-null
	 * because equals is called on it.
	 */
	private String translateScore(String s) {
		if (s.equals("0")) {
			return "Score: 0 (Not at all)";
		} else if (s.equals("1")) {
			return "Score: 1 (A little bit)";
		} else if (s.equals("2")) {
			return "Score: 2 (Moderately)";
		} else if (s.equals("3")) {
			return "Score: 3 (Quite a bit)";
		} else if (s.equals("4")) {
			return "Score: 4 (Extremely)";
		}
		return "";
	}

	/**
	 * Nothing needs releasing here because setText received copied strings, so no view keeps a
	 * reference to the cursor.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Cursor will be closed automatically by the system
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root attaches nothing here; the fragment manager adds the returned
		// view to its container.
		return inflater.inflate(R.layout.fragment_assessment_view, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// A restored state does not carry the id, so fall back to the arguments
		if (savedInstanceState == null
				|| (!savedInstanceState.containsKey("assessment_id") && getArguments() != null)) {
			// On first creation savedInstanceState is null, so the arguments from getInstance
			// supply the id.
			savedInstanceState = getArguments();
		}
		// If neither source holds the key, mAssessmentId stays null, and the loader query then
		// matches on that null text.
		if (savedInstanceState.containsKey("assessment_id")) {
			mAssessmentId = savedInstanceState
					.getLong("assessment_id");
		}
	}
}
