/*
 * Variant of the worksheet detail screen for the "problematicThinking" worksheet: it hides the
 * header and new worksheet button and lists a Read Instructions row followed by one row per
 * pattern with its stuck point count and date. Until the instructions flag in ModelManager is set,
 * the pattern rows and the All Patterns button are disabled. Confirming the instructions dialog
 * sets the flag and enables them in place, without rebuilding the list. loadResponses overrides
 * the base class hook that fills the list.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet.ppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetDetailFragment;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PPTDetailFragment extends WorksheetDetailFragment {
	private static final String TAG = "PPTDetailFragment";
	/**
	 * Weekday name, month name and day of month, with no year.
	 */
	private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat
			.forPattern("EEEE, MMMM d");
	/**
	 * Milliseconds to wait before announcing focus on the instructions row.
	 */
	private static final long ACCESSIBILITY_DELAY = 300;

	private ModelManager mModel;

	private Button mAllPatternsButton;
	private CheckedTextView mInstructionsRow;

	/**
	 * Always targets the same worksheet, passed under the "WORKSHEET_UID" argument key.
	 */
	public static PPTDetailFragment newInstance() {
		Bundle args = new Bundle();
		args.putString("WORKSHEET_UID", "problematicThinking");

		PPTDetailFragment fragment = new PPTDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_worksheet_detail, parent,
				false);

		// Remove header and "New Worksheet" button
		mHeaderTextView = (TextView) v
				.findViewById(R.id.worksheet_detail_descriptionTextView);
		mHeaderTextView.setVisibility(View.GONE);

		mNewWorksheetButton = (Button) v
				.findViewById(R.id.worksheet_detail_newWorksheetButton);
		mNewWorksheetButton.setVisibility(View.GONE);

		mResponsesContainer = (ViewGroup) v
				.findViewById(R.id.worksheet_detail_responsesContainer);
		mExamplesContainer = (ViewGroup) v
				.findViewById(R.id.worksheet_detail_examplesContainer);

		mResponseHeader = (TextView) v
				.findViewById(R.id.worksheet_detail_responsesHeader);
		mResponseHeader.setText("YOUR WORK");

		// Kept for loadResponses and the instructions dialog, which both read or set the
		// instructions flag through it.
		mModel = ModelManager.get(getContext());

		// Hook up allPatternsButton
		mAllPatternsButton = (Button) v.findViewById(R.id.ppt_allPatternsButton);
		mAllPatternsButton.setVisibility(View.VISIBLE);
		mAllPatternsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						PPTAllPatternsActivity.class);
				startActivity(i);
			}
		});

		// If the instructions for this screen haven't been presented, don't let
		// user get to list
		mAllPatternsButton.setEnabled(mModel.hasReadPPTInstructions());

		return v;
	}

	@Override
	protected void loadResponses() {
		// Clears the old rows so repeated calls do not stack duplicates.
		mResponsesContainer.removeAllViews();

		// Read once, so every row built in this pass shares the same enabled state.
		final boolean hasReadInstructions = ModelManager.get(getContext())
				.hasReadPPTInstructions();

		// Instructions row
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View row = inflater.inflate(
				R.layout.include_list_item_checked, null);
		mInstructionsRow = (CheckedTextView) row
				.findViewById(R.id.list_item_checkedTextView);
		mInstructionsRow.setText("Read Instructions");
		// Screen readers hear "Read Instructions Button".
		mInstructionsRow.setContentDescription(mInstructionsRow.getText()
				+ " Button");
		mInstructionsRow.setChecked(hasReadInstructions);
		mInstructionsRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInstructions();
			}
		});
		mResponsesContainer.addView(row);

		// One row per pattern, each showing the PPT response ModelManager returns for that
		// pattern.
		for (final WorksheetQuestion pattern : mWorksheet.questions()) {
			WorksheetResponse response = mModel.pptResponseForPattern(pattern);

			View rowView = inflater.inflate(
					R.layout.include_worksheet_response_row, null);
			TextView titleTextView = 
					(TextView)rowView.findViewById(R.id.title);
			TextView dateTextView = 
					(TextView)rowView.findViewById(R.id.date);

			// Set title to name of response, subtitle to number of responses
			titleTextView.setText(response.name);

			// The count is the number of question responses, e.g. 3 gives "3 stuck points - " plus
			// the formatted timestamp; with zero, "No responses" is shown and the timestamp is not
			// read.
			int stuckPointCount = response.questionResponses().size();
			if (stuckPointCount > 0) {
				dateTextView.setText(stuckPointCount + " stuck points - "
						+ DATE_FORMATTER.print(response.timestamp.getTime()));

				dateTextView.setContentDescription(stuckPointCount
						+ " stuck points - "
						+ DATE_FORMATTER.print(response.timestamp.getTime())
						+ " Button");
			} else {
				dateTextView.setText("No responses");

				dateTextView.setContentDescription("No responses Button");
			}

			// Add listener to push viewer
			rowView.findViewById(R.id.row).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(),
									PPTPatternActivity.class);
							i.putExtra(PPTPatternActivity.EXTRA_PATTERN_ID,
									pattern.getId());
							startActivity(i);
						}
					});

			// The row and both its texts are disabled together until the instructions have been
			// read.
			rowView.findViewById(R.id.row).setEnabled(hasReadInstructions);
			titleTextView.setEnabled(hasReadInstructions);
			dateTextView.setEnabled(hasReadInstructions);
			mResponsesContainer.addView(rowView);
		}
	}

	/**
	 * Sends the focus event ACCESSIBILITY_DELAY milliseconds later through a Handler instead of at
	 * once.
	 */
	private void setInstructionsRowFocused() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mInstructionsRow
						.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}, ACCESSIBILITY_DELAY);
	}

	/**
	 * Not cancelable, so only Okay closes it. Okay stores the flag, ticks the row, enables the All
	 * Patterns button and enables every pattern row already on screen; dismissal then schedules
	 * the focus announcement.
	 */
	private void showInstructions() {
		new AlertDialog.Builder(getActivity())
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("PPT Instructions")
				.setMessage(mWorksheet.instructions)
				.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mModel.setHasReadPPTInstructions(true);

						mInstructionsRow.setChecked(true);
						mAllPatternsButton.setEnabled(true);

						for (int i = 0; i < mResponsesContainer
								.getChildCount(); i++) {
							View container = mResponsesContainer
									.getChildAt(i);
							// The instructions row has no R.id.row view, so the null check skips
							// it and only pattern rows are enabled.
							View row = container.findViewById(R.id.row);
							if (row != null) {
								// Enable row
								row.setEnabled(true);
								row.findViewById(R.id.title).setEnabled(true);
								row.findViewById(R.id.date).setEnabled(true);
							}
						}
					}
				})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						setInstructionsRowFocused();
					}
				}).setCancelable(false).show();
	}
}
