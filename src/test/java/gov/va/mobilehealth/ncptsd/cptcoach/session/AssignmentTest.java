package gov.va.mobilehealth.ncptsd.cptcoach.session;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.assertShows;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.shows;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.LaunchActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.SessionAssignment;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ToDo;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WritingPhoto;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.ReadingViewActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetDetailActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetNewActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.WorksheetResponseActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.stuckpoint.StuckPointLogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AssignmentTest {

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void assignmentTabShowsTheSessionAndChecksItsWorkOnReturn() {
        TabBarActivity tabs = assignmentTab(false);
        assertEquals("Assignment 1", tabs.getActionBar().getTitle());
        // The first session's instructions are checked by their opening words only.
        assertTrue(text(tabs, R.id.assignment_detail_instructionsTextView).startsWith("Welcome. Write your impact statement"));
        for (String shown : new String[] {"Writing", "Write Impact Statement", "Recovery and Non-Recovery", "Notes",
                "Daily reminder", "Start Next Assignment"}) {
            assertShows(tabs, shown);
        }
        // On assignment 1 there is no earlier session, so the Previous Assignments button is
        // hidden.
        assertFalse(tabs.findViewById(R.id.assignment_detail_previousAssignmentsButton).isShown());

        AppTesting.click(tabs, "Stuck Points");
        ReadingViewActivity reading = AppTesting.startNext(tabs);
        assertEquals("Stuck Points", reading.getActionBar().getTitle());
        AppTesting.click(reading, "Mark as Completed");
        assertTrue(reading.isFinishing());
        // Resuming the tab bar refreshes the reading rows; only the reading just completed turns
        // checked.
        AppTesting.resume(tabs);
        assertTrue(row(tabs, "Stuck Points").isChecked());
        assertFalse(row(tabs, "Recovery and Non-Recovery").isChecked());
    }

    @Test
    public void cptCShowsItsOwnTextAndToDosWhereTheContentHasThem() {
        TabBarActivity tabs = assignmentTab(true);
        // Two calls to next reach assignment 3, where CPT-C mode must show the instructionsC text
        // and worksheet section instead of the trauma account writing.
        next(tabs);
        next(tabs);
        SessionAssignment three = SessionAssignment.getAssignmentWithNumber(3);
        assertEquals(three.instructionsC, text(tabs, R.id.assignment_detail_instructionsTextView));
        assertShows(tabs, "ABC WORKSHEETS");
        assertFalse(shows(tabs, "Write Trauma Account"));

        // On assignment 4 the tab shows the plain instructions field, and its writing and CQ
        // worksheet sections, even in CPT-C mode.
        next(tabs);
        assertEquals(SessionAssignment.getAssignmentWithNumber(4).instructions,
                text(tabs, R.id.assignment_detail_instructionsTextView));
        assertShows(tabs, "Write Why It Occurred");
        assertShows(tabs, "CQ WORKSHEETS");
    }

    @Test
    public void writingIsDoneWithAPhotoAndADailyOneIsReviewedForToday() throws Exception {
        TabBarActivity tabs = assignmentTab(false);
        // Two calls to next reach assignment 3, which holds both the write and review trauma
        // account to-dos.
        next(tabs);
        next(tabs);
        AppTesting.click(tabs, "Write Trauma Account");
        WritingAssignmentActivity writing = AppTesting.startNext(tabs);
        assertEquals("Write Trauma Account", writing.getActionBar().getTitle());
        addPhoto(writing, 1);
        // One photo returned by the picker yields one view in the photos container.
        assertEquals(1, ((ViewGroup) writing.findViewById(R.id.writing_photosContainer)).getChildCount());
        writing.finish();
        AppTesting.resume(tabs);
        // After one photo is added, the write to-do shows checked while the review to-do stays
        // unchecked until it is opened.
        assertTrue(row(tabs, "Write Trauma Account").isChecked());
        assertFalse(row(tabs, "Review Trauma Account").isChecked());

        AppTesting.click(tabs, "Review Trauma Account");
        WritingAssignmentActivity review = AppTesting.startNext(tabs);
        assertEquals("Review Trauma Account", review.getActionBar().getTitle());
        // Only opening and closing the review screen is needed for it to count as done.
        review.finish();
        AppTesting.resume(tabs);
        assertTrue(row(tabs, "Review Trauma Account").isChecked());
    }

    @Test
    public void photosKeepTheirOrderAfterAMoveOrADelete() throws Exception {
        TabBarActivity tabs = assignmentTab(false);
        AppTesting.click(tabs, "Write Impact Statement");
        WritingAssignmentActivity writing = AppTesting.startNext(tabs);
        List<String> added = new ArrayList<>();
        // Each stored name is read back as the last in the to-do's photo list right after its add,
        // so added holds the names in insertion order.
        for (int i = 0; i < 3; i++) {
            addPhoto(writing, i);
            List<String> names = photoNames(writing);
            added.add(names.get(names.size() - 1));
        }
        assertEquals(added, photoNames(writing));

        ViewGroup photos = writing.findViewById(R.id.writing_photosContainer);
        String a = added.get(0);
        String b = added.get(1);
        String c = added.get(2);
        // Starting from a, b, c: up on the third moves c to give a, c, b; down on the new first
        // moves a to give c, a, b.
        photos.getChildAt(2).findViewById(R.id.writing_photo_upButton).performClick();
        photos.getChildAt(0).findViewById(R.id.writing_photo_downButton).performClick();
        assertEquals(List.of(c, a, b), photoNames(writing));
        // Up on the first and down on the last are at the ends, so the order stays c, a, b.
        photos.getChildAt(0).findViewById(R.id.writing_photo_upButton).performClick();
        photos.getChildAt(2).findViewById(R.id.writing_photo_downButton).performClick();
        assertEquals(List.of(c, a, b), photoNames(writing));

        // Deleting the middle photo removes a from the list and the view, and its file in the
        // private files directory.
        photos.getChildAt(1).findViewById(R.id.writing_photo_deleteButton).performClick();
        assertEquals(List.of(c, b), photoNames(writing));
        assertEquals(2, photos.getChildCount());
        assertFalse(writing.getFileStreamPath(a).exists());
        // d is appended to give c, b, d, and up on the third gives c, d, b, so positions stay
        // dense after the delete.
        addPhoto(writing, 3);
        String d = photoNames(writing).get(2);
        photos.getChildAt(2).findViewById(R.id.writing_photo_upButton).performClick();
        assertEquals(List.of(c, d, b), photoNames(writing));
    }

    @Test
    public void worksheetSectionsOpenTheirScreensAndListResponses() {
        TabBarActivity tabs = assignmentTab(false);
        // Assignment 2 adds the stuck point and daily worksheet entries.
        next(tabs);
        AppTesting.click(tabs, "Log a Stuck Point");
        assertTrue(AppTesting.startNext(tabs) instanceof StuckPointLogActivity);
        AppTesting.click(tabs, "Daily worksheet");
        // Peeking leaves the intent queued, so startNext can still take it below.
        Intent daily = shadowOf(tabs).peekNextStartedActivity();
        assertEquals("abc", daily.getStringExtra("WORKSHEET_UID"));
        assertTrue(daily.getBooleanExtra("PRESENTED_FROM_ASSIGNMENT", false));
        assertTrue(AppTesting.startNext(tabs) instanceof WorksheetNewActivity);

        // Saving an ABC response directly in the model is enough for the daily worksheet row to be
        // checked after a resume.
        WorksheetResponse response = ModelManager.get(tabs).buildResponseForWorksheet(Worksheet.getWorksheetWithUID("abc"));
        response.name = "Missed bus";
        response.save();
        AppTesting.resume(tabs);
        assertTrue(row(tabs, "Daily worksheet").isChecked());
        AppTesting.tap(tabs, "Missed bus");
        // Tapping the listed response must start a screen with that response's id as the
        // WORKSHEET_RESPONSE_ID extra.
        assertEquals(response.getId(), shadowOf(tabs).getNextStartedActivity().getSerializableExtra("WORKSHEET_RESPONSE_ID"));

        AppTesting.click(tabs, "Example: A friend cancels plans");
        WorksheetResponseActivity example = AppTesting.startNext(tabs);
        assertShows(example, "Mark as Reviewed");

        // Four more steps move from assignment 2 to assignment 6, whose daily work opens the
        // problematic thinking worksheet.
        for (int i = 2; i < 6; i++) {
            next(tabs);
        }
        AppTesting.click(tabs, "Daily work");
        WorksheetDetailActivity ppt = AppTesting.startNext(tabs);
        assertEquals("problematicThinking", ppt.getIntent().getStringExtra("WORKSHEET_UID"));
    }

    @Test
    public void notesAreKeptWhenLeavingAndComingBack() {
        TabBarActivity tabs = assignmentTab(false);
        ((EditText) tabs.findViewById(R.id.assignment_detail_notesEditText)).setText("Ask about sleep");
        AppTesting.resume(tabs);
        tabs.finish();

        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        TabBarActivity again = AppTesting.startNext(launch);
        assertEquals("Ask about sleep", text(again, R.id.assignment_detail_notesEditText));
    }

    @Test
    public void dailyReminderIsArmedAtItsTimeAndFiresToTheAssignment() {
        // The clock is fixed at 08:00 on 1 June 2040, so which day an alarm lands on depends only
        // on the picked time.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2040, 6, 1, 8, 0).getMillis());
        TabBarActivity tabs = assignmentTab(false);
        AppTesting.click(tabs, "Daily reminder");
        tabs.findViewById(R.id.assignment_reminder_timeButton).performClick();
        AppTesting.pickTime(9, 30);
        assertEquals("Reminder time: 09:30 AM", text(tabs, R.id.assignment_reminder_timeButton));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE));
        // 09:30 is still ahead of 08:00, so the alarm is set for the same day.
        assertEquals(new DateTime(2040, 6, 1, 9, 30).getMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        tabs.findViewById(R.id.assignment_reminder_timeButton).performClick();
        AppTesting.pickTime(7, 45);
        // 07:45 has already passed at 08:00, so the new time replaces the old alarm for the next
        // day, 2 June.
        assertEquals(new DateTime(2040, 6, 2, 7, 45).getMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // The clock moves to just after the alarm time; firing starts
        // AssignmentNotificationService, and handling its intent re-arms the alarm a day later, on
        // 3 June at 07:45.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2040, 6, 2, 7, 45, 1).getMillis());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent fired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AssignmentNotificationService.class.getName(), fired.getComponent().getClassName());
        Robolectric.buildIntentService(AssignmentNotificationService.class, fired).create().handleIntent();
        assertEquals(new DateTime(2040, 6, 3, 7, 45).getMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        NotificationManager notifications = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's content intent must open the tab bar with the assignment tab
        // selected.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        TabBarActivity opened = Robolectric.buildActivity(TabBarActivity.class, open).setup().get();
        assertEquals(TabBarActivity.TabIndexAssignment, opened.getActionBar().getSelectedNavigationIndex());

        // Turning the reminder off hides the time button and removes the scheduled alarm.
        AppTesting.click(tabs, "Daily reminder");
        assertFalse(tabs.findViewById(R.id.assignment_reminder_timeButton).isShown());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void nextAssignmentNamesTheAppointmentMovesOnAndStopsAtTwelve() {
        TabBarActivity tabs = assignmentTab(false);
        // The appointment date is set so the confirmation message can be checked for its formatted
        // weekday, date and time.
        ModelManager.get(tabs).setAppointmentDate(new DateTime(2040, 6, 5, 10, 30));
        AppTesting.click(tabs, "Start Next Assignment");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Tuesday, June 5 at 10:30 AM"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.idle();

        assertEquals("Assignment 2", tabs.getActionBar().getTitle());
        assertEquals(2, ModelManager.get(tabs).getCurrentAssignment().number);
        // Moving on stamps the new assignment with a session date.
        assertNotNull(SessionAssignment.getAssignmentWithNumber(2).sessionDate);
        assertShows(tabs, "Log a Stuck Point");

        // Ten more steps, from 3 through 12, reach the last assignment, where the Start Next
        // button is hidden.
        for (int i = 3; i <= 12; i++) {
            next(tabs);
        }
        assertEquals("Assignment 12", tabs.getActionBar().getTitle());
        assertFalse(tabs.findViewById(R.id.assignment_detail_startNextAssignmentButton).isShown());
    }

    @Test
    public void currentAssignmentIsCachedAndDatedOnlyTheFirstTime() {
        TabBarActivity tabs = AppTesting.startApp(false);
        ModelManager model = ModelManager.get(tabs);
        SessionAssignment one = model.getCurrentAssignment();
        // Repeated calls return the same object, and the first call dates the assignment.
        assertSame(one, model.getCurrentAssignment());
        assertNotNull(one.sessionDate);
        // A known past date is saved on assignment 1, then the test moves to 2 and back.
        // Assignment 1 must keep that date, so a date is given only to an assignment that has
        // none.
        Date first = new DateTime(2001, 3, 4, 5, 6).toDate();
        one.sessionDate = first;
        one.save();

        model.setCurrentAssignmentNumber(2);
        assertEquals(2, model.getCurrentAssignment().number);
        assertNotNull(model.getCurrentAssignment().sessionDate);
        model.setCurrentAssignmentNumber(1);
        assertEquals(1, model.getCurrentAssignment().number);
        assertEquals(first, SessionAssignment.getAssignmentWithNumber(1).sessionDate);
    }

    @Test
    public void previousAssignmentsPreviewEarlierSessionsToResumeOrReturn() {
        TabBarActivity tabs = assignmentTab(false);
        // At assignment 3 the Previous Assignments dialog lists the two earlier sessions, each
        // titled with its number and formatted date.
        next(tabs);
        next(tabs);
        AppTesting.click(tabs, "Previous Assignments");
        ShadowAlertDialog log = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = log.getItems();
        assertEquals(2, items.length);
        assertEquals("Assignment 1 - " + SessionAssignment.getAssignmentWithNumber(1).getFormattedDate(), items[0]);
        assertTrue(items[1].toString().startsWith("Assignment 2 - "));

        log.clickOnItem(1);
        AssignmentDetailActivity preview = AppTesting.startNext(tabs);
        assertEquals("Assignment 2", preview.getActionBar().getTitle());
        assertShows(preview, "Log a Stuck Point");
        // A preview hides Start Next, Previous Assignments and the reminder controls, so an
        // earlier session cannot change those.
        for (int id : new int[] {R.id.assignment_detail_startNextAssignmentButton,
                R.id.assignment_detail_previousAssignmentsButton, R.id.assignment_detail_reminderContainer}) {
            assertFalse(preview.findViewById(id).isShown());
        }
        // Returning closes the preview and leaves the current assignment at 3.
        AppTesting.click(preview, "Return to Current Assignment");
        assertTrue(preview.isFinishing());
        assertEquals(3, ModelManager.get(tabs).getCurrentAssignment().number);

        AppTesting.click(tabs, "Previous Assignments");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        preview = AppTesting.startNext(tabs);
        // Resuming needs a confirmation; after it assignment 1 becomes current and the tab shows
        // its to-dos.
        AppTesting.click(preview, "Resume This Assignment");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.idle();
        assertTrue(preview.isFinishing());
        AppTesting.resume(tabs);
        assertEquals("Assignment 1", tabs.getActionBar().getTitle());
        assertShows(tabs, "Write Impact Statement");
    }

    private static TabBarActivity assignmentTab(boolean cptC) {
        TabBarActivity tabs = AppTesting.startApp(cptC);
        tabs.getActionBar().getTabAt(TabBarActivity.TabIndexAssignment).select();
        AppTesting.idle();
        return tabs;
    }

    /** Start Next Assignment, then Continue. */
    private static void next(TabBarActivity tabs) {
        AppTesting.click(tabs, "Start Next Assignment");
        // Continue is the positive button of the latest dialog, then idle lets the tab rebuild for
        // the new assignment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.idle();
    }

    /**
     * Finds the first view under the decor view that shows the text; the cast fails if that view
     * is not a CheckedTextView.
     */
    private static CheckedTextView row(Activity activity, String text) {
        return (CheckedTextView) AppTesting.find(activity.getWindow().getDecorView(), text);
    }

    /** Picks a small image as the photo picker would hand it back. */
    private static void addPhoto(WritingAssignmentActivity writing, int page) throws Exception {
        AppTesting.click(writing, "Add Photo");
        // Add Photo must start an ACTION_GET_CONTENT request for a result, which is answered below
        // with the file's Uri.
        Intent pick = shadowOf(writing).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 4 by 6 PNG is written to the cache directory, named by page so separate calls do not
        // overwrite each other's source file.
        File file = new File(writing.getCacheDir(), "page" + page + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(writing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppTesting.idle();
    }

    private static List<String> photoNames(WritingAssignmentActivity writing) {
        long id = writing.getIntent().getLongExtra("TODO_ID", -1);
        ToDo todo = Select.from(ToDo.class).where("Id = ?", id).fetchSingle();
        List<String> names = new ArrayList<>();
        for (WritingPhoto photo : todo.writing.photos()) {
            names.add(photo.filename);
        }
        return names;
    }
}
