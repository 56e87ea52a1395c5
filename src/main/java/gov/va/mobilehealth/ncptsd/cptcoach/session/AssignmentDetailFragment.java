/*
 * Displays one session assignment: its instructions, a daily reminder time, free-text notes, and
 * checklists of writing, reading, worksheet and example tasks taken from the model, plus buttons
 * to start the next assignment, browse earlier ones or resume a previewed one. onCreate chooses
 * the assignment and decides whether it is a preview. onCreateView binds the fixed widgets,
 * onResume rebuilds the task lists every time the screen returns, and onPause writes the notes
 * back. A previewed assignment hides the reminder and navigation controls and drops the
 * daily-entry actions. An activity that implements Callbacks is asked to switch to another
 * assignment number.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.SessionAssignment;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ToDo;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WritingAssignment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.ReadingViewActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.util.DateUtils;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetDetailActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetNewActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetResponseActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.stuckpoint.StuckPointLogActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Also acts as the AssignmentLog listener, so picking an earlier assignment in that dialog comes
 * back through previousAssignmentSelected.
 */
public class AssignmentDetailFragment extends Fragment implements AssignmentLog.Callbacks
{
    /**
     * Key used for the assignment number in fragment arguments, in saved state and in the intent
     * extra sent to AssignmentDetailActivity; -1 under this key means "use the current
     * assignment".
     */
    private static final String ARG_ASSIGNMENT_NUMBER = "ASSIGNMENT_NUMBER";

    private static final String TAG = "AssignmentDetailFrag";
    /**
     * Prints full weekday, full month name and the day without padding, for example "Monday, March
     * 4".
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("EEEE, MMMM d");
    /**
     * Twelve-hour clock with padded hour and AM/PM marker, so 14:05 prints as "02:05 PM".
     */
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("hh:mm a");

    private ModelManager mModel;
    /**
     * The assignment shown. It is compared by identity with the model's current assignment in
     * onResume.
     */
    private SessionAssignment mSessionAssignment;
    /**
     * True when the shown assignment's number differs from the current assignment's number; fixed
     * once in onCreate.
     */
    private boolean mIsPreviewMode;
    /**
     * Set only when the host activity implements Callbacks and cleared on detach, so it is null
     * while detached or under other hosts.
     */
    private Callbacks mCallbacks;

    private TextView mInstructionsTextView;
    private Button mReminderTimeButton;
    private Switch mReminderSwitch;
    /**
     * Built once per view creation, seeded with the stored reminder hour and minute; it writes the
     * picked time back to the model.
     */
    private TimePickerDialog mReminderTimePicker;
    private ViewGroup mReminderContainer;

    private ViewGroup mWritingContainer;
    private ViewGroup mWorksheetSectionsContainer;
    private ViewGroup mReadingsContainer;
    private ViewGroup mExamplesContainer;

    private EditText mNotesEditText;

    private Button mNextAssignmentButton;
    private Button mPreviousAssignmentsButton;
    private Button mMakeCurrentButton;
    private Button mReturnToCurrentButton;

    /**
     * Implemented by a host activity that can replace this fragment with the assignment of a given
     * number.
     */
    public interface Callbacks
    {
        void goToAssignmentNumber(int number);
    }

    /**
     * Opens a fresh AssignmentDetailActivity for the chosen number rather than changing this
     * fragment, so the current screen stays on the back stack underneath.
     */
    @Override
    public void previousAssignmentSelected(int number) {
        Intent i = new Intent(getActivity(), AssignmentDetailActivity.class);
        i.putExtra(ARG_ASSIGNMENT_NUMBER, number);
        startActivity(i);
    }

