/*
 * Robolectric tests that reach the Settings screen from the tab bar and check what its choices
 * change in stored preferences, the model, alarms, files and later screens. One test switches the
 * treatment type to CPT-C while on assignment 3 and expects the assignment tab to swap its text
 * and to-dos. The other fills the model with data, a photo record and its file, then deletes all
 * user data and expects each of them reset while the accepted terms stay. Both tests open Settings
 * through openSettings and answer dialogs through confirm, which acts on the latest alert dialog,
 * so it must follow straight after the click that shows that dialog.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.LaunchActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ToDo;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WritingPhoto;

import java.io.File;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void switchingToCptCShowsTheCptCAssignment() {
        // Starting with false means the app is not in CPT-C mode, so the later switch to CPT-C is
        // a real change that the tab must show.
        TabBarActivity tabs = AppTesting.startApp(false);
        tabs.getActionBar().getTabAt(1).select();
        // Two rounds of Start Next Assignment and Continue move from assignment 1 to assignment 3,
        // which in this mode lists Write Trauma Account.
        for (int i = 0; i < 2; i++) {
            AppTesting.click(tabs, "Start Next Assignment");
            confirm();
        }
        assertTrue(shows(tabs, "Write Trauma Account"));

        tabs.getActionBar().getTabAt(0).select();
        Activity settings = openSettings(tabs);
        AppTesting.click(settings, "CPT-C");
        // The radio click alone must write the type into the default shared preferences under the
        // prf_cpt_type key.
        assertEquals("CPT-C", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(R.string.prf_cpt_type), null));
        // Settings is finished and the tab bar resumed so the tab bar can pick up the new mode
        // before the assignment tab is shown again.
        settings.finish();
        AppTesting.resume(tabs);
        tabs.getActionBar().getTabAt(1).select();
        AppTesting.idle();
        // The assignment number stays 3; only its content changes, with the CPT-C text replacing
        // the trauma account to-do.
        assertEquals("Assignment 3", tabs.getActionBar().getTitle());
        assertTrue(shows(tabs, "Keep filling in one ABC worksheet a day, paying attention to thoughts about blame. "
                + "Keep adding to your Stuck Point Log."));
        assertFalse(shows(tabs, "Write Trauma Account"));
    }

    @Test
    public void deletingUserDataResetsAllButTheTerms() throws Exception {
        // Starting in CPT-C mode lets the reset be seen both in isCptCMode and in the CPT radio
        // button being checked again.
        TabBarActivity tabs = AppTesting.startApp(true);
        ModelManager model = ModelManager.get(tabs);
        model.setProviderName("Dr. Lee");
        model.setAppointmentDate(new DateTime(2099, 3, 4, 9, 30));
        model.setAppointmentReminderEnabled(true);
        model.setAssignmentReminderDate(new DateTime(2099, 3, 4, 18, 0));
        model.setAssignmentReminderEnabled(true);
        model.setAssessmentReminderDate(new DateTime(2099, 3, 4, 18, 0));
        model.setAssessmentReminderEnabled(true);
        // Assignment 2 is set so that a return to 1 shows the reset.
        model.setCurrentAssignmentNumber(2);
        // A photo row tied to the writing assignment's writing, plus a real file of the same name
        // in the private files directory, so the delete must remove the database row and the file.
        WritingPhoto photo = new WritingPhoto();
        photo.filename = "page1";
        // fetchSingle expects exactly one to-do of type writingAssignment in the fresh database.
        photo.writingAssignment = Select.from(ToDo.class).where("TaskType = ?", "writingAssignment").fetchSingle().writing;
        photo.save();
        tabs.openFileOutput(photo.filename, Context.MODE_PRIVATE).close();

        Activity settings = openSettings(tabs);
        AppTesting.click(settings, "Delete All User Data");
        confirm();
        assertEquals("User data deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) settings.findViewById(R.id.treatment_type_select_CPTButton)).isChecked());

        // Both reminders were enabled above, so an empty alarm list shows that the delete
        // cancelled them.
        assertTrue(shadowOf((AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertFalse(model.isCptCMode());
        assertNull(model.getProviderName());
        assertNull(model.getAppointmentDate());
        assertEquals(1, model.getCurrentAssignment().number);
        assertTrue(Select.from(WritingPhoto.class).fetch().isEmpty());
        assertFalse(new File(tabs.getFilesDir(), photo.filename).exists());

        settings.finish();
        AppTesting.resume(tabs);
        // After resuming, the home tab offers its empty-state actions again, because the provider
        // and appointment were cleared.
        assertTrue(shows(tabs, "Set Next Appointment"));
        assertTrue(shows(tabs, "Add Provider"));
        tabs.getActionBar().getTabAt(1).select();
        AppTesting.idle();
        assertEquals("Assignment 1", tabs.getActionBar().getTitle());
        assertTrue(shows(tabs, "Write Impact Statement"));

        // The terms stay accepted: the next start opens the tabs directly.
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        assertEquals(TabBarActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idling first lets pending work settle before the menu click; the activity the click starts
     * is returned as the Settings screen.
     */
    private static Activity openSettings(TabBarActivity tabs) {
        AppTesting.idle();
        AppTesting.clickMenu(tabs, "Settings");
        return AppTesting.startNext(tabs);
    }

    /**
     * Presses the positive button of the most recent alert dialog, then idles so the work the
     * button triggers runs before any assertion.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.idle();
    }
}
