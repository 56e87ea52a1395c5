/*
 * Exercises the next-appointment feature end to end with Joda-Time's clock pinned, so every label
 * the screens show and every alarm time is predictable. start() pins the clock and launches the
 * tab host fresh for each test; tests then edit the appointment through its editor and read back
 * Home's text and the alarms the AlarmManager shadow holds. alarms() turns alarms into sorted
 * "service time" strings so they compare as lists. run() fires one alarm by moving the clock to
 * its trigger time and calling its service directly. freeTheClock returns Joda-Time to the system
 * clock so the pinned time does not leak into other tests.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.appointment;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/** Runs at a fixed "now": Saturday, March 1, 2031, 10:00. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    /**
     * Simple class names of the two services the appointment arms; run() matches alarm intents by
     * suffix and alarms() prints these names.
     */
    private static final String REMINDER = "AppointmentNotificationService";
    private static final String UPDATE = "NextAppointmentUpdateService";

    private TabBarActivity tabs;

    @Before
    public void start() {
        // Pinned before the app starts, so the defaults the editor proposes are computed from this
        // instant.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2031, 3, 1, 10, 0).getMillis());
        tabs = AppTesting.startApp(false);
    }

    @After
    public void freeTheClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void appointmentIsSetShownAndCancelledFromHome() {
        setAppointment();
        assertShows(tabs, "Tuesday, March 4");
        assertShows(tabs, "9:30 AM");
        assertTrue(((Switch) tabs.findViewById(R.id.home_appointmentReminderSwitch)).isChecked());

        Activity edit = edit();
        assertTrue(((Switch) edit.findViewById(R.id.appointment_repeatSwitch)).isChecked());
        assertTrue(((Switch) edit.findViewById(R.id.appointment_reminderSwitch)).isChecked());
        AppTesting.click(edit, "Cancel Appointment");
        assertTrue(edit.isFinishing());
        AppTesting.resume(tabs);
        assertShows(tabs, "Set Next Appointment");
    }

    @Test
    public void alarmsFollowTheAppointmentAndItsReminder() {
        setAppointment();
        // With the reminder on, there are two alarms for a Tuesday 9:30 appointment. The reminder
        // fires the day before at 9:30:00, and the update fires one second after the appointment,
        // at 9:30:01.
        assertEquals(List.of(REMINDER + " " + at(3, 3, 9, 30, 0), UPDATE + " " + at(3, 4, 9, 30, 1)), alarms());

        // This is Home's reminder switch: turning it off drops only the reminder alarm, and
        // turning it on again restores it.
        AppTesting.click(tabs, "Remind me the day before");
        assertEquals(List.of(UPDATE + " " + at(3, 4, 9, 30, 1)), alarms());
        AppTesting.click(tabs, "Remind me the day before");
        assertEquals(2, alarms().size());

        // A reminder time that has already passed is not armed.
        Activity edit = edit();
        AppTesting.click(edit, "Tuesday, March 4");
        // The appointment moves to the day after the pinned Saturday, so its reminder would fall
        // on Saturday 9:30, before the pinned 10:00, and only the update alarm remains.
        AppTesting.pickDate(2031, 3, 2);
        save(edit);
        assertEquals(List.of(UPDATE + " " + at(3, 2, 9, 30, 1)), alarms());

        edit = edit();
        // Cancelling removes both of the appointment's alarms.
        AppTesting.click(edit, "Cancel Appointment");
        assertEquals(List.of(), alarms());
    }

    @Test
    public void passedAppointmentMovesOnAWeekWhenItRepeatsElseIsCleared() {
        setAppointment();
        // run() leaves the clock at each alarm's trigger time. The reminder posts its
        // notification; then the update, running just after the appointment, moves a weekly
        // appointment seven days on and re-arms both alarms a week later.
        run(REMINDER);
        assertPosted("CPT Appointment Upcoming");
        run(UPDATE);
        assertPosted("CPT Appointment");
        assertShows(tabs, "Tuesday, March 11");
        assertEquals(List.of(REMINDER + " " + at(3, 10, 9, 30, 0), UPDATE + " " + at(3, 11, 9, 30, 1)), alarms());

        Activity edit = edit();
        // With repeat switched off, the next update clears the appointment instead of moving it,
        // and no alarms are left.
        AppTesting.click(edit, "Repeat every week");
        save(edit);
        run(UPDATE);
        assertShows(tabs, "Set Next Appointment");
        assertEquals(List.of(), alarms());
    }

    @Test
    public void timePickedEarlierTodayMovesPastTheStoredHourEvenAtNight() {
        Activity edit = openAppointment();
        // The editor's default date is a week after the pinned Saturday; picking the pinned day
        // itself makes later time picks count as today.
        AppTesting.click(edit, "Saturday, March 8");
        AppTesting.pickDate(2031, 3, 1);
        AppTesting.click(edit, "10:00 AM");
        AppTesting.pickTime(23, 30);
        // The stored time is now 23:30. Picking 8:00, which has already passed today, moves the
        // time to the hour after 23:30, which is midnight and therefore the next day.
        AppTesting.click(edit, "11:30 PM");
        AppTesting.pickTime(8, 0);
        assertShows(edit, "Sunday, March 2");
        save(edit);
        assertShows(tabs, "Sunday, March 2");
        assertShows(tabs, "12:00 AM");
    }

    /**
     * Opens the editor for an existing appointment with Home's edit button and returns the started
     * activity.
     */
    private Activity edit() {
        tabs.findViewById(R.id.home_appointmentEditButton).performClick();
        return AppTesting.startNext(tabs);
    }

    /** Runs the service that the given alarm starts, at the alarm's time. */
    private void run(String service) {
        // Finds the first scheduled alarm whose saved intent targets the named service. It pins
        // the clock to that alarm's trigger time and calls onHandleIntent directly, so the service
        // runs on the test thread and sees "now" as the moment it would really run. The clock
        // stays there afterwards, and a service with no armed alarm fails the test.
        for (ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().endsWith(service)) {
                DateTimeUtils.setCurrentMillisFixed(alarm.triggerAtTime);
                if (service.equals(REMINDER)) {
                    Robolectric.buildIntentService(AppointmentNotificationService.class, intent).create().get()
                            .onHandleIntent(intent);
                } else {
                    Robolectric.buildIntentService(NextAppointmentUpdateService.class, intent).create().get()
                            .onHandleIntent(intent);
                }
                return;
            }
        }
        throw new AssertionError(service + " is not armed");
    }

    /**
     * Reads the notification posted under the appointment notification id, so only the latest post
     * is seen. It checks the title and that tapping it starts the tab host with the appointment
     * action.
     */
    private void assertPosted(String title) {
        NotificationManager manager = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(R.id.appointmentNotification);
        assertEquals(title, posted.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(TabBarActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(TabBarActivity.ACTION_VIEW_APPOINTMENT, open.getAction());
    }

    /** Sets a weekly appointment on Tuesday, March 4 at 9:30, with a reminder, through Home. */
    private void setAppointment() {
        Activity edit = openAppointment();
        // A new appointment starts a week ahead, on the hour.
        AppTesting.click(edit, "Saturday, March 8");
        AppTesting.pickDate(2031, 3, 4);
        // Buttons are found by the label they show at the time, so the time button still reads the
        // default hour here.
        AppTesting.click(edit, "10:00 AM");
        AppTesting.pickTime(9, 30);
        AppTesting.click(edit, "Repeat every week");
        AppTesting.click(edit, "Remind me the day before");
        save(edit);
    }

    private Activity openAppointment() {
        AppTesting.click(tabs, "Set Next Appointment");
        return AppTesting.startNext(tabs);
    }

    /**
     * Saves through the options menu and resumes Home, so that callers' later checks on Home see
     * the saved appointment.
     */
    private void save(Activity edit) {
        AppTesting.clickMenu(edit, "Save");
        assertEquals("Appointment Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        AppTesting.resume(tabs);
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Builds local-time instants in the test year, in the same default zone that alarms() uses to
     * print trigger times.
     */
    private static DateTime at(int month, int day, int hour, int minute, int second) {
        return new DateTime(2031, month, day, hour, minute, second);
    }

    /** The appointment alarms, as "service time" in the order they go off. */
    private List<String> alarms() {
        // Only alarms whose target class name contains "Appointment" are kept, which ignores
        // alarms other features set; the name is cut to its simple class name. sort(null) uses
        // natural String order, so entries group by service name and the reminder entry comes
        // before the update entry.
        List<String> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            String service = shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName();
            if (service.contains("Appointment")) {
                alarms.add(service.substring(service.lastIndexOf('.') + 1) + " " + new DateTime(alarm.triggerAtTime));
            }
        }
        alarms.sort(null);
        return alarms;
    }
}