    /**
     * Passing -1 gives the same result as passing no number: onCreate falls back to the model's
     * current assignment.
     */
    public static AssignmentDetailFragment newInstance(int number) {
        Bundle args = new Bundle();
        args.putInt(ARG_ASSIGNMENT_NUMBER, number);
        AssignmentDetailFragment fragment = new AssignmentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore fragment's state as needed
        setRetainInstance(true);
        setHasOptionsMenu(true);
        int sessionNumber = -1;

        // Arguments take priority; saved state is read only when there are no arguments at all. A
        // missing key in either yields -1.
        Bundle args = getArguments();
        if (args != null) {
            sessionNumber = args.getInt(ARG_ASSIGNMENT_NUMBER, -1);
        }
        else if (savedInstanceState != null) {
            sessionNumber = savedInstanceState.getInt(ARG_ASSIGNMENT_NUMBER, -1);
        }

        // -1 means no number was given, so the model's current assignment is shown, which also
        // makes mIsPreviewMode false.
        if (sessionNumber == -1) {
            mSessionAssignment = ModelManager.get(getContext()).getCurrentAssignment();
        }
        else {
            mSessionAssignment = SessionAssignment.getAssignmentWithNumber(sessionNumber);
        }
        // Compares numbers, not instances. Opening, say, assignment 3 while the current one is 5
        // gives preview mode; opening 5 directly does not.
        mIsPreviewMode = mSessionAssignment.number != ModelManager.get(getContext()).getCurrentAssignment().number;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i(TAG, "onSaveInstanceState");
        // Stores the number so a recreated fragment without arguments can find the same
        // assignment.
        savedInstanceState.putInt(ARG_ASSIGNMENT_NUMBER, mSessionAssignment.number);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_assignment_detail, parent, false);

        mModel = ModelManager.get(getContext());
        mInstructionsTextView = (TextView)v.findViewById(R.id.assignment_detail_instructionsTextView);
        String html;
        // In CPT-C mode the CPT-C instructions win, and the standard text is the fallback whenever
        // the CPT-C field is null.
        if (mModel.isCptCMode()) {
            html = mSessionAssignment.instructionsC;
            if (html == null) {
                html = mSessionAssignment.instructions;
            }
        }
        else {
            html = mSessionAssignment.instructions;
        }
        Spanned instructions = Html.fromHtml(html);
        mInstructionsTextView.setText(instructions);

