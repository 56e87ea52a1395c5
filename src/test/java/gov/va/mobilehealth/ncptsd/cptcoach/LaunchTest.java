/*
 * Checks LaunchActivity's first-run flow. Each test starts from the fresh state Robolectric gives
 * it. The second test relies on each accepted step being stored, so that a new LaunchActivity
 * opens at the next unfinished step.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;

import gov.va.mobilehealth.ncptsd.cptcoach.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartLeadsThroughTermsAndSetupToTheTabs() {
        TabBarActivity tabs = AppTesting.startApp(false);

        ActionBar bar = tabs.getActionBar();
        // Five tabs, with the first one selected and its HomeFragment resumed, not merely
        // attached.
        assertEquals(5, bar.getTabCount());
        assertEquals(0, bar.getSelectedNavigationIndex());
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isResumed()));
    }

    @Test
    public void relaunchSkipsWhatWasAccepted() {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        AppTesting.click(launch, "Accept");

        // After the EULA is accepted, a new instance opens at the welcome step.
        launch = Robolectric.setupActivity(LaunchActivity.class);
        assertEquals("Welcome to CPT Coach", launch.getActionBar().getTitle());
        AppTesting.click(launch, "Continue");

        launch = Robolectric.setupActivity(LaunchActivity.class);
        assertEquals("Setup", launch.getActionBar().getTitle());
        // Choosing a treatment type is enough to finish setup for the next launch; Done is never
        // pressed.
        launch.findViewById(R.id.treatment_type_select_CPTCButton).performClick();

        launch = Robolectric.setupActivity(LaunchActivity.class);
        // With every step done, launch goes straight to the tabs and finishes itself.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(TabBarActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
