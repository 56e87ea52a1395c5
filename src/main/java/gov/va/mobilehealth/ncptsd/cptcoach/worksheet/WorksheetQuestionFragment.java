/*
 * Drives one page of a worksheet: it loads a stored question response by the id passed in its
 * arguments, shows the prompt, and binds the free-text answer, an optional picker of earlier
 * answers and, for CB worksheets, rating sliders and a list of emotions. The host activity
 * supplies navigation and the emotion list that all pages share through Callbacks. Typed text and
 * slider moves change the loaded objects in memory. The response is saved only in
 * goToNextQuestion. updateUI and updateNextButtonState recompute the Next button's label, its
 * enabled state and the error text from that in-memory state.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetEmotion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestionResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;
import gov.va.mobilehealth.ncptsd.cptcoach.shared.PageFragmentLifecycle;

import java.util.List;

/**
 * Serves as a pager page through PageFragmentLifecycle, which refreshes it on resume. As a
 * WorksheetResponseObjectLog callback it receives the object the user picks in that dialog.
 */
public class WorksheetQuestionFragment extends Fragment implements
        PageFragmentLifecycle,
        WorksheetResponseObjectLog.Callbacks
{
    /**
     * Key under which newInstance stores the response id and onCreate reads it back.
     */
    public static final String ARG_QUESTION_RESPONSE_ID = "QUESTION_RESPONSE_ID";
    /**
     * Loaded in onCreate. Text watchers and the rating write into it directly, but it reaches
     * storage only through save() in goToNextQuestion.
     */
    private WorksheetQuestionResponse mQuestionResponse;

    private WorksheetQuestion mQuestion;
    private boolean mIsLastQuestion;

    /**
     * Set in onAttach and cleared in onDetach. Click, text and selection handlers call it without
     * a null check, so they assume the fragment is attached.
     */
    private Callbacks mCallbacks;

    private TextView mTopicTextView;
    private TextView mPromptTextView;
    private EditText mResponseEditText;
    private View mResponseContainer;
    private TextView mErrorTextView;

    private Button mSelectObjectButton;

    private Button mPreviousQuestionButton;
    private Button mNextQuestionButton;

    private ViewGroup mRatingSlider;
    private TextView mRatingHeaderTextView;
    private SeekBar mRatingSeekBar;

    /**
     * Stored emotion objects not yet used on this worksheet. It is filled only when createType is
     * "emotion". The same list instance goes to the emotion picker dialog, so removing picked
     * items here also shrinks what the dialog is given next time.
     */
    private List<WorksheetResponseObject> mEmotionLogObjects;
    private Button mSelectEmotionButton;
    private Button mAddEmotionButton;
    private ViewGroup mEmotionRatingsContainer;

    public interface Callbacks {
        void goToPreviousQuestion();
        void goToNextQuestion();

        void addEmotion(WorksheetEmotion emotion);
        List<WorksheetEmotion> getEmotions();
    }

    /**
     * The response id is the only argument. The question, its worksheet and the rating are all
     * reached from the loaded response.
     */
    public static WorksheetQuestionFragment newInstance(long questionResponseId) {
        Bundle args = new Bundle();
        args.putLong(ARG_QUESTION_RESPONSE_ID, questionResponseId);

        WorksheetQuestionFragment questionFragment = new WorksheetQuestionFragment();
        questionFragment.setArguments(args);

        return questionFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement Callbacks.
        mCallbacks = (Callbacks)activity; }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onResumeFragment() { if (mQuestionResponse != null) updateUI(); }

    @Override
    public void onPauseFragment() {}

    @Override
    public void responseObjectSelected(WorksheetResponseObject object) {
        // A picked emotion on a CB worksheet becomes a new rated emotion row. Any other picked
        // object only fills the answer box.
        if (mQuestion.worksheet.isCBWorksheet() && mQuestion.selectType.equals("emotion")) {
            // The emotion is added to the host's shared list and to this page's rows, so the next
            // button logic that counts shared emotions sees it at once.
            WorksheetEmotion emotion = object.emotionForWorksheetResponse(mQuestionResponse.worksheetResponse);
            mCallbacks.addEmotion(emotion);
            addEmotion(emotion);

            // Removing the picked object stops it from being offered twice. When none remain, the
            // select button is disabled instead of opening an empty picker.
            mEmotionLogObjects.remove(object);
            updateNextButtonState();

            if (mEmotionLogObjects.size() == 0) {
                mSelectEmotionButton.setEnabled(false);
            }

        } else {
            // setText fires the answer watcher, which stores the trimmed text into the response
            // and refreshes the button label.
            mResponseEditText.setText(object.text);
        }
    }

    private static final String TAG = "WSQuestionFragment";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle args = getArguments();
        long responseId = args.getLong(ARG_QUESTION_RESPONSE_ID);
        mQuestionResponse = WorksheetQuestionResponse.load(WorksheetQuestionResponse.class, responseId);
        mQuestion = mQuestionResponse.worksheetQuestion;
        mIsLastQuestion = mQuestion.isLastQuestion();

        // Keeps these fields, including the unsaved edits, across configuration changes.
        setRetainInstance(true);

        // The action bar colour is chosen from the worksheet's uid.
        getActivity().getActionBar().setBackgroundDrawable(
                new ColorDrawable(Worksheet.colorIntForWorksheetUID(mQuestion.worksheet.uid)));
    }

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_worksheet_question, container, false);

        mTopicTextView = (TextView) v.findViewById(R.id.worksheet_question_topicTextView);
        if (!mQuestion.showsTopicText) {
            mTopicTextView.setVisibility(View.GONE);
        }

        mPromptTextView = (TextView) v.findViewById(R.id.worksheet_question_promptTextView);
        mPromptTextView.setText(mQuestion.getFormattedText());

        mResponseEditText = (EditText) v.findViewById(R.id.worksheet_question_responseEditText);
        // Pre-fills the box before the watcher is attached, so restoring the stored answer does
        // not run the watcher.
        mResponseEditText.setText(mQuestionResponse.textResponse);
        mResponseEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void  beforeTextChanged(java.lang.CharSequence s, int start, int count, int after) {};

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input that is only whitespace, such as "   ", is stored as null, so the button
                // shows Skip rather than Continue.
                String text = s.toString().trim();
                if (!text.isEmpty()) {
                    mQuestionResponse.textResponse = text;
                } else {
                    mQuestionResponse.textResponse = null;
                }

                updateNextButtonState();
            }
        });

        mResponseContainer = v.findViewById(R.id.worksheet_question_responseContainer);

        mErrorTextView = (TextView)v.findViewById(R.id.worksheet_question_errorTextView);

        mSelectObjectButton = (Button) v.findViewById(R.id.worksheet_question_selectObjectButton);
        // Must run after mSelectObjectButton is found. The CB setup below may hide the button
        // again for multi-emotion questions.
        setupObjectSelect();


        mPreviousQuestionButton = (Button)v.findViewById(R.id.worksheet_question_previousButton);
        mPreviousQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            mCallbacks.goToPreviousQuestion();
            }
        });
        // The first question of a worksheet has no previous page, so Back is disabled there.
        mPreviousQuestionButton.setEnabled(!mQuestionResponse.isFirstQuestionResponse());


        mNextQuestionButton = (Button)v.findViewById(R.id.worksheet_question_nextButton);
        mNextQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            goToNextQuestion();
            }
        });

        if (mIsLastQuestion) { mNextQuestionButton.setText("Finish"); }


        mRatingSlider = (ViewGroup)v.findViewById(R.id.worksheet_question_ratingSlider);

        // Runs after the response container and select button are looked up, because multi-emotion
        // questions hide both.
        if (mQuestion.worksheet.isCBWorksheet()) {
            setupForCBQuestion(v);
        } else {
            mRatingSlider.setVisibility(View.GONE);
        }

        // Runs last, because it needs the Next button, the topic view and the error view already
        // bound.
        updateUI();

        return v;
    }

    /**
     * Recomputes the button label, the topic line and whether the user may go on. The enabled
     * state and error visibility come only from canProceed, not from the label.
     */
    private void updateUI() {
        updateNextButtonState();

        // canProceed reloads the stored parent response, so it runs before its topic text is read.
        boolean canProceed = canProceed();
        String topicText = mQuestionResponse.worksheetResponse.topicText;
        if (topicText == null) {
            mTopicTextView.setText("No stuck point entered");
        } else {
            mTopicTextView.setText("\"" + topicText + "\"");
        }

        if (canProceed) {
            mNextQuestionButton.setEnabled(true);
            mErrorTextView.setVisibility(View.GONE);
        } else {
            mNextQuestionButton.setEnabled(false);
            mErrorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The slider value is copied into the response only for rating questions. Saving comes before
     * the host's navigation so the next page loads the stored data.
     */
    private void goToNextQuestion() {
        if (mQuestion.needsRating) {
            mQuestionResponse.rating = mRatingSeekBar.getProgress();
        }

        mQuestionResponse.save();
        mCallbacks.goToNextQuestion();
    }

    /**
     * Picks the label in this order: Finish on the last question, Continue when there is an
     * answer, or nothing to create, or a CB multi-emotion question that already has an emotion,
     * and Skip otherwise. For example, createType "emotion", no text and two shared emotions gives
     * Continue. It never changes the enabled state.
     */
    private void updateNextButtonState() {
        if (mIsLastQuestion) { mNextQuestionButton.setText("Finish"); }
        else if (mQuestionResponse.textResponse != null || mQuestion.createType == null ||
                (mQuestion.worksheet.isCBWorksheet() &&
                        mQuestion.multiEmotion && mCallbacks.getEmotions().size() > 0)) {
            mNextQuestionButton.setText("Continue");
        } else {
            mNextQuestionButton.setText("Skip");
        }
    }

    // Make sure that the latest response object has a topic text value set if it's needed
    private boolean canProceed() {
        boolean canProceed = true;

        // Only questions that need the topic text are checked. All other questions may always go
        // on.
        if (mQuestion.needsTopicText()) {
            // Loads a fresh copy from storage, because the in-memory parent response does not see
            // a topic text saved from another page.
            WorksheetQuestionResponse reloadedQuestionResponse = WorksheetQuestionResponse.load(WorksheetQuestionResponse.class, mQuestionResponse.getId());

            // This should always be true - if it's not something is wrong
            if (reloadedQuestionResponse != null && reloadedQuestionResponse.getId().equals(mQuestionResponse.getId())) {
                // Takes the stored parent response, so a topic text saved from another page is seen
                // here, while the answer typed on this page is kept.
                mQuestionResponse.worksheetResponse = reloadedQuestionResponse.worksheetResponse;
                canProceed = mQuestionResponse.worksheetResponse.topicText != null;
            } else {
                // If the reload fails or returns a different record, the user is blocked and the
                // error text is shown.
                canProceed = false;
            }
        }

        return canProceed;

    }

    /**
     * Shows the "Use Existing" button only when the question has a select type and at least one
     * stored object of that type exists. Otherwise the button keeps the visibility set in the
     * layout.
     */
    private void setupObjectSelect() {
        final String selectType = mQuestion.selectType;
        if (selectType != null) {
            List<WorksheetResponseObject> objects = WorksheetResponseObject.getAllObjectsOfType(selectType);

            if (objects.size() != 0) {
                mSelectObjectButton.setVisibility(View.VISIBLE);

                String objectName = WorksheetResponseObject.nameForObjectType(selectType);
                String buttonText = "Use Existing " + objectName;
                mSelectObjectButton.setText(buttonText);

                mSelectObjectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes null rather than a list, unlike the emotion picker, which passes
                        // the filtered unused objects.
                        WorksheetResponseObjectLog responseLog = new WorksheetResponseObjectLog(getActivity(), mQuestion.selectType, WorksheetQuestionFragment.this, null);
                        responseLog.show();
                    }
                });
            }
        }
    }

    private void setupForCBQuestion(View v) {
        // On rating questions the page slider is bound, and questions that also create an answer
        // get a header saying what is being rated.
        if (mQuestion.needsRating) {
            if (mQuestion.createType != null) {
                mRatingHeaderTextView = (TextView)v.findViewById(R.id.worksheet_question_ratingTextView);
                mRatingHeaderTextView.setVisibility(View.VISIBLE);
                mRatingHeaderTextView.setText(ratingHeaderText());
            }

            // A null emotion makes the listener update only the percent label. goToNextQuestion
            // reads the value straight from the seek bar.
            mRatingSeekBar = setupRatingSlider(mRatingSlider, null);
            mRatingSeekBar.setProgress(mQuestionResponse.rating);
        } else {
            mRatingSlider.setVisibility(View.GONE);
        }

        // Questions with nothing to create hide the free-text answer entirely.
        if (mQuestion.createType == null) {
            mResponseContainer.setVisibility(View.GONE);
        } else if (mQuestion.createType.equals("emotion")) {
            mEmotionLogObjects = getUnusedEmotionObjects();

            mAddEmotionButton = (Button)v.findViewById(R.id.worksheet_question_addEmotionButton);
            mAddEmotionButton.setVisibility(View.VISIBLE);
            mAddEmotionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new unsaved object has no id, so addEmotion gives it an editable name
                    // field instead of a fixed label.
                    WorksheetResponseObject object = new WorksheetResponseObject();
                    object.objectType = "emotion";
                    object.isExample = false;
                    WorksheetEmotion emotion = object.emotionForWorksheetResponse(mQuestionResponse.worksheetResponse);
                    mCallbacks.addEmotion(emotion);
                    addEmotion(emotion);
                    updateNextButtonState();
                }
            });

            // The select button is bound only when unused emotions exist, so mSelectEmotionButton
            // stays null otherwise.
            if (mEmotionLogObjects.size() > 0) {
                mSelectEmotionButton = (Button)v.findViewById(R.id.worksheet_question_selectEmotionButton);
                mSelectEmotionButton.setVisibility(View.VISIBLE);
                mSelectEmotionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WorksheetResponseObjectLog responseLog = new WorksheetResponseObjectLog(getActivity(), "emotion", WorksheetQuestionFragment.this, mEmotionLogObjects);
                        responseLog.show();
                    }
                });
            }
        }

        // Multi-emotion questions replace the single answer box and picker with the list of
        // emotion rating rows.
        if (mQuestion.multiEmotion) {
            if (mSelectObjectButton != null) mSelectObjectButton.setVisibility(View.GONE);
            if (mResponseContainer != null) mResponseContainer.setVisibility(View.GONE);

            mEmotionRatingsContainer = (ViewGroup)v.findViewById(R.id.worksheet_question_emotionRatingsContainer);
            mEmotionRatingsContainer.setVisibility(View.VISIBLE);

            loadEmotions();
        }
    }

    /**
     * Starts from every stored emotion object and removes those already attached to the shared
     * emotions. Removal matches on equals, and the returned list is the one obtained from
     * getAllObjectsOfType.
     */
    private List<WorksheetResponseObject> getUnusedEmotionObjects() {
        List<WorksheetResponseObject> objects = WorksheetResponseObject.getAllObjectsOfType("emotion");

        List<WorksheetEmotion> worksheetEmotions = mCallbacks.getEmotions();
        for (WorksheetEmotion emotion : worksheetEmotions) {
            objects.remove(emotion.responseObject);
        }

        return objects;
    }

    private String ratingHeaderText() {
        String text = "Rate your belief ";
        // For example, "stuckPoint" gives "Rate your belief in the thought / stuck point ". An
        // unmatched type leaves just "Rate your belief ", and the trailing space is kept.
        if (mQuestion.selectType.equals("stuckPoint")) {
            text += "in the thought / stuck point ";
        } else if (mQuestion.selectType.equals("alternativeThought")) {
            text += "in the alternative thought ";
        }

        return text;
    }

    /**
     * Rebuilds the rows from the shared list. removeAllViews stops rows from being duplicated when
     * this is called again.
     */
    private void loadEmotions() {
        mEmotionRatingsContainer.removeAllViews();

        List<WorksheetEmotion> emotions = mCallbacks.getEmotions();
        // Walks backwards because addEmotion inserts at the top. For [A, B, C] it adds C, then B
        // above it, then A, so the rows appear as A, B, C.
        for (int i = emotions.size() - 1; i >= 0; i--) {
            WorksheetEmotion emotion = emotions.get(i);

            // On rating-only pages, with no createType, emotions whose name was never filled in
            // are left out.
            if (mQuestion.createType != null || emotion.responseObject.text != null) {
                addEmotion(emotion);
            }
        }
    }

    private void addEmotion(final WorksheetEmotion emotion) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View ratingContainer = inflater.inflate(R.layout.include_worksheet_question_emotion, null);

        TextView emotionTextView = (TextView)ratingContainer.findViewById(R.id.worksheet_emotion_textView);
        EditText emotionEditText = (EditText)ratingContainer.findViewById(R.id.worksheet_emotion_editText);

        // A question that creates emotions edits the first rating. Otherwise the row edits the
        // second rating.
        final boolean isEditingRating = (mQuestion.createType != null);

        // Only a newly created, unsaved emotion gets an editable name. Stored emotions show their
        // text read-only.
        if (isEditingRating && emotion.responseObject.getId() == null) {
            emotionTextView.setVisibility(View.GONE);
            emotionEditText.setText(emotion.responseObject.text);
            emotionEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {}
                public void  beforeTextChanged(java.lang.CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Unlike the main answer this text is not trimmed. Only an empty field becomes
                    // null.
                    if (s.length() > 0) {
                        emotion.responseObject.text = s.toString();
                    } else {
                        emotion.responseObject.text = null;
                    }

                    updateNextButtonState();
                }
            });
        } else {
            emotionEditText.setVisibility(View.GONE);
            emotionTextView.setText(emotion.responseObject.text);

        }


        ViewGroup sliderContainer = (ViewGroup)ratingContainer.findViewById(R.id.worksheet_emotion_ratingSlider);
        SeekBar slider = setupRatingSlider(sliderContainer, emotion);
        // The slider starts at whichever rating this page edits. The listener is attached first,
        // so a non-default value also updates the percent label.
        slider.setProgress(isEditingRating ? emotion.firstRating : emotion.secondRating);

        // Index 0 puts each new row at the top, so emotions added with the button appear above the
        // existing ones.
        mEmotionRatingsContainer.addView(ratingContainer, 0);
    }

    /**
     * Wires the seek bar inside the given slider layout and returns it. With a non-null emotion
     * each move writes the emotion's first or second rating, using the same createType rule as
     * addEmotion.
     */
    public SeekBar setupRatingSlider(ViewGroup slider, final WorksheetEmotion emotion) {
        final TextView sliderText = (TextView)slider.findViewById(R.id.worksheet_rating_slider_textView);
        SeekBar seekBar = (SeekBar)slider.findViewById(R.id.worksheet_rating_slider_seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the raw progress followed by a percent sign, for example 40
                // shows as "40%".
                sliderText.setText(progress + "%");

                if (emotion != null) {
                    if (mQuestion.createType != null) {
                        emotion.firstRating = progress;
                    } else {
                        emotion.secondRating = progress;
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        return seekBar;
    }
}