        // Reminder time comes from the model. On first use it defaults to the start of the current
        // hour, so opening the screen at 14:37 stores and shows 14:00 ("02:00 PM").
        DateTime aTime = mModel.getAssignmentReminderDate();
        if (aTime == null) {
            aTime = new DateTime()
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0)
                    .withMillisOfSecond(0);
            mModel.setAssignmentReminderDate(aTime);
        }

        mReminderTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // Keeps today's date and puts in the picked hour and minute with seconds zeroed,
                // then saves it and refreshes the button label.
                DateTime time = new DateTime()
                        .withHourOfDay(hour)
                        .withMinuteOfHour(minute)
                        .withSecondOfMinute(0);

                mModel.setAssignmentReminderDate(time);
                setReminderTimeButtonText(time);
            }
        }, aTime.getHourOfDay(), aTime.getMinuteOfHour(), false);

        mReminderContainer = (ViewGroup)v.findViewById(R.id.assignment_detail_reminderContainer);
        // The stored enabled flag decides the starting switch state and whether the time button is
        // shown; the two stay in step through the listener below.
        boolean enabled = mModel.isAssignmentReminderEnabled();
        mReminderTimeButton = (Button)v.findViewById(R.id.assignment_reminder_timeButton);
        mReminderTimeButton.setVisibility(enabled ? Button.VISIBLE : Button.GONE);
        setReminderTimeButtonText(aTime);
        mReminderTimeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mReminderTimePicker.show();
            }
        });

        mReminderSwitch = (Switch)v.findViewById(R.id.assignment_detail_reminderSwitch);
        mReminderSwitch.setChecked(enabled);
        mReminderSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                // Toggling saves the flag at once and shows or hides the time button, so the time
                // can be changed only while reminders are on.
                mModel.setAssignmentReminderEnabled(enabled);
                mReminderTimeButton.setVisibility(enabled ? Button.VISIBLE : Button.GONE);
            }
        });

        // Displaying all the necessary assignments
        mWritingContainer = (ViewGroup)v.findViewById(R.id.assignment_detail_writingSectionContainer);
        mReadingsContainer = (ViewGroup)v.findViewById(R.id.assignment_detail_readingsSectionContainer);
        mWorksheetSectionsContainer = (ViewGroup)v.findViewById(R.id.assignment_detail_worksheetSectionsContainer);
        mExamplesContainer = (ViewGroup)v.findViewById(R.id.assignment_detail_examplesSectionContainer);

        // Displays notes to user
        mNotesEditText = (EditText)v.findViewById(R.id.assignment_detail_notesEditText);
        // Loaded once per view; edits live only in the field until onPause copies them back into
        // the assignment.
        mNotesEditText.setText(mSessionAssignment.notes);
        mNotesEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Dismisses the soft keyboard when focus leaves the notes field.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        mNextAssignmentButton = (Button)v.findViewById(R.id.assignment_detail_startNextAssignmentButton);
        mNextAssignmentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                presentNextAssignmentAlert();
            }
        });

        // last assignent doesn't show "Start Next Assignment" button
        if (ModelManager.get(getContext()).getCurrentAssignment().number == 12) {
            mNextAssignmentButton.setVisibility(Button.GONE);
        }

        // Kept in a local so the anonymous click listener below can pass this fragment as the
        // dialog's listener; inside the listener, this would mean the listener itself.
        final AssignmentLog.Callbacks callbacks = this;
        mPreviousAssignmentsButton = (Button)v.findViewById(R.id.assignment_detail_previousAssignmentsButton);
        // if we're on the first assignent don't show the "Previous Assignments" button
        if (mSessionAssignment.number == 1) {
            mPreviousAssignmentsButton.setVisibility(Button.GONE);
        }
        else { // else, hook up the button to the assignment list
            mPreviousAssignmentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AssignmentLog(getActivity(), callbacks).show();
                }
            });
        }


        // Runs after the buttons above are set up, so preview mode overrides their visibility.
        if (mIsPreviewMode) {
            setupPreviewMode(v);
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the help item, handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_item_help:
                Intent i = new Intent(getActivity(), HelpActivity.class);
                // Tells HelpActivity which layout to show for this screen.
                i.putExtra("LAYOUT_ID", R.layout.fragment_assignment_help);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when a task activity is opened from here, so notes are
        // saved before another screen can read the assignment.
        mSessionAssignment.notes = mNotesEditText.getText().toString();
        mSessionAssignment.save();
    }

    /**
     * Coming back to this screen may find that the current assignment has changed while it was
     * away (another number, a reset, a new treatment type: the model then holds a new instance).
     * If the host implements Callbacks, it is asked to show the new current assignment.
     * Otherwise the to-do lists are rebuilt from the model, so completion checkmarks reflect work
     * done in the activities started from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Read before the comparison so the host gets the number of whatever the model now treats
        // as current.
        int aNumber = ModelManager.get(getContext()).getCurrentAssignment().number;
        // If the instances differ but there is no Callbacks host, the lists are still rebuilt for
        // the assignment already shown.
        if (mSessionAssignment != ModelManager.get(getContext()).getCurrentAssignment() && mCallbacks != null) {
            mCallbacks.goToAssignmentNumber(aNumber);
        } else {
            loadToDos();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Hosts that do not implement Callbacks leave mCallbacks null, and onResume then always
        // reloads the lists.
        if (activity instanceof Callbacks) {
            mCallbacks = (Callbacks)activity;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mCallbacks = null;
    }

    private void setReminderTimeButtonText(DateTime dateTime) {
        // Shows, for example, "Reminder time: 07:30 PM".
        mReminderTimeButton.setText("Reminder time: " + TIME_FORMATTER.print(dateTime));
    }

    private void setupPreviewMode(View v) {
        // Titles the action bar with the previewed assignment, because it is not the current one.
        getActivity().getActionBar().setTitle(mSessionAssignment.getTitle());
        mMakeCurrentButton = (Button)v.findViewById(R.id.assignment_detail_makeCurrentButton);
        mMakeCurrentButton.setVisibility(Button.VISIBLE);
        mMakeCurrentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Resuming goes through a confirmation dialog instead of switching at once.
                presentResumeAssignmentAlert();
            }
        });

        mReturnToCurrentButton = (Button)v.findViewById(R.id.assignment_detail_returnToCurrentButton);
        mReturnToCurrentButton.setVisibility(Button.VISIBLE);
        mReturnToCurrentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Leaves the preview by acting like the back button, returning to whatever screen
                // opened it.
                getActivity().onBackPressed();
            }
        });

        // hide buttons and hints
        mNextAssignmentButton.setVisibility(Button.GONE);
        mPreviousAssignmentsButton.setVisibility(Button.GONE);

        // hide reminder stuff
        mReminderContainer.setVisibility(ViewGroup.GONE);

    }

    /**
     * Called from onResume, so checkmarks are rebuilt after every return from a task activity.
     * Writing, worksheet and reading to-dos are grouped and handed to their loaders. Example
     * reviews are shown directly, and any other task type is ignored.
     */
    private void loadToDos() {
        List<ToDo> allToDos;
        // CPT-C mode takes its own to-do list from the assignment.
        if (ModelManager.get(getContext()).isCptCMode()) {
            allToDos = mSessionAssignment.toDosC();
        }
        else {
            allToDos = mSessionAssignment.toDos();
        }

        List<ToDo> writings = new ArrayList<>();
        List<ToDo> worksheets = new ArrayList<>();
        List<ToDo> readings = new ArrayList<>();

        for (int i = 0; i < allToDos.size(); i++) {
            ToDo aToDo = allToDos.get(i);
            if (aToDo.taskType.equals("writingAssignment")) {
                writings.add(aToDo);
            }
            else if (aToDo.taskType.equals("worksheet")) {
                worksheets.add(aToDo);
            }
            else if (aToDo.taskType.equals("reading")) {
                readings.add(aToDo);
            }
            else if (aToDo.taskType.equals("reviewExamples")) {
                // Each reviewExamples to-do clears the examples list before filling it, so if
                // there are several, only the last one's examples remain.
                mExamplesContainer.setVisibility(ViewGroup.VISIBLE);
                Worksheet w = Worksheet.getWorksheetWithUID(aToDo.taskUid);
                loadExamplesForWorksheet(w);
            }
        }

        loadWritings(writings);
        loadReadings(readings);
        loadWorksheets(worksheets);
    }

    private void loadWritings(List<ToDo> writings) {
        // With no writing tasks both the list and its header are hidden, and nothing is inflated.
        if (writings.size() == 0) {
            mWritingContainer.setVisibility(ViewGroup.GONE);
            getView().findViewById(R.id.assignment_detail_writingHeaderTextView).setVisibility(TextView.GONE);
            return;
        }

        // Cleared first because this runs on every resume and rows would otherwise pile up.
        mWritingContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < writings.size(); i++) {
            final ToDo aToDo = writings.get(i);
            boolean completed = false;
            // A writing counts as done once it has at least one photo attached.
            if (aToDo.writing.photos().size() > 0) {
                completed = true;
            }

            String title = WritingAssignment.titleForTaskUid(aToDo.taskUid);
            View includedView = inflater.inflate(R.layout.include_list_item_checked, null);

            CheckedTextView writingTextView = (CheckedTextView)includedView.findViewById(R.id.list_item_checkedTextView);
            // Row text is "Write " plus the task's title, and the accessibility label adds "
            // Button".
            writingTextView.setText("Write " + title);
            writingTextView.setContentDescription("Write " + title + " Button");
            writingTextView.setChecked(completed);
            writingTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(getActivity(), WritingAssignmentActivity.class);
                    // The activity gets the to-do's id, not the writing itself, and looks the task
                    // up from it.
                    i.putExtra("TODO_ID", aToDo.getId());
                    startActivity(i);
                }
            });

            mWritingContainer.addView(includedView);

            // Logic for allowing review
            if (aToDo.daily && completed) {
                View reviewIncludedView = inflater.inflate(R.layout.include_list_item_checked, null);

                CheckedTextView reviewTextView = (CheckedTextView)reviewIncludedView.findViewById(R.id.list_item_checkedTextView);
                reviewTextView.setText("Review " + title);
                reviewTextView.setContentDescription("Review " + title + " Button");
                reviewTextView.setChecked(DateUtils.dateIsToday(aToDo.writing.timestamp));
                reviewTextView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(getActivity(), WritingAssignmentActivity.class);
                        i.putExtra("TODO_ID", aToDo.getId());
                        // Same activity as the write row, opened with the review flag.
                        i.putExtra("IS_REVIEW", true);
                        startActivity(i);
                    }
                });

                mWritingContainer.addView(reviewIncludedView);

            }
        }
    }

    private void loadReadings(List<ToDo> readings) {
        // With no reading tasks the list and its header are hidden.
        if (readings.size() == 0) {
            mReadingsContainer.setVisibility(ViewGroup.GONE);
            getView().findViewById(R.id.assignment_detail_readingsHeaderTextView).setVisibility(TextView.GONE);
            return;
        }

        mReadingsContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < readings.size(); i++) {
            final ToDo aToDo = readings.get(i);

            View includedView = inflater.inflate(R.layout.include_list_item_checked, null);

            CheckedTextView readingTextView = (CheckedTextView)includedView.findViewById(R.id.list_item_checkedTextView);
            readingTextView.setText(aToDo.reading.title);
            readingTextView.setContentDescription(aToDo.reading.title + " Button");
            // The checkmark mirrors the reading's own completed flag.
            readingTextView.setChecked(aToDo.reading.completed);
            readingTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(getActivity(), ReadingViewActivity.class);
                    // ReadingViewActivity gets the reading's uid, not the to-do id.
                    i.putExtra("READING_UID", aToDo.reading.uid);
                    startActivity(i);
                }
            });

            mReadingsContainer.addView(includedView);
        }
    }

    private void loadWorksheets(List<ToDo> worksheets) {
        // Only the container is hidden here; each worksheet section brings its own header, so
        // there is no separate header to hide.
        if (worksheets.size() == 0) {
            mWorksheetSectionsContainer.setVisibility(ViewGroup.GONE);
            return;
        }

        // Sections are rebuilt from scratch on each resume; each worksheet to-do adds one section
        // in list order.
        mWorksheetSectionsContainer.removeAllViews();

        for (int i = 0; i < worksheets.size(); i++) {
            ToDo aToDo = worksheets.get(i);
            loadSectionForWorksheet(aToDo.worksheet);
        }
    }

    /**
     * Builds one freshly inflated section per worksheet, so checkmarks start from the layout
     * default every load. Stuck point log worksheets, PPT worksheets and the rest each get a
     * different header, daily row and response list.
     */
    private void loadSectionForWorksheet(final Worksheet worksheet) {
        ViewGroup wContainer = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.include_assignment_detail_worksheet_section, null);
        TextView headerText = (TextView)wContainer.findViewById(R.id.worksheet_section_headerTextView);

        View dResponseRow = wContainer.findViewById(R.id.worksheet_section_dailyResponseRow);
        CheckedTextView dailyResponseText = (CheckedTextView)dResponseRow.findViewById(R.id.list_item_checkedTextView);
        ViewGroup otherResponsesContainer = (ViewGroup)wContainer.findViewById(R.id.worksheet_section_responsesContainer);
        otherResponsesContainer.removeAllViews();
        // Stuck point log: the row is checked when at least one stuckPoint object exists, no
        // matter when it was logged, and no response rows are listed.
        if (worksheet.isSPLWorksheet()) {
            headerText.setText(worksheet.title.toUpperCase());
            dailyResponseText.setText("Log a Stuck Point");
            dailyResponseText.setChecked(WorksheetResponseObject.getAllObjectsOfType("stuckPoint").size() > 0);
            otherResponsesContainer.setVisibility(ViewGroup.GONE);

            // In preview the row still shows its state but does nothing when tapped.
            if (!mIsPreviewMode) {
                dailyResponseText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(getActivity(), StuckPointLogActivity.class);
                        startActivity(i);
                    }
                });
            }

        }
        else if (worksheet.isPPTWorksheet()) {
            // PPT sections use the worksheet title as is, while other worksheets get the short
            // title in the header.
            headerText.setText(worksheet.title);

            if (mIsPreviewMode) {
                // Preview hides the daily entry row, leaving only past responses.
                dResponseRow.setVisibility(ViewGroup.GONE);
            }
            else {
                dailyResponseText.setText("Daily work");
                dailyResponseText.setContentDescription("Daily work Button");
                dailyResponseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PPT daily work opens WorksheetDetailActivity for the worksheet uid, not
                        // the new-response screen.
                        Intent i = new Intent(getActivity(), WorksheetDetailActivity.class);
                        i.putExtra("WORKSHEET_UID", worksheet.uid);
                        startActivity(i);
                    }
                });
            }

            // The daily row's check depends on whether a response from today is listed.
            loadPPTResponsesInContainer(worksheet.responses(), otherResponsesContainer, dailyResponseText);
        }
        else {
            // For example, a short title of "ABC" gives the header "ABC WORKSHEETS".
            headerText.setText(worksheet.shortTitle + " WORKSHEETS");

            if (mIsPreviewMode) {
                dResponseRow.setVisibility(ViewGroup.GONE);
            }
            else {
                dailyResponseText.setText("Daily worksheet");
                dailyResponseText.setContentDescription("Daily worksheet Button");
                dailyResponseText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(getActivity(), WorksheetNewActivity.class);
                        i.putExtra("WORKSHEET_UID", worksheet.uid);
                        // Tells the new worksheet screen it was opened from an assignment.
                        i.putExtra("PRESENTED_FROM_ASSIGNMENT", true);
                        startActivity(i);
                    }
                });
            }

            loadResponsesInContainer(worksheet.responses(), otherResponsesContainer, dailyResponseText);
        }
        mWorksheetSectionsContainer.addView(wContainer);
    }

    /**
     * Adds one row per non-empty response and checks the daily row when any listed response has
     * today's timestamp. It only ever sets the check to true, so the fresh section's default
     * stands when none match.
     */
    private void loadResponsesInContainer(List<WorksheetResponse> responses, ViewGroup rContainer, CheckedTextView dailyResponseTextView) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // In preview an empty response list shows a "None completed" placeholder instead of
        // nothing.
        if (mIsPreviewMode && responses.size() == 0) {
            View v = inflater.inflate(android.R.layout.simple_list_item_1, null);
            TextView text1 = (TextView)v.findViewById(android.R.id.text1);
            text1.setText("None completed");
            rContainer.addView(v);
            return;
        }
        for (int i = 0; i < responses.size(); i++) {
            final WorksheetResponse aResponse = responses.get(i);

            // We won't list an empty worksheet
            if (aResponse.questionResponses().size() == 0) {
                continue;
            }

            View detailInclude = inflater.inflate(R.layout.include_worksheet_response_row, null);
            TextView title = (TextView)detailInclude.findViewById(R.id.title);
            TextView date = (TextView)detailInclude.findViewById(R.id.date);

            // Rows for PPT responses get no click listener; other rows open the saved response by
            // its id.
            if (!aResponse.worksheet.isPPTWorksheet()) {
                detailInclude.findViewById(R.id.row).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(getActivity(), WorksheetResponseActivity.class);
                        i.putExtra("WORKSHEET_RESPONSE_ID", aResponse.getId());
                        startActivity(i);
                    }
                });
            }

            title.setText(aResponse.name);
            // The date column uses the response's own formatted timestamp.
            date.setText(aResponse.getFormattedTimestamp());

            rContainer.addView(detailInclude);
            if (DateUtils.dateIsToday(aResponse.timestamp)) {
                dailyResponseTextView.setChecked(true);
            }
        }
    }

    /**
     * Same flow as loadResponsesInContainer, but the rows are read-only, and the date column also
     * shows how many question responses the entry holds.
     */
    private void loadPPTResponsesInContainer(List<WorksheetResponse> responses, ViewGroup rContainer, CheckedTextView dailyResponseTextView) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (mIsPreviewMode && responses.size() == 0) {
            // Uses the app's simple list item rather than the platform one for the "None
            // completed" placeholder.
            View v = inflater.inflate(R.layout.include_list_item_simple, null);
            TextView text1 = (TextView)v.findViewById(R.id.list_item_textView);
            text1.setText("None completed");
            rContainer.addView(v);
            return;
        }
        for (int i = 0; i < responses.size(); i++) {
            WorksheetResponse aResponse = responses.get(i);

            // We won't list an empty worksheet
            if (aResponse.questionResponses().size() == 0) {
                continue;
            }

            View detailInclude = inflater.inflate(R.layout.include_worksheet_response_row, null);
            TextView title = (TextView)detailInclude.findViewById(R.id.title);
            TextView date = (TextView)detailInclude.findViewById(R.id.date);

            // Hiding the disclosure arrow and disabling the row marks these entries as not
            // openable.
            detailInclude.findViewById(R.id.list_item_disclosureIndicator).setVisibility(View.GONE);
            detailInclude.findViewById(R.id.row).setEnabled(false);

            title.setText(aResponse.name);
            // get current stuck points for response
            date.setText(aResponse.questionResponses().size() + " stuck points - " + DATE_FORMATTER.print(aResponse.timestamp.getTime()));
            rContainer.addView(detailInclude);

            // Any listed response from today marks daily work done for this section.
            if (DateUtils.dateIsToday(aResponse.timestamp)) {
                dailyResponseTextView.setChecked(true);
            }
        }
    }

    /**
     * Makes the examples header visible and replaces the list with one row per example of the
     * worksheet. Each row is checked when that example has been reviewed and opens the example
     * like a saved response.
     */
    private void loadExamplesForWorksheet(Worksheet worksheet) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerText = getView().findViewById(R.id.assignment_detail_examplesSectionHeader);
        headerText.setVisibility(TextView.VISIBLE);
        // Cleared so that repeated resumes, or several review to-dos, do not duplicate rows.
        mExamplesContainer.removeAllViews();

        List<WorksheetResponse> examples = worksheet.examples();
        for (int i = 0; i < examples.size(); i++) {
            final WorksheetResponse example = examples.get(i);

            View exampleInclude = inflater.inflate(R.layout.include_list_item_checked, null);

            CheckedTextView exampleTextView = (CheckedTextView)exampleInclude.findViewById(R.id.list_item_checkedTextView);
            exampleTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(getActivity(), WorksheetResponseActivity.class);
                    i.putExtra("WORKSHEET_RESPONSE_ID", example.getId());
                    startActivity(i);
                }
            });

            exampleTextView.setText(example.name);
            exampleTextView.setContentDescription(example.name + " Button");
            exampleTextView.setChecked(example.exampleReviewed);

            mExamplesContainer.addView(exampleInclude);
        }
    }

    private void presentNextAssignmentAlert() {
        String alertMessage;
        // When an appointment date is stored, the warning names its day and time; without one, a
        // plain confirmation is shown.
        DateTime theDate = ModelManager.get(getContext()).getAppointmentDate();
        if (theDate != null) {
            alertMessage = "Your next assignment will not begin until " + DATE_FORMATTER.print(theDate) + " at "
                    + TIME_FORMATTER.print(theDate) + ". Are you sure you want to start it now?";
        }
        else {
            alertMessage = "Are you sure you want to start your next assignment?";
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Start next assignment?")
                .setMessage(alertMessage)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Asks the host for the number after the shown assignment, for example 4
                        // when 3 is shown.
                        mCallbacks.goToAssignmentNumber(mSessionAssignment.number + 1);
                    }
                })
                .setNegativeButton("Cancel", null)
                .setCancelable(true)
                .show();
    }

    private void presentResumeAssignmentAlert() {
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Resume assignment?")
                .setMessage("Are you sure you want to resume work on this previous assignment?")
                .setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Makes the previewed assignment current in the model before leaving, so
                        // the screen returned to finds a different current assignment.
                        ModelManager.get(getContext()).setCurrentAssignmentNumber(mSessionAssignment.number);
                        getActivity().onBackPressed();
                    }
                })
                .setNegativeButton("Cancel", null)
                .setCancelable(true)
                .show();

    }

    /**
     * Needs an attached activity to reach the input method service; hides the keyboard for the
     * window that the given view belongs to.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
