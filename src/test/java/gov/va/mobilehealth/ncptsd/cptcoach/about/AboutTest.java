/*
 * Opens About from the tab host's menu, visits each of its five pages and checks each title. It
 * then taps the feedback button on the last page and checks that a VIEW intent with a prefilled
 * mailto URI is started.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutOpensItsFivePagesAndContactUsWritesAMail() {
        TabBarActivity tabs = AppTesting.startApp(false);
        AppTesting.clickMenu(tabs, "About");
        Activity about = AppTesting.startNext(tabs);
        assertEquals("About", about.getActionBar().getTitle());

        String[] pages = {"About CPT", "Our Team", "Partners", "Privacy Policy", "Contact Us"};
        Activity page = null;
        // Each page is opened from the About list, not from the page before it. page keeps the
        // last one, Contact Us, for the feedback step.
        for (String title : pages) {
            AppTesting.click(about, title);
            page = AppTesting.startNext(about);
            assertEquals(title, page.getActionBar().getTitle());
        }

        AppTesting.click(page, "Send Feedback");
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:feedback@support.example?subject=CPT%20Coach%20Android%20feedback", mail.getDataString());
    }
}
