/*
 * Lets the user create, edit or cancel the next appointment. A working date-time is seeded from
 * ModelManager, or one week ahead on the hour if none is stored. The date and time dialogs edit
 * that copy and push any picked value into the future. Nothing reaches the model until the Save
 * menu item writes the date and both switches at once. Cancel clears only the stored date, and the
 * screen offers it only when a stored date existed when the view was built.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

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

public class AppointmentFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

  /**
   * Prints, for example, "Tuesday, March 5" and "2:00 PM". HomeFragment uses the same two
   * patterns, so the home card and this screen show the appointment alike.
   */
  private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("EEEE, MMMM d");
  private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("h:mm a");

  private DatePickerDialog mDatePicker;
  private TimePickerDialog mTimePicker;
  private Button mDateButton;
  private Button mTimeButton;
  private Switch mRepeatSwitch;
  private Switch mReminderSwitch;
  private Button mCancelAppointmentButton;
  /**
   * The working appointment that both dialog callbacks read and replace. It is written to
   * ModelManager only on Save, so leaving the screen any other way drops the edits.
   */
  private DateTime mAppointmentDate;
  private ModelManager mModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_appointment, container, false);

    getActivity().getActionBar().setTitle("Next Appointment");
    setHasOptionsMenu(true);

    mModel = ModelManager.get(getContext());

    DateTime savedDateTime = mModel.getAppointmentDate();

    if (savedDateTime == null) {
      // With no stored appointment the default is one week from now, truncated to the hour. For
      // example, now Tuesday 14:37:12 gives next Tuesday 14:00:00.000.
      mAppointmentDate = new DateTime()
          .plusWeeks(1)
          .withMinuteOfHour(0)
          .withSecondOfMinute(0)
          .withMillisOfSecond(0);
    } else {
      mAppointmentDate = savedDateTime;
    }

    mDateButton = (Button) v.findViewById(R.id.appointment_dateButton);
    mDateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // pop up date dialog
        mDatePicker.show();

      }
    });

    mTimeButton = (Button) v.findViewById(R.id.appointment_timeButton);
    mTimeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mTimePicker.show();
      }
    });

    //Date picker Dialog Setup
    final DateTime current = new DateTime();
    // Joda months run 1 to 12 and the picker's run 0 to 11, so March (3) opens as 2. onDateSet
    // adds the 1 back.
    mDatePicker = new DatePickerDialog(
        getActivity(),
        this,
        mAppointmentDate.getYear(),
        mAppointmentDate.getMonthOfYear() - 1, // this is 0 - 11
        mAppointmentDate.getDayOfMonth());
    // The picker's minimum is the current instant, so earlier days can't be picked. Today stays
    // selectable even when the stored clock time has already passed, which the loop in onDateSet
    // handles.
    mDatePicker.getDatePicker().setMinDate(current.getMillis());

    //Time picker Dialog Setup
    mTimePicker = new TimePickerDialog(
        getActivity(),
        new TimePickerDialog.OnTimeSetListener() {
          // The trailing false argument of this dialog selects the 12-hour clock view, matching
          // the "h:mm a" button text.
          @Override
          public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute change; the chosen date is kept unless the bump below passes
            // midnight.
            DateTime t = mAppointmentDate.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0);
            // Only a time earlier than now on today's date is changed. A time on a later day is
            // kept exactly as picked.
            if (DateUtils.dateTimeIsToday(t) && t.isBeforeNow()) {
              // The new hour is one past the previously stored hour, not the picked one, or the
              // first hour after that which is still ahead. For example, stored 9:30 and picked
              // 8:00 today at 9:00 gives 10:00, and stored 23:30 gives 0:00 the next day.
              t = mAppointmentDate.withMinuteOfHour(0).withSecondOfMinute(0).plusHours(1); // if we've picked a time in the past, bump it up an hour
              // Ends after a finite number of steps because each pass adds an hour while now stays
              // put.
              while (t.isBeforeNow()) {
                t = t.plusHours(1);
              }
            }

            mAppointmentDate = t;
            // Both buttons are refreshed because the bump above can roll past midnight and change
            // the date as well as the time.
            mDateButton.setText(DATE_FORMATTER.print(mAppointmentDate));
            mTimeButton.setText(TIME_FORMATTER.print(mAppointmentDate));
          }
        }, mAppointmentDate.getHourOfDay(), mAppointmentDate.getMinuteOfHour(), false);

    mDateButton.setText(DATE_FORMATTER.print(mAppointmentDate));
    mTimeButton.setText(TIME_FORMATTER.print(mAppointmentDate));

    mRepeatSwitch = (Switch) v.findViewById(R.id.appointment_repeatSwitch);
    // Both switches start from the stored flags. Toggling them changes nothing until Save reads
    // them.
    mRepeatSwitch.setChecked(mModel.doesAppointmentRepeat());

    mReminderSwitch = (Switch) v.findViewById(R.id.appointment_reminderSwitch);
    mReminderSwitch.setChecked(mModel.isAppointmentReminderEnabled());

    mCancelAppointmentButton = (Button) v.findViewById(R.id.appointment_cancelButton);
    // savedDateTime is the value read when the view was built, so the cancel button's presence
    // doesn't change while the screen is open.
    if (savedDateTime != null) {
      mCancelAppointmentButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Clears only the date and leaves the repeat and reminder flags stored. HomeFragment
          // re-reads the model in onResume and then shows its create button.
          mModel.setAppointmentDate(null);
          getActivity().finish();
        }
      });
    } else {
      // There's nothing to cancel, so hide the cancel button.
      mCancelAppointmentButton.setVisibility(View.GONE);
    }

    return v;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    // Year, then month, then day, so the day is set last. Joda clamps the day when the month
    // changes. For example, stored Feb 10 and picked Mar 31 gives Mar 10, then Mar 31. Setting the
    // day first would try Feb 31 and throw.
    mAppointmentDate = mAppointmentDate.withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
    // Keeps the stored clock time and moves forward a day at a time until it is ahead. For
    // example, picking today at 15:00 with a stored time of 9:00 gives tomorrow at 9:00.
    while (mAppointmentDate.isBeforeNow()) {
      mAppointmentDate = mAppointmentDate.plusDays(1);
    }
    // Only the date text changes, because plusDays leaves the hour and minute as they were.
    mDateButton.setText(DATE_FORMATTER.print(mAppointmentDate));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Shown only because setHasOptionsMenu(true) was called in onCreateView.
    inflater.inflate(R.menu.menu_save, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_save:
        // Writes the date and both switch states together, then closes the screen.
        mModel.setAppointmentDate(mAppointmentDate);
        mModel.setAppointmentRepeats(mRepeatSwitch.isChecked());
        mModel.setAppointmentReminderEnabled(mReminderSwitch.isChecked());
        Toast.makeText(getActivity(), "Appointment Saved", Toast.LENGTH_SHORT).show();
        getActivity().finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
