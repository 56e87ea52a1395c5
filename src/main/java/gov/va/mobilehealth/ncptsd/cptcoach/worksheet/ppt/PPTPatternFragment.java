package gov.va.mobilehealth.ncptsd.cptcoach.worksheet.ppt;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestionResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetResponseObjectLog;

import java.util.Date;
import java.util.List;

/**
 * <p>PPTPatternFragment presents a single problematic thinking pattern and lets the user
 * associate stuck points with it.</p>
 * 
 * <p>Each stuck point chosen for the pattern ({@link WorksheetQuestion}) is stored as a
 * {@link WorksheetQuestionResponse} holding the stuck point text and the user's response.</p>
 */
public class PPTPatternFragment extends Fragment implements
		WorksheetResponseObjectLog.Callbacks {
	/**
	 * Delay in milliseconds before focus moves to a newly added stuck point, so the new row is in
	 * the layout before a screen reader is pointed at it.
	 */
	private static long ACCESSIBILITY_DELAY = 300L;
	protected static final String ARG_PATTERN_ID = "PATTERN_ID";
	/**
	 * Set only by responseObjectSelected, so rows rebuilt from saved responses never take focus;
	 * the delayed runnable clears it after use.
	 */
	public Boolean newStuckPointAdded = false;

	private WorksheetQuestion mPattern;
	private WorksheetResponse mPatternResponse;
	private ViewGroup mStuckPointsContainer;
	private Button mAddStuckPointButton;
	private TextView mHeaderTextView;
	private List<WorksheetResponseObject> mStuckPoints;

	/**
	 * Newly configured PPTPatternFragment for pattern
	 * 
	 * @param patternId
	 *            id of the {@link WorksheetQuestion} pattern
	 * @return PPTPatternFragment for pattern identified by patternId
	 */
	public static PPTPatternFragment newInstance(long patternId) {
		Bundle args = new Bundle();
		args.putLong(ARG_PATTERN_ID, patternId);
		PPTPatternFragment fragment = new PPTPatternFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps these fields across configuration changes, so onCreate does
		// not run again on rotation and the response is not re-stamped.
		setRetainInstance(true);
		mPattern = WorksheetQuestion.load(WorksheetQuestion.class,
				getArguments().getLong(ARG_PATTERN_ID));
		mPatternResponse = ModelManager.get(getContext()).pptResponseForPattern(
				mPattern);
		// Opening a pattern stamps its response with the current time and saves it before any
		// stuck point is chosen.
		mPatternResponse.timestamp = new Date();
		mPatternResponse.save();
		// All logged stuck points; loadStuckPoints and responseObjectSelected remove the ones
		// already used, so the picker only offers the rest.
		mStuckPoints = WorksheetResponseObject.getAllObjectsOfType("stuckPoint");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_ppt_pattern, container,
				false);

		// Set here, since the retained instance skips onCreate when the activity is recreated.
		int index = mPattern.worksheet.questions().indexOf(mPattern);
		int number = mPattern.worksheet.questions().size();
		// Index is zero-based, so the first of five patterns reads "Pattern 1 of 5".
		this.getActivity().getActionBar().setTitle("Pattern "+ (index+1) + " of "+number);
		this.getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Worksheet.colorIntForWorksheetUID("problematicThinking")));

		mHeaderTextView = (TextView) v
				.findViewById(R.id.ppt_pattern_headerTextView);

		mHeaderTextView.setText(Html.fromHtml(mPattern.text));

		mStuckPointsContainer = (ViewGroup) v
				.findViewById(R.id.ppt_pattern_stuckPointsContainer);
		mAddStuckPointButton = (Button) v
				.findViewById(R.id.ppt_pattern_addStuckPointButton);
		final WorksheetResponseObjectLog.Callbacks callbacks = this;
		mAddStuckPointButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new WorksheetResponseObjectLog(
						getActivity(), "stuckPoint", callbacks, mStuckPoints).show();
			}
		});
		// Nothing to choose when no stuck points have been logged.
		mAddStuckPointButton.setEnabled(mStuckPoints.size() > 0);

		loadStuckPoints();

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Clear focus from text fields so other views are readable for screen
		// readers
		View v = getActivity().getCurrentFocus();
		if (v != null) {
			v.clearFocus();
		}
	}

	private void loadStuckPoints() {
		for (final WorksheetQuestionResponse stuckPointResponse : mPatternResponse
				.questionResponses()) {
			addStuckPointResponse(stuckPointResponse);

			// Drops the logged stuck point with this text from the choices, so one stuck point
			// cannot be attached to the same pattern twice.
			WorksheetResponseObject o = WorksheetResponseObject
					.uniqueResponseObject("stuckPoint",
							stuckPointResponse.stuckPointText, false);
			mStuckPoints.remove(o);
		}
	}

	private void addStuckPointResponse(
			final WorksheetQuestionResponse stuckPointResponse) {
		LayoutInflater li = LayoutInflater.from(getActivity());
		View v = li.inflate(R.layout.include_ppt_pattern_stuckpoint, null);

		TextView tv = (TextView) v
				.findViewById(R.id.ppt_pattern_stuckpoint_textView);
		tv.setText("\"" + stuckPointResponse.stuckPointText + "\"");

		final EditText et = (EditText) v
				.findViewById(R.id.ppt_pattern_stuckpoint_editText);
		et.setText(stuckPointResponse.textResponse);
		final View view = v;
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the focus leaves the EditText then update our data
				if (!hasFocus) {
					// The response is stored only when focus leaves the field, not on each
					// keystroke.
					stuckPointResponse.textResponse = et.getText().toString();
					stuckPointResponse.save();
				}
			}
		});

		mStuckPointsContainer.addView(v);

		// After a short delay, move the focus to a newly added stuck point so
		// users of screen readers will hear it read
		Handler h = new Handler();
		// Every added row posts this runnable, but only the first to see the flag acts; it resets
		// the flag so later ones do nothing.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The user may have left the screen during the delay.
				if (newStuckPointAdded == true && getActivity() != null) {

					final View currentFocus = getActivity().getCurrentFocus();
					if (currentFocus != null) {
						currentFocus.clearFocus();
					}

					view.requestFocus();
					view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					view.setNextFocusDownId(et.getId());
					newStuckPointAdded = false;
				}
			}
		}, ACCESSIBILITY_DELAY);
	}

	// implementation of WorksheetResponseObjectLog.Callbacks
	@Override
	public void responseObjectSelected(WorksheetResponseObject o) {
		// The new response is linked to both the pattern response and the pattern. It is saved
		// before its row is built, so later focus-change saves update this record.
		WorksheetQuestionResponse qr = new WorksheetQuestionResponse();
		qr.worksheetResponse = mPatternResponse;
		qr.worksheetQuestion = mPattern;
		qr.stuckPointText = o.text;
		qr.save();
		// Must be set before addStuckPointResponse posts its runnable, or the new row will not get
		// focus.
		newStuckPointAdded = true;
		addStuckPointResponse(qr);
		mStuckPoints.remove(o);
		// Once every logged stuck point is attached, there is nothing left to add.
		if (mStuckPoints.size() == 0) {
			mAddStuckPointButton.setEnabled(false);
		}
	}

}
