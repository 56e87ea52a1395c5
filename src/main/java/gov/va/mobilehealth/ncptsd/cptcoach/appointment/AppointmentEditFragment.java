/*
 * Edits one appointment (provider, phone, extension, date, start and end time, repeat and notify)
 * and on save writes it through the content resolver and schedules alarms for the two notification
 * services. onActivityCreated first picks where the values come from, then builds the date and
 * time dialogs from mStartTime and mEndTime, so both must be set before the dialogs are made. The
 * dialog callbacks write back into those fields and the buttons display them. Saving stores the
 * row, arms or cancels a reminder a day before the start, arms an alarm at the end, and lets an
 * AppointmentEditActivity host finish.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.appointment;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AppointmentEditFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = "AppointmentEditFragment";

    // Date format [day of week], [month] [day of month] (e.g. Tuesday, August 12)
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("EEEE, MMMM d");
    // Time format [hour]:[minute] [AM/PM] (e.g. 12:00 PM)
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("h:mm a");

    private Button mDateButton;

    private DatePickerDialog mDatePicker;

    private Button mFromButton;

    private Button mToButton;

    private EditText mNameText;

    private EditText mPhoneText;

    private EditText mExtText;

    private CheckBox mRepeatCheck;

    private CheckBox mNotifyCheck;

    private TimePickerDialog mStartTimePicker;

    private TimePickerDialog mEndTimePicker;

    /**
     * Row id of the stored appointment, or null for a new one; it chooses update or insert on save
     * and survives recreation through the saved state.
     */
    private Long mId;

    /**
     * Start of the appointment; its date is the one shown on the date button, and it is sent as
     * the reminder intent's extra.
     */
    private DateTime mStartTime;

    /**
     * End of the appointment; it gets its date only from the date dialog, and save is refused
     * unless it lies in the future.
     */
    private DateTime mEndTime;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enable the option menu list
        setHasOptionsMenu(true);

        // Saved state takes priority over the launching intent, so after recreation the id comes
        // from onSaveInstanceState rather than the original extras.
        Bundle args = savedInstanceState;
        if (savedInstanceState == null) {
            args = getActivity().getIntent().getExtras();
        }
        // Check if there's an associated appointment ID
        mId = args != null && args.containsKey("id") ? args.getLong("id") : null;

        // Views must be looked up before the branches below, because loadAppointment and
        // loadPreviousProvider write into them.
        initFields();

        // Three cases: a new item gets default times and the last provider, an id loads the stored
        // row, and a restore takes the times from the bundle, keeping the id it saved.
        if ((mId == null) && (savedInstanceState == null)) {
            // new item with default time
            mStartTime = new DateTime().plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0)
                                       .withMillisOfSecond(0);
            // The default start is the next whole hour. At 14:37, adding one hour gives 15:37,
            // clearing the minutes gives 15:00, and the end becomes 16:00. At 23:37 the start
            // rolls to 00:00 of the next day.
            mEndTime = mStartTime.plusHours(1);

            // Pre-fills the provider fields from the most recent appointment; repeat starts
            // unchecked and notify checked.
            loadPreviousProvider();
            mRepeatCheck.setChecked(false);
            mNotifyCheck.setChecked(true);
        } else if (savedInstanceState == null) {
            loadAppointment();
        } else {
            // Reload previous time
            mStartTime = new DateTime(savedInstanceState.getLong("start_time"));
            mEndTime = new DateTime(savedInstanceState.getLong("end_time"));
        }

        // DatePickerDialog counts months from 0 while Joda counts from 1, so August (8) is passed
        // as 7; onDateSet adds the 1 back.
        mDatePicker = new DatePickerDialog(getActivity(), this, mStartTime.getYear(),
                mStartTime.getMonthOfYear() - 1, mStartTime.getDayOfMonth());
        // The final false asks for a 12-hour clock, matching TIME_FORMATTER's AM/PM display. The
        // listener changes only the hour and minute, so a date chosen earlier is kept.
        mStartTimePicker = new TimePickerDialog(getActivity(),
                                                new TimePickerDialog.OnTimeSetListener() {
                                                    @Override
                                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                                        mStartTime = mStartTime
                                                                .withHourOfDay(hourOfDay)
                                                                .withMinuteOfHour(minute);
                                                        mFromButton.setText(TIME_FORMATTER
                                                                                    .print(mStartTime));
                                                    }
                                                }, mStartTime.getHourOfDay(),
                                                mStartTime.getMinuteOfHour(), false);
        mEndTimePicker = new TimePickerDialog(getActivity(),
                                              new TimePickerDialog.OnTimeSetListener() {
                                                  @Override
                                                  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                                      mEndTime = mEndTime
                                                              .withHourOfDay(hourOfDay)
                                                              .withMinuteOfHour(minute);
                                                      mToButton.setText(TIME_FORMATTER.print(mEndTime));
                                                  }
                                              }, mEndTime.getHourOfDay(), mEndTime.getMinuteOfHour(), false);

        // The buttons are filled after all three branches, so they show the times in force,
        // whether default, loaded or restored.
        mDateButton.setText(DATE_FORMATTER.print(mStartTime));
        mFromButton.setText(TIME_FORMATTER.print(mStartTime));
        mToButton.setText(TIME_FORMATTER.print(mEndTime));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Create the menu list with the appropriate inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // option menu list that items in this Appointment page could have
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appointment_edit, null);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Both times take the chosen date and keep their own hour and minute. The day is set last
        // because Joda's withMonthOfYear clamps an out-of-range day. For example, moving from 31
        // January to 15 February passes through 28 or 29 February before the day becomes 15.
        mStartTime = mStartTime.withYear(year).withMonthOfYear(monthOfYear + 1)
                               .withDayOfMonth(dayOfMonth);
        mEndTime = mEndTime.withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        // Only the date button changes; the From and To buttons show time of day, which this
        // dialog does not touch.
        mDateButton.setText(DATE_FORMATTER.print(mStartTime));
    }

    /**
     * Respond appropriately when the save menu item has been selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                // Save requires the end time to be after the current instant. For an appointment
                // that is already over, only a toast is shown, and nothing is stored or scheduled.
                if (mEndTime.getMillis() > DateTime.now().getMillis()) {
                    ContentValues cv = new ContentValues();
                    cv.put("provider_name", mNameText.getText().toString());
                    cv.put("phone_number", mPhoneText.getText().toString());
                    cv.put("ext", mExtText.getText().toString());
                    cv.put("start_date", mStartTime.getMillis());
                    cv.put("end_date", mEndTime.getMillis());
                    // The booleans are stored as ContentValues booleans; loadAppointment reads
                    // these columns back with getInt and treats values above 0 as checked.
                    cv.put("notify", mNotifyCheck.isChecked());
                    cv.put("repeat", mRepeatCheck.isChecked());
                    // With no id an insert is made, and mId stays null afterwards, so a second
                    // save from the same screen inserts again.
                    if (mId != null) {
                        getActivity()
                                .getContentResolver()
                                .update(CptContract.Appointments.getAppointmentUri(mId), cv, null,
                                        null);
                    } else {
                        getActivity().getContentResolver()
                                     .insert(CptContract.Appointments.CONTENT_URI, cv);
                    }

                    AlarmManager alarmManager = (AlarmManager) getActivity()
                            .getSystemService(Context.ALARM_SERVICE);
                    Intent intent;
                    PendingIntent pi;
                    intent = new Intent(getActivity(), AppointmentNotificationService.class);
                    intent.putExtra("start_date", mStartTime.getMillis());
                    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated saves reuse one
                    // pending intent for this service and replace its start_date extra. Setting an
                    // alarm with the same pending intent replaces the earlier one, so only the
                    // latest reminder stays armed.
                    pi = PendingIntent.getService(getActivity(), 0, intent,
                                                  PendingIntent.FLAG_UPDATE_CURRENT);
                    if (mNotifyCheck.isChecked()) {
                        // The reminder fires 24 hours before the start: for a 10:00 start on the
                        // 15th it is set for 10:00 on the 14th. AlarmManager delivers an alarm
                        // whose time has already passed right away.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, mStartTime.minusHours(24)
                                                                            .getMillis(), pi);
                    } else {
                        // Pending intents match by component and action, not by extras, so this
                        // cancel removes an earlier reminder even if its start_date differs.
                        alarmManager.cancel(pi);
                    }
                    intent = new Intent(getActivity(), NextAppointmentUpdateService.class);
                    // A separate pending intent for NextAppointmentUpdateService fires at the end
                    // time, whatever the notify box says.
                    pi = PendingIntent.getService(getActivity(), 0, intent, 0);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, mEndTime.getMillis(), pi);
                    // Only an AppointmentEditActivity host gets onSave, which shows a toast, sets
                    // RESULT_OK and finishes; any other host stays on this screen.
                    if (getActivity() instanceof AppointmentEditActivity) {
                        ((AppointmentEditActivity) getActivity()).onSave();
                    }
                } else {
                    Toast.makeText(getActivity(),
                                   "This date is in the past. Reminder not set.",
                                   Toast.LENGTH_SHORT).show();

                }

                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id and the two times are kept here; the provider fields and checkboxes are not
        // written to the bundle.
        outState.putLong("start_time", mStartTime.getMillis());
        outState.putLong("end_time", mEndTime.getMillis());
        if (mId != null) {
            outState.putLong("id", mId);
        }
    }

    private void initFields() {
        // getView() is usable here because initFields runs from onActivityCreated, after
        // onCreateView has returned the layout.
        mDateButton = (Button) getView().findViewById(R.id.date);
        mFromButton = (Button) getView().findViewById(R.id.start_time);
        mToButton = (Button) getView().findViewById(R.id.end_time);
        // The click listeners use the dialog fields, which are created later in onActivityCreated.
        // This works because a click on the main thread can only arrive after that method ends.
        mDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePicker.show();
            }

        });
        mFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartTimePicker.show();
            }

        });
        mToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEndTimePicker.show();
            }

        });
        mNameText = (EditText) getView().findViewById(R.id.provider);
        mPhoneText = (EditText) getView().findViewById(R.id.phone);
        mPhoneText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // When the phone field loses focus, its editable text is reformatted in place
                    // in North American numbering plan style, so the stored string keeps that
                    // formatting.
                    PhoneNumberUtils.formatNumber(mPhoneText.getEditableText(),
                                                  PhoneNumberUtils.FORMAT_NANP);
                }
            }
        });
        mExtText = (EditText) getView().findViewById(R.id.ext);
        mRepeatCheck = (CheckBox) getView().findViewById(R.id.repeat);
        mNotifyCheck = (CheckBox) getView().findViewById(R.id.notify);
    }

    private void loadAppointment() {
        // Reads the single row for mId and copies each column into the views and the two times;
        // repeat and notify count as checked when their stored ints exceed 0.
        Cursor c = getActivity().getContentResolver()
                                .query(CptContract.Appointments.getAppointmentUri(mId), null, null, null, null);
        c.moveToFirst();
        mNameText.setText(c.getString(c.getColumnIndex("provider_name")));
        mPhoneText.setText(c.getString(c.getColumnIndex("phone_number")));
        mExtText.setText(c.getString(c.getColumnIndex("ext")));
        mRepeatCheck.setChecked(c.getInt(c.getColumnIndex("repeat")) > 0);
        mNotifyCheck.setChecked(c.getInt(c.getColumnIndex("notify")) > 0);
        mStartTime = new DateTime(c.getLong(c.getColumnIndex("start_date")));
        mEndTime = new DateTime(c.getLong(c.getColumnIndex("end_date")));

        c.close();
    }

    private void loadPreviousProvider() {
        // A null cursor or an empty result leaves the provider fields blank; when the cursor is
        // non-null it is closed whether or not it had a row.
        Cursor c = getActivity().getContentResolver()
                                .query(CptContract.Appointments.RECENT_APPOINTMENT_URI, null, null,
                                       null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                mNameText.setText(c.getString(c.getColumnIndex("provider_name")));
                mPhoneText.setText(c.getString(c.getColumnIndex("phone_number")));
                mExtText.setText(c.getString(c.getColumnIndex("ext")));
            }
            c.close();
        }
    }
}
