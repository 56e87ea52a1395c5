/*
 * Shows one worksheet: its description, the user's saved responses and its example responses, with
 * a button to start a new response. onCreate resolves mWorksheet from the UID in the arguments or
 * in saved state, and every later callback dereferences it. onCreateView binds the description and
 * button and keeps the two empty containers. onResume then rebuilds both lists on each return, so
 * edits made in the response or new-worksheet screens appear. Rows open WorksheetResponseActivity
 * with the response id, and the help menu opens HelpActivity with a layout chosen by worksheet
 * kind.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;

import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class WorksheetDetailFragment extends Fragment {
	private static final String TAG = "WorksheetDetailFragment";

	/**
	 * One key serves both the fragment arguments and the saved-state bundle, so onCreate can read
	 * the UID from either one with the same call.
	 */
	protected static final String ARG_WORKSHEET_UID = "WORKSHEET_UID";

	private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat
			.forPattern("EEE, MMM d, yyyy");

	/**
	 * Resolved once in onCreate and kept across re-creation by the retained instance; every view
	 * and menu callback below reads it.
	 */
	protected Worksheet mWorksheet;

	protected TextView mHeaderTextView;
	protected Button mNewWorksheetButton;
	protected ViewGroup mResponsesContainer;
	protected ViewGroup mExamplesContainer;
	protected TextView mResponseHeader;

	/**
	 * Storing the UID in the arguments lets the framework hand it back when it re-creates the
	 * fragment.
	 */
	public static WorksheetDetailFragment newInstance(String worksheetUID) {
		Bundle arguments = new Bundle();
		arguments.putString(ARG_WORKSHEET_UID, worksheetUID);
		WorksheetDetailFragment fragment = new WorksheetDetailFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps mWorksheet through activity re-creation without looking the
		// worksheet up again.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		String worksheetUID = null;
		// Arguments win over saved state, and newInstance always sets them. If the arguments lack
		// the key, the UID stays null even when saved state holds one.
		if (getArguments() != null) {
			worksheetUID = getArguments().getString(ARG_WORKSHEET_UID);
		} else if (savedInstanceState != null) {
			worksheetUID = savedInstanceState.getString(ARG_WORKSHEET_UID);
		}
		// A UID must arrive through arguments or saved state, because mWorksheet is dereferenced
		// from onCreateView on.
		if (worksheetUID != null) {
			mWorksheet = Worksheet.getWorksheetWithUID(worksheetUID);
		}
	}

	/**
	 * Runs for every activity the fragment joins, also when a retained instance skips onCreate.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title appends " Worksheet" to the short title, so a shortTitle of "ABC" shows "ABC
		// Worksheet".
		getActivity().getActionBar().setTitle(mWorksheet.shortTitle + " Worksheet");
		getActivity().getActionBar().setBackgroundDrawable(
				new ColorDrawable(Worksheet.colorIntForWorksheetUID(mWorksheet.uid)));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i(TAG, "onSaveInstanceState");
		// Writes the UID under the same key that onCreate reads as its fallback.
		outState.putString(ARG_WORKSHEET_UID, mWorksheet.uid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_worksheet_detail, container, false);

		mHeaderTextView = (TextView) v.findViewById(R.id.worksheet_detail_descriptionTextView);
		mHeaderTextView.setText(mWorksheet.description);

		mNewWorksheetButton = (Button) v.findViewById(R.id.worksheet_detail_newWorksheetButton);
		// WorksheetNewActivity gets only the UID, so its presented-from-assignment flag falls back
		// to false.
		mNewWorksheetButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WorksheetNewActivity.class);
				intent.putExtra(WorksheetNewActivity.EXTRA_WORKSHEET_UID, mWorksheet.uid);
				startActivity(intent);
			}
		});

		// The containers stay empty here; onResume, which runs after this method, fills them.
		mResponsesContainer = (ViewGroup) v.findViewById(R.id.worksheet_detail_responsesContainer);
		mExamplesContainer = (ViewGroup) v.findViewById(R.id.worksheet_detail_examplesContainer);
		mResponseHeader = (TextView) v.findViewById(R.id.worksheet_detail_responsesHeader);
		Log.d(TAG, "worksheet: " + mWorksheet);
		return v;
	}

	/*** Options menu ***/
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_help, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_help) {
			Intent intent = new Intent(getActivity(), HelpActivity.class);
			// helpLayoutID can return 0 when the worksheet matches none of its kinds.
			intent.putExtra("LAYOUT_ID", helpLayoutID());
			startActivity(intent);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Checks run in order and the first match wins, so a worksheet reporting several kinds gets
	 * the earliest layout; 0 is returned when none match.
	 */
	private int helpLayoutID() {
		if (mWorksheet.isABCWorksheet()) {
			return R.layout.fragment_abc_help;
		} else if (mWorksheet.isCQWorksheet()) {
			return R.layout.fragment_cq_help;
		} else if (mWorksheet.isPPTWorksheet()) {
			return R.layout.fragment_ppt_help;
		} else if (mWorksheet.isCBWorksheet()) {
			return R.layout.fragment_cb_help;
		} else {
			return 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up responses that were added, renamed or reviewed in
		// activities launched from this screen.
		loadResponses();
		loadExamples();
	}

	/**
	 * Shows the responses header only when at least one response exists; otherwise the rows are
	 * rebuilt by loadResponsesInContainer.
	 */
	protected void loadResponses() {
		final List<WorksheetResponse> responses = mWorksheet.responses();

		// An empty list hides the header and clears the rows of responses since deleted.
		if (responses.size() == 0) {
			mResponseHeader.setVisibility(View.GONE);
			mResponsesContainer.removeAllViews();
		} else {
			mResponseHeader.setVisibility(View.VISIBLE);
			loadResponsesInContainer(responses, mResponsesContainer);
		}
	}

	protected void loadExamples() {
		final List<WorksheetResponse> exampleResponses = mWorksheet.examples();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Clearing first keeps repeated resumes from stacking duplicate example rows.
		mExamplesContainer.removeAllViews();
		for (int i = 0; i < exampleResponses.size(); i++) {

			final WorksheetResponse example = exampleResponses.get(i);
			// Inflating with a null parent drops any layout_ attributes on the row's root view.
			View row = inflater.inflate(R.layout.include_list_item_checked, null);

			CheckedTextView rowCheckedTextView = (CheckedTextView) row
					.findViewById(R.id.list_item_checkedTextView);
			// Each listener captures its own final example, so a tap opens that example's id under
			// "WORKSHEET_RESPONSE_ID".
			rowCheckedTextView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WorksheetResponseActivity.class);
					intent.putExtra("WORKSHEET_RESPONSE_ID", example.getId());
					startActivity(intent);
				}
			});
			rowCheckedTextView.setText(example.name);
			// The check mark mirrors the example's reviewed flag as it stood at the last resume.
			rowCheckedTextView.setChecked(example.exampleReviewed);
			// The appended " Button" is what screen readers announce for the row.
			rowCheckedTextView.setContentDescription(example.name + " Button");

			mExamplesContainer.addView(row);
		}
	}

	/**
	 * Rebuilds the container from scratch with one row per response, in list order. Taps are
	 * caught on the R.id.row view inside the inflated row.
	 */
	private void loadResponsesInContainer(final List<WorksheetResponse> responses,
			ViewGroup container) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		container.removeAllViews();
		for (int i = 0; i < responses.size(); i++) {
			// Declared final so the click listener captures this iteration's response and not the
			// last one.
			final WorksheetResponse response = responses.get(i);

			View row = inflater.inflate(R.layout.include_worksheet_response_row, null);
			TextView titleTextView = (TextView) row.findViewById(R.id.title);
			TextView dateTextView = (TextView) row.findViewById(R.id.date);
			View rowLayout = row.findViewById(R.id.row);
			rowLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WorksheetResponseActivity.class);
					intent.putExtra("WORKSHEET_RESPONSE_ID", response.getId());
					startActivity(intent);
				}
			});

			titleTextView.setText(response.name);
			// The date text comes from the response's own formatter, and the same string with "
			// Button" appended serves as its spoken description.
			dateTextView.setText(response.getFormattedTimestamp());
			dateTextView.setContentDescription(response.getFormattedTimestamp() + " Button");
			container.addView(row);
			Log.i(TAG, "response: " + response.name);
		}

	}
}
