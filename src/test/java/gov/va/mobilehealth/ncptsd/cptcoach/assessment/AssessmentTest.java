/*
 * Covers the self-assessment feature: taking the twenty-question assessment, viewing a stored
 * result, charting and listing history, weekly and one-off reminders, deleting data, and the
 * content provider behind them. Tests drive the real screens through AppTesting and read results
 * back through the Assessments content URI. insert() writes rows directly, so history tests need
 * not answer questions. Tests that check dates or alarms pin Joda-Time's clock to NOON, and
 * realClock restores it after every test. Loader-backed screens are opened through open(), which
 * waits for their loaders, and chart() captures what the chart draws by intercepting Canvas calls.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.assertShows;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.shows;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract.Assessments;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    /**
     * Answer labels indexed by score 0 to 4. answer() clicks LABELS[score], and the result view
     * shows the same label next to each score.
     */
    private static final String[] LABELS = {"Not at all", "A little bit", "Moderately", "Quite a bit", "Extremely"};
    /** A fixed "now" far from today, so that no test depends on the wall clock. */
    private static final DateTime NOON = new DateTime(2031, 6, 11, 12, 0);

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    // Job 1
    @Test
    public void takingAnAssessmentStoresOneRowScoredByTheSumOfItsAnswers() {
        TabBarActivity tabs = assessmentTab();
        // Backing out of the first question asks to cancel. Confirming finishes the question
        // screen and stores no row.
        Activity step = begin(tabs, "A car crash");
        step.onBackPressed();
        AlertDialog cancel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel Assessment?", shadowOf(cancel).getTitle());
        cancel.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppTesting.idle();
        assertTrue(step.isFinishing());
        assertEquals(0, query(null).getCount());

        step = begin(tabs, "A car crash");
        AppTesting.click(step, "Extremely");
        AppTesting.click(step, "Next");
        assertEquals("Question 2 of 20", text(step, R.id.stepheader));
        // Going back to an answered question keeps its choice checked.
        AppTesting.click(step, "Previous");
        assertTrue(((RadioButton) step.findViewById(R.id.extremely)).isChecked());
        AppTesting.click(step, "Next");
        // answers[0] is 4, already given on question 1 above, so answer() starts from index 1. The
        // score is their sum: the first ten add to 20, the five 4s add 20 more, and the last five
        // add 6, for 46.
        int[] answers = {4, 0, 1, 2, 3, 4, 3, 2, 1, 0, 4, 4, 4, 4, 4, 1, 1, 1, 1, 2};
        // The clock is not pinned in this test, so the stored date is only checked to fall between
        // this moment and the end of answering.
        long before = System.currentTimeMillis();
        answer(step, answers, 1);

        Cursor row = query(null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("A car crash", row.getString(row.getColumnIndex("trauma_text")));
        for (int i = 0; i < 20; i++) {
            assertEquals(answers[i], row.getInt(row.getColumnIndex("question" + (i + 1))));
        }
        assertEquals(46, row.getInt(row.getColumnIndex("score")));
        long date = row.getLong(row.getColumnIndex("assessment_date"));
        assertTrue(date >= before && date <= System.currentTimeMillis());
        // Submitting starts the view for the new row, passing its _id as the assessment_id extra.
        Intent shown = shadowOf(step).getNextStartedActivity();
        assertEquals(AssessmentViewActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(row.getLong(row.getColumnIndex("_id")), shown.getLongExtra("assessment_id", -1));
    }

    // Job 2
    @Test
    public void theViewShowsEachAnswerWithItsLabelTheDateAndAfterTakingTheButtons() {
        // Pinned so that the view's date line is predictable.
        DateTimeUtils.setCurrentMillisFixed(NOON.getMillis());
        TabBarActivity tabs = assessmentTab();
        Activity step = begin(tabs, "The flood");
        int[] answers = new int[20];
        for (int i = 0; i < 20; i++) {
            // (i * 3) % 5 cycles 0, 3, 1, 4, 2, so each of the five labels appears four times
            // across the twenty answers.
            answers[i] = (i * 3) % 5;
        }
        // from is 0 here because no question has been answered yet.
        answer(step, answers, 0);
        Activity view = open(step);

        assertEquals("The flood", text(view, R.id.title));
        assertEquals("Wed, Jun 11, 2031", text(view, R.id.date));
        for (int i = 0; i < 20; i++) {
            // Each response view is looked up by a resource name built from its question number,
            // response1 to response20.
            int id = view.getResources().getIdentifier("response" + (i + 1), "id", view.getPackageName());
            assertEquals("Score: " + answers[i] + " (" + LABELS[answers[i]] + ")", text(view, id));
        }
        // Both buttons start other screens, and the view finishes after Mood History.
        AppTesting.click(view, "Schedule Reminder");
        assertEquals(AssessmentScheduleActivity.class.getName(), nextStarted(view));
        AppTesting.click(view, "Mood History");
        assertEquals(AssessmentTrackActivity.class.getName(), nextStarted(view));
        assertTrue(view.isFinishing());
    }

    // Job 3
    @Test
    public void trackChartsEachAssessmentAndShowAllListsThemAndOpensOne() {
        TabBarActivity tabs = assessmentTab();
        // Rows are inserted directly, one week apart, with scores 20 × 2 = 40 and 20 × 1 = 20.
        insert(tabs, "The storm", new DateTime(2031, 6, 11, 9, 0), 2);
        insert(tabs, "The fire", new DateTime(2031, 6, 18, 9, 0), 1);
        AppTesting.click(tabs, "Mood History");
        // The track screen gets its own controller, built from the started intent, so that it can
        // be recreated below.
        ActivityController<AssessmentTrackActivity> track = Robolectric.buildActivity(
                AssessmentTrackActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        waitForLoaders(track.get());

        List<String> drawn = chart(track.get());
        // Two rows give two bars. The texts include both scores, both days in month/day form, and
        // the four severity band names.
        assertEquals(2, Collections.frequency(drawn, "bar"));
        assertTrue(drawn.containsAll(Arrays.asList("40", "20", "06/11", "06/18", "None", "Mild", "Moderate", "Severe")));
        // recreate() rebuilds the activity as a configuration change would; the chart must draw
        // exactly the same items afterwards.
        track.recreate();
        assertEquals(drawn, chart(track.get()));

        AppTesting.click(track.get(), "Show All");
        Activity list = open(track.get());
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.assessments)).getChildCount());
        assertShows(list, "06/11/2031");
        ((View) AppTesting.find(list.getWindow().getDecorView(), "Score: 20").getParent()).performClick();
        Activity view = open(list);
        assertEquals("The fire", text(view, R.id.title));
        // Opened from the list, the view has no Mood History button.
        assertFalse(shows(view, "Mood History"));
    }

    // Job 4, with the time that moves past midnight
    @Test
    public void aWeeklyReminderIsArmedFiresOpensTheAssessmentTabAndMovesOneWeekOn() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(NOON.getMillis());
        TabBarActivity tabs = assessmentTab();
        AppTesting.click(tabs, "Schedule Reminder");
        Activity schedule = AppTesting.startNext(tabs);
        schedule.findViewById(R.id.assessment_schedule_timeButton).performClick();
        // The time is picked first, so the stored hour is 23:30 when a past time is picked below.
        AppTesting.pickTime(23, 30);
        schedule.findViewById(R.id.assessment_schedule_dateButton).performClick();
        AppTesting.pickDate(2031, 6, 11);
        // 9:00 has passed today, so the reminder moves to the hour after 23:30
        schedule.findViewById(R.id.assessment_schedule_timeButton).performClick();
        AppTesting.pickTime(9, 0);
        // The hour after 23:30 is midnight, on the next day, so the date button also moves one day
        // on.
        assertEquals("Thursday, June 12", text(schedule, R.id.assessment_schedule_dateButton));
        assertEquals("12:00 AM", text(schedule, R.id.assessment_schedule_timeButton));
        // The switch is checked here without ever being clicked.
        assertTrue(((Switch) schedule.findViewById(R.id.assessment_schedule_enabledSwitch)).isChecked());
        AppTesting.click(schedule, "Repeat every week");
        AppTesting.click(schedule, "Save");
        assertEquals("Reminder Saved", ShadowToast.getTextOfLatestToast());

        DateTime due = new DateTime(2031, 6, 12, 0, 0);
        // The next scheduled alarm must be the reminder, due at midnight and set as a wall-clock
        // wakeup.
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(due.getMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // One second past due, so the service runs after the reminder time, as a real alarm would.
        DateTimeUtils.setCurrentMillisFixed(due.getMillis() + 1000);
        // The service is built from the alarm's own saved intent and handles it at once on the
        // test thread.
        Robolectric.buildIntentService(AssessmentNotificationService.class,
                shadowOf(alarm.operation).getSavedIntent()).create().handleIntent();

        Notification note = notifications().getNotification(R.id.assessmentNotification);
        assertEquals("Please take the self-assessment now", shadowOf(note).getContentText());
        // Because it repeats weekly, the reminder re-arms exactly one week after the time it
        // fired.
        assertEquals(due.plusWeeks(1).getMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs());
        // Sending the content intent records the started activity on the application shadow. A tab
        // host built from that intent must select the assessment tab.
        note.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TabBarActivity opened = Robolectric.buildActivity(TabBarActivity.class, tap).setup().get();
        assertEquals(TabBarActivity.TabIndexAssessment, opened.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void aTimePickedEarlierTodayAfterThePassedReminderMovesPastNow() {
        // This test checks a time picked once the saved reminder has passed: a reminder is saved
        // for 13:00 on the pinned day, and later in the same day an earlier time is picked.
        DateTimeUtils.setCurrentMillisFixed(NOON.getMillis());
        TabBarActivity tabs = assessmentTab();
        AppTesting.click(tabs, "Schedule Reminder");
        Activity schedule = AppTesting.startNext(tabs);
        schedule.findViewById(R.id.assessment_schedule_dateButton).performClick();
        AppTesting.pickDate(2031, 6, 11);
        schedule.findViewById(R.id.assessment_schedule_timeButton).performClick();
        AppTesting.pickTime(13, 0);
        AppTesting.click(schedule, "Save");

        // At 17:20 the 13:00 reminder has passed; 14:00 picked today moves to the first hour ahead.
        DateTime later = NOON.plusHours(5).plusMinutes(20);
        DateTimeUtils.setCurrentMillisFixed(later.getMillis());
        // Android's SystemClock is moved along with Joda-Time's, so code reading either clock sees
        // 17:20.
        SystemClock.setCurrentTimeMillis(later.getMillis());
        AppTesting.resume(tabs);
        AppTesting.click(tabs, "Schedule Reminder");
        schedule = AppTesting.startNext(tabs);
        schedule.findViewById(R.id.assessment_schedule_timeButton).performClick();
        AppTesting.pickTime(14, 0);
        // Now 17:20 rounds up to the next whole hour, 18:00, which is still on the same day and is
        // shown as 6:00 PM.
        assertEquals("Wednesday, June 11", text(schedule, R.id.assessment_schedule_dateButton));
        assertEquals("6:00 PM", text(schedule, R.id.assessment_schedule_timeButton));
    }

    // Job 5
    @Test
    public void deletingHistoryOrAllUserDataLeavesNoAssessmentsToShow() {
        TabBarActivity tabs = assessmentTab();
        insert(tabs, "The storm", NOON, 2);
        insert(tabs, "The fire", NOON, 1);
        // Settings is reached from the menu with Home selected. The settings activity stays open
        // and is reused for the second deletion below.
        tabs.getActionBar().getTabAt(TabBarActivity.TabIndexHome).select();
        shadowOf(tabs).clickMenuItem(R.id.menu_item_settings);
        Activity settings = AppTesting.startNext(tabs);
        confirm(settings, "Delete Assessment History");
        // The toast reports how many rows were deleted, here the two just inserted.
        assertEquals("2 assessments deleted.", ShadowToast.getTextOfLatestToast());

        tabs.getActionBar().getTabAt(TabBarActivity.TabIndexAssessment).select();
        AppTesting.click(tabs, "Mood History");
        // open() waits for the track screen's loaders, so the chart reflects the rows left after
        // deletion.
        Activity track = open(tabs);
        assertFalse(chart(track).contains("bar"));
        AppTesting.click(track, "Show All");
        assertEquals(0, ((ViewGroup) open(track).findViewById(R.id.assessments)).getChildCount());

        // A fresh row shows that the all-data button removes assessments as well.
        insert(tabs, "The storm", NOON, 2);
        confirm(settings, "Delete All User Data");
        assertEquals("User data deleted.", ShadowToast.getTextOfLatestToast());
        AppTesting.click(tabs, "Mood History");
        assertFalse(chart(open(tabs)).contains("bar"));
    }

    @Test
    public void theProviderStoresFindsAndDeletesAssessmentsAndTellsItsObservers() {
        TabBarActivity tabs = AppTesting.startApp(false);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The count before the inserts, so only this test's change notifications are counted.
        int notified = shadowOf(resolver).getNotifiedUris().size();
        Uri first = insert(tabs, "The storm", NOON, 2);
        Uri second = insert(tabs, "The fire", NOON, 1);
        // Each insert notifies once, on the collection URI rather than on the new row's URI.
        assertEquals(notified + 2, shadowOf(resolver).getNotifiedUris().size());
        assertEquals(Assessments.CONTENT_URI, shadowOf(resolver).getNotifiedUris().get(notified + 1).uri);

        Cursor all = query(null);
        assertEquals(2, all.getCount());
        // Query cursors watch the collection URI, so loaders over them see later inserts and
        // deletes.
        assertEquals(Assessments.CONTENT_URI, all.getNotificationUri());
        // The selection argument is the id parsed from the row URI that insert returned. Its score
        // of 20 comes from twenty answers of 1.
        Cursor one = query("_id = ?", String.valueOf(ContentUris.parseId(second)));
        assertTrue(one.moveToFirst());
        assertEquals("The fire", one.getString(one.getColumnIndex("trauma_text")));
        assertEquals(20, one.getInt(one.getColumnIndex("score")));

        // A row URI deletes just that row. The collection URI with no selection then deletes
        // whatever remains, one row. Each delete notifies once, making four notifications in all.
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(1, query(null).getCount());
        assertEquals(1, resolver.delete(Assessments.CONTENT_URI, null, null));
        assertEquals(0, query(null).getCount());
        assertEquals(notified + 4, shadowOf(resolver).getNotifiedUris().size());
        assertEquals(Assessments.CONTENT_URI, shadowOf(resolver).getNotifiedUris().get(notified + 3).uri);
    }

    @Test
    public void aOneOffReminderIsClearedOnceFiredAndAnOffReminderArmsNothing() {
        DateTimeUtils.setCurrentMillisFixed(NOON.getMillis());
        TabBarActivity tabs = AppTesting.startApp(false);
        ModelManager model = ModelManager.get(tabs);
        DateTime due = NOON.plusHours(1);
        // Setting a date while the reminder is disabled must arm nothing. Enabling it arms an
        // alarm for exactly that date.
        model.setAssessmentReminderDate(due);
        model.setAssessmentReminderEnabled(false);
        assertNull(alarms().peekNextScheduledAlarm());
        model.setAssessmentReminderEnabled(true);
        assertEquals(due.getMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs());

        DateTimeUtils.setCurrentMillisFixed(due.getMillis() + 1000);
        // Built without an intent, the service still posts the reminder. Repeat is never turned on
        // here, so firing clears the stored date and arms nothing further.
        Robolectric.buildIntentService(AssessmentNotificationService.class).create().handleIntent();
        assertNotNull(notifications().getNotification(R.id.assessmentNotification));
        assertNull(model.getAssessmentReminderDate());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    /**
     * Starts the app, selects the assessment tab and idles, so callers can click that tab's
     * buttons right away.
     */
    private static TabBarActivity assessmentTab() {
        TabBarActivity tabs = AppTesting.startApp(false);
        tabs.getActionBar().getTabAt(TabBarActivity.TabIndexAssessment).select();
        AppTesting.idle();
        return tabs;
    }

    /** From the Assessment tab: Take Assessment, the event in words, Take Now. */
    private static Activity begin(TabBarActivity tabs, String event) {
        AppTesting.click(tabs, "Take Assessment");
        Activity take = AppTesting.startNext(tabs);
        ((EditText) take.findViewById(R.id.situation_text)).setText(event);
        // Take Now opens the first question, and that activity is returned.
        AppTesting.click(take, "Take Now");
        return AppTesting.startNext(take);
    }

    /** Picks the given answers from the given question on, each followed by Next (Submit on the last). */
    private static void answer(Activity step, int[] answers, int from) {
        for (int i = from; i < answers.length; i++) {
            AppTesting.click(step, LABELS[answers[i]]);
            // The last index clicks Submit, which stores the row; every earlier one clicks Next.
            AppTesting.click(step, i == answers.length - 1 ? "Submit" : "Next");
        }
    }

    /** Starts the activity asked for last and waits until its fragment's loaders have delivered. */
    private static Activity open(Activity from) {
        Activity activity = AppTesting.startNext(from);
        waitForLoaders(activity);
        return activity;
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and idling each time, so loaders get roughly five
     * seconds. Their results reach the fragment on the main looper, which only advances when
     * idled. The final assertion fails the test if any loader is still running.
     */
    private static void waitForLoaders(Activity activity) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment);
        for (int i = 0; i < 500 && fragment.getLoaderManager().hasRunningLoaders(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AppTesting.idle();
        }
        assertFalse(fragment.getLoaderManager().hasRunningLoaders());
    }

    /** What the chart draws: each bar as "bar", and every text. */
    private static List<String> chart(Activity track) {
        // The chart is the container's first child. It is drawn onto a bitmap of its own laid-out
        // size, so it must already have a non-zero width and height.
        View chart = ((ViewGroup) track.findViewById(R.id.chart)).getChildAt(0);
        final List<String> drawn = new ArrayList<String>();
        // The anonymous Canvas overrides drawRect and drawText without calling super. Each
        // rectangle is logged as "bar" and each text as itself, in draw order.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add("bar");
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    /**
     * Clicks the button by its label, accepts the latest alert dialog, then idles so that the
     * deletion and its toast complete.
     */
    private static void confirm(Activity activity, String button) {
        AppTesting.click(activity, button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppTesting.idle();
    }

    /**
     * Writes a row through the provider with every question set to eachAnswer and the score set to
     * 20 × eachAnswer; for example, 2 gives 40. Returns the new row's URI.
     */
    private static Uri insert(Context context, String event, DateTime date, int eachAnswer) {
        ContentValues values = new ContentValues();
        values.put("trauma_text", event);
        for (int i = 1; i <= 20; i++) {
            values.put("question" + i, eachAnswer);
        }
        values.put("score", 20 * eachAnswer);
        values.put("assessment_date", date.getMillis());
        return context.getContentResolver().insert(Assessments.CONTENT_URI, values);
    }

    /**
     * With a null selection the varargs array is empty rather than null.
     */
    private static Cursor query(String selection, String... args) {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(Assessments.CONTENT_URI, null, selection, args, null);
    }

    /**
     * Class name of the next activity the given activity started.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Shadows are reached through the application, so these static helpers need no activity.
     */
    private static org.robolectric.shadows.ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
