package gov.va.mobilehealth.ncptsd.cptcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;

import gov.va.mobilehealth.ncptsd.cptcoach.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartLeadsThroughTermsAndSetupToTheTabs() {
        TabBarActivity tabs = AppTesting.startApp(false);

        ActionBar bar = tabs.getActionBar();
        assertEquals(5, bar.getTabCount());
        assertEquals(0, bar.getSelectedNavigationIndex());
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isResumed()));
    }
}
