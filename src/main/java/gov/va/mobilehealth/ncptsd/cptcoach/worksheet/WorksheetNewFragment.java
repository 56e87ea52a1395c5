/*
 * Collects the setup for a new worksheet response and then starts answering it. The worksheet UID
 * and the assignment flag come from the arguments, and the screen shows instructions and a
 * suggested name. The challengingQuestions and challengingBeliefs worksheets each get extra
 * controls. A start button builds and saves a WorksheetResponse on a background thread, then
 * returns to the main thread to open WorksheetQuestionActivity with the new response's id. For the
 * challengingQuestions worksheet, the start button stays disabled until a stuck point is typed or
 * picked from WorksheetResponseObjectLog, which reports back through responseObjectSelected.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;
import gov.va.mobilehealth.ncptsd.cptcoach.util.BackgroundUtil;

public class WorksheetNewFragment extends Fragment implements
		WorksheetResponseObjectLog.Callbacks {

	private static final String ARG_WORKSHEET_UID = "WORKSHEET_UID";
	/**
	 * Both keys are also used as intent extra keys. This one has the same string value as
	 * WorksheetQuestionActivity.EXTRA_PRESENTED_FROM_ASSIGNMENT, so the question activity reads it
	 * unchanged.
	 */
	private static final String ARG_PRESENTED_FROM_ASSIGNMENT = "PRESENTED_FROM_ASSIGNMENT";
	private Worksheet mWorksheet;
	private boolean mPresentedFromAssignment;

	private TextView mInstructionsTextView;
	private Button mStartWorksheetButton;

	// views for CQ Worksheet
	private EditText mCQStuckPointEditText;
	private Button mCQSelectStuckPointButton;

	// views for CB Worksheet
	private Button mCBStuckPointWorksheetButton;
	private EditText mNameEditText;

	/**
	 * The values travel in the arguments bundle rather than constructor fields, so they are
	 * available again when the system recreates the fragment.
	 */
	public static WorksheetNewFragment newInstance(String uid, boolean presentedFromAssignment) {
		Bundle args = new Bundle();
		args.putString(ARG_WORKSHEET_UID, uid);
		args.putBoolean(ARG_PRESENTED_FROM_ASSIGNMENT, presentedFromAssignment);
		WorksheetNewFragment fragment = new WorksheetNewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Setting the text also fires the stuck-point TextWatcher. Enabling the button here makes a
	 * picked stuck point sufficient to start.
	 */
	@Override
	public void responseObjectSelected(WorksheetResponseObject object) {
		mCQStuckPointEditText.setText(object.text);
		mStartWorksheetButton.setEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps mWorksheet and the view fields across configuration changes instead of re-reading
		// the arguments.
		setRetainInstance(true);
		Bundle arguments = getArguments();
		if (arguments != null) {
            String uid = arguments.getString(ARG_WORKSHEET_UID);
            if (uid != null) {
                mWorksheet = Worksheet.getWorksheetWithUID(uid);
			}
            mPresentedFromAssignment = arguments.getBoolean(ARG_PRESENTED_FROM_ASSIGNMENT, false);
		}

		getActivity().getActionBar().setTitle("New Worksheet");
		// The action bar color is chosen by worksheet UID, so each worksheet type keeps its own
		// color on this screen.
		getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Worksheet.colorIntForWorksheetUID(mWorksheet.uid)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_worksheet_new, container,
				false);

		mInstructionsTextView = (TextView) v
				.findViewById(R.id.worksheet_new_instructionsTextView);
		if (mWorksheet.instructions != null) {
			mInstructionsTextView.setText(mWorksheet.instructions);
		} else {
			mInstructionsTextView.setVisibility(View.GONE);
		}

		mNameEditText = (EditText) v
				.findViewById(R.id.worksheet_new_nameEditText);
		mNameEditText.setText(placeholderName());
		mStartWorksheetButton = (Button) v
				.findViewById(R.id.worksheet_new_startWorksheetButton);
		mStartWorksheetButton
				.setOnClickListener(new StartWorksheetButtonClickListener());

		// Worksheets with any other UID get only the name field and the main start button.
		if (mWorksheet.uid.equals("challengingQuestions")) {
			setupForCQWorksheet(v);
		} else if (mWorksheet.uid.equals("challengingBeliefs")) {
			setupForCBWorksheet(v);
		}
		return v;
	}

	/**
	 * Combines the short title with the model's next number, e.g. shortTitle "ABC" and number 3
	 * give "ABC Worksheet 3".
	 */
	private String placeholderName() {
		ModelManager model = ModelManager.get(getContext());
		int number = model.nextWorksheetNumberForWorksheet(mWorksheet);
		return mWorksheet.shortTitle + " Worksheet " + number;
	}

	private void setupForCQWorksheet(View v) {
		ViewGroup cqContainer = (ViewGroup) v
				.findViewById(R.id.worksheet_new_cqContainer);
		cqContainer.setVisibility(View.VISIBLE);

		mCQStuckPointEditText = (EditText) v
				.findViewById(R.id.worksheet_new_cqStuckPointEditText);
		mCQStuckPointEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-evaluated on every edit, so clearing the field disables starting again.
				mStartWorksheetButton.setEnabled(s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mCQSelectStuckPointButton = (Button) v
				.findViewById(R.id.worksheet_new_selectStuckPointButton);
		// Captured because inside the anonymous listener `this` refers to the listener, not the
		// fragment that implements the callbacks.
		final WorksheetNewFragment callbacks = this;
		mCQSelectStuckPointButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new WorksheetResponseObjectLog(getActivity(),
						"stuckPoint", callbacks, null).show();
			}
		});

		// The stuck-point field starts empty, so starting is blocked until the watcher or the
		// picker enables it.
		mStartWorksheetButton.setEnabled(false);
	}

	/**
	 * Adds a second start button that shares the same listener. buildResponseForButton tells the
	 * two apart by which button was clicked.
	 */
	private void setupForCBWorksheet(View v) {
		mCBStuckPointWorksheetButton = (Button) v
				.findViewById(R.id.worksheet_new_startStuckPointCBWorksheetButton);
		mCBStuckPointWorksheetButton.setVisibility(View.VISIBLE);
		mCBStuckPointWorksheetButton
				.setOnClickListener(new StartWorksheetButtonClickListener());
		mStartWorksheetButton.setText("Start Worksheet for Event");
	}

	/**
	 * Runs on the background thread. The response is created by the model, named from the name
	 * field, and then adjusted by worksheet type.
	 */
	private WorksheetResponse buildResponseForButton(Button button) {
		ModelManager model = ModelManager.get(getContext());
		WorksheetResponse newResponse = model.buildResponseForWorksheet(mWorksheet);
		newResponse.name = mNameEditText.getText().toString();

		// For the CQ worksheet, the typed stuck point becomes the topic text. It is also stored
		// under the "stuckPoint" key, which is the key the stuck-point picker dialog is opened
		// with.
		if (mWorksheet.isCQWorksheet()) {
			String stuckPointText = mCQStuckPointEditText.getText().toString();
			newResponse.topicText = stuckPointText;
			WorksheetResponseObject.uniqueResponseObject("stuckPoint",
					stuckPointText, false).save();
		} else if (button.equals(mCBStuckPointWorksheetButton)) {
			newResponse.removeEventQuestionFromCBResponse();
		}
		// Saved before returning so that getId() has a value to pass to the question activity.
		newResponse.save();
		return newResponse;
	}

	private class StartWorksheetButtonClickListener implements
			View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The original label is kept so it can be restored. Disabling the button blocks a
			// second click from building a duplicate response while the first is in progress.
			final Button button = (Button) v;
			final CharSequence title = button.getText();
			button.setText(R.string.loading_new_worksheet);
			button.setEnabled(false);
			// build the response off the main thread, then start the question activity
			BackgroundUtil.doInBackground(() -> {
				WorksheetResponse newResponse = buildResponseForButton(button);
				Log.d("WorksheetNewFragment", "newResponse: " + newResponse
						+ "\nid: " + newResponse.getId() + "\nmWorksheet: "
						+ mWorksheet);

				Intent i = new Intent(getActivity(),
						WorksheetQuestionActivity.class);
				i.putExtra(WorksheetQuestionActivity.EXTRA_WORKSHEET_RESPONSE_ID,
						newResponse.getId());
				i.putExtra(ARG_PRESENTED_FROM_ASSIGNMENT, mPresentedFromAssignment);
				// View changes and startActivity must run on the main thread, so they are posted
				// back there once the response exists.
				BackgroundUtil.doInForeground(getActivity(), () -> {
					button.setText(title);
					button.setEnabled(true);
					startActivity(i);
				});
			});
		}
	}
}
