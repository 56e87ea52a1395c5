/*
 * Walks first-run setup to add a provider with a name, number and extension. It then checks that
 * the setup screen, and later Home, show the formatted number, and that Home's call button dials
 * it. The second half clears the extension through Home's edit button and checks that both the
 * shown text and the dial URI drop it. type() enters text one character at a time, and dialed()
 * clicks the call button and returns the started DIAL intent's data.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.assertShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.LaunchActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @Test
    public void providerFromSetupShowsOnHomeAndTheCallButtonDialsIt() {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        // Setup is driven by button labels, in the order the launch screen offers them.
        AppTesting.click(launch, "Accept");
        AppTesting.click(launch, "Continue");
        AppTesting.click(launch, "Add Provider");
        Activity provider = AppTesting.startNext(launch);
        type(provider, R.id.provider_info_nameEditText, "Dr. Lee");
        type(provider, R.id.provider_info_numberEditText, "2025550123");
        // The ten digits typed one by one are already shown grouped as a formatted number.
        assertShows(provider, "(202) 555-0123");
        type(provider, R.id.provider_info_extEditText, "45");
        AppTesting.clickMenu(provider, "Save");
        assertEquals("Provider Info Saved", ShadowToast.getTextOfLatestToast());
        // The launch screen is resumed before its provider lines are checked.
        AppTesting.resume(launch);
        assertShows(launch, "Provider: Dr. Lee");
        assertShows(launch, "(202) 555-0123 Ext. 45");

        // Choosing the treatment type and then Done leads to the tab host.
        launch.findViewById(R.id.treatment_type_select_CPTButton).performClick();
        AppTesting.click(launch, "Done");
        TabBarActivity tabs = AppTesting.startNext(launch);
        assertShows(tabs, "Call Dr. Lee");
        assertShows(tabs, "(202) 555-0123 Ext. 45");
        // With an extension, the dial URI is the formatted number followed by a ';' and the
        // extension digits.
        assertEquals("tel:(202) 555-0123;45", dialed(tabs));

        // Without an extension the number alone is shown and dialed.
        tabs.findViewById(R.id.provider_details_editButton).performClick();
        provider = AppTesting.startNext(tabs);
        ((EditText) provider.findViewById(R.id.provider_info_extEditText)).setText("");
        AppTesting.clickMenu(provider, "Save");
        AppTesting.resume(tabs);
        assertShows(tabs, "(202) 555-0123");
        assertEquals("tel:(202) 555-0123", dialed(tabs));
    }

    /** Types the text one key at a time, as the keyboard does. */
    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        for (char c : text.toCharArray()) {
            // Appending one character at a time gives any listener on the field a separate change
            // for each key.
            field.append(String.valueOf(c));
        }
    }

    /**
     * Clicks Home's call button and returns the data URI of the intent it started. The action
     * check fails the test if anything but a DIAL intent was started.
     */
    private static String dialed(Activity activity) {
        activity.findViewById(R.id.provider_details_callButton).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }
}
