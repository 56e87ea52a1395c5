/*
 * Lets the user choose the date and time for the assessment reminder and switch the reminder and
 * its repetition on or off. The chosen moment is held in mAssessmentDate, starting from the saved
 * value or a default, and the date and time dialogs edit that field in place. Any pick that falls
 * in the past is pushed forward, and every pick also switches the reminder on. Nothing is written
 * to ModelManager until the save menu item is chosen, which stores the date and both switch states
 * and then closes the activity.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.util.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AssessmentScheduleFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * The date button reads like "Monday, March 3" and the time button like "9:00 AM".
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("EEEE, MMMM d");
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("h:mm a");

    private ModelManager mModel;
    /**
     * This is a working copy that is replaced on each pick and written to the model only on save.
     */
    private DateTime mAssessmentDate;
    private DatePickerDialog mDatePicker;
    private TimePickerDialog mTimePicker;
    private Button mDateButton;
    private Button mTimeButton;
    private Switch mEnabledSwitch;
    private Switch mRepeatSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assessment_schedule, container, false);

        getActivity().getActionBar().setTitle("Schedule Reminder");
        setHasOptionsMenu(true);
        mModel = ModelManager.get(getContext());
        DateTime savedReminderDate = mModel.getAssessmentReminderDate();
        if (savedReminderDate == null) {
            // With no saved reminder, the default is one week from now, rounded down to the hour;
            // for example, 14:37:12 becomes 14:00:00.000 seven days later.
            mAssessmentDate = new DateTime().plusWeeks(1).withMinuteOfHour(0).withSecondOfMinute(0)
                    .withMillisOfSecond(0);
        } else {
            mAssessmentDate = savedReminderDate;
        }
        mDateButton = (Button) v.findViewById(R.id.assessment_schedule_dateButton);
        mDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialogs are created further down in this method, before any click can reach
                // these listeners.
                mDatePicker.show();
            }
        });

        mTimeButton = (Button) v.findViewById(R.id.assessment_schedule_timeButton);
        mTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTimePicker.show();
            }
        });

        DateTime now = new DateTime();

        // DatePickerDialog counts months from 0, while Joda-Time counts them from 1, so the month
        // is shifted down by one here and back up in onDateSet.
        mDatePicker = new DatePickerDialog(getActivity(), this, mAssessmentDate.getYear(),
                mAssessmentDate.getMonthOfYear() - 1, mAssessmentDate.getDayOfMonth());

        // This stops the dialog from offering days before today; onDateSet still handles a time
        // earlier today that has already passed.
        mDatePicker.getDatePicker().setMinDate(now.getMillis());

        TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only the hour and minute change, and seconds are cleared; the chosen date is kept
                // unless the replacement below passes midnight.
                DateTime picked = mAssessmentDate.withHourOfDay(hourOfDay).withMinuteOfHour(minute)
                        .withSecondOfMinute(0);
                // If the picked time has already passed today, it is replaced by the start of the
                // hour after the previously set hour (after 23:xx, midnight of the next day), and
                // by later hours until it lies ahead.
                if (DateUtils.dateTimeIsToday(picked)) {
                    if (picked.isBeforeNow()) {
                        picked = mAssessmentDate.plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0);
                        while (picked.isBeforeNow()) {
                            picked = picked.plusHours(1);
                        }
                    }
                }
                mAssessmentDate = picked;
                mDateButton.setText(DATE_FORMATTER.print(mAssessmentDate));
                mTimeButton.setText(TIME_FORMATTER.print(mAssessmentDate));
                // Choosing a time turns the reminder on. mEnabledSwitch is assigned further down,
                // but before this listener can run.
                mEnabledSwitch.setChecked(true);
            }
        };
        // The false flag selects a 12-hour clock, matching the h:mm a pattern of TIME_FORMATTER.
        mTimePicker = new TimePickerDialog(getActivity(), timeSetListener, mAssessmentDate.getHourOfDay(),
                mAssessmentDate.getMinuteOfHour(), false);

        mDateButton.setText(DATE_FORMATTER.print(mAssessmentDate));
        mTimeButton.setText(TIME_FORMATTER.print(mAssessmentDate));

        mRepeatSwitch = (Switch) v.findViewById(R.id.assessment_schedule_repeatSwitch);
        // Both switches start from the model's saved settings, independent of whether a saved date
        // existed.
        mRepeatSwitch.setChecked(mModel.doesAssessmentReminderRepeat());
        
        mEnabledSwitch = (Switch) v.findViewById(R.id.assessment_schedule_enabledSwitch);
        mEnabledSwitch.setChecked(mModel.isAssessmentReminderEnabled());
        
        return v;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The day is set last, so any day clamped by the year or month change is replaced by the
        // chosen day; the time of day is kept.
        mAssessmentDate = mAssessmentDate.withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        // If the chosen day is today but its time has already passed, the reminder moves forward a
        // day at a time; for example, 09:00 picked at 15:00 becomes 09:00 tomorrow.
        while (mAssessmentDate.isBeforeNow()) {
            mAssessmentDate = mAssessmentDate.plusDays(1);
        }
        mDateButton.setText(DATE_FORMATTER.print(mAssessmentDate));
        mEnabledSwitch.setChecked(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_save:
                // The date, repeat flag and enabled flag are stored together, so cancelling
                // without saving leaves the model unchanged.
                mModel.setAssessmentReminderDate(mAssessmentDate);
                mModel.setAssessmentReminderRepeats(mRepeatSwitch.isChecked());
                mModel.setAssessmentReminderEnabled(mEnabledSwitch.isChecked());
                Toast.makeText(getActivity(), "Reminder Saved", Toast.LENGTH_SHORT).show();
                // The activity is finished only after everything has been stored, returning the
                // user to the previous screen.
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
