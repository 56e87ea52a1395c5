/*
 * Drives the app's tab host under Robolectric and checks that the pager page, the action bar's
 * selected tab, the visible fragment and the bar title stay in step. Pages can be reached by
 * selecting a tab directly, by a Home button, or by a notification action delivered either to the
 * running activity or at its start. assertPage is the one shared check, reading all three views of
 * the current page after letting pending work settle.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    @Test
    public void tabsSwitchPagesAndTitlesAndNotificationActionsOpenTheirTab() {
        TabBarActivity tabs = AppTesting.startApp(false);
        ActionBar bar = tabs.getActionBar();
        String[] titles = {"Home", "Assignment 1", "Worksheets", "Readings", "Assessment"};
        String[] pages = {"HomeFragment", "AssignmentDetailFragment", "WorksheetHomeFragment",
                "ReadingHomeFragment", "AssessmentHomeFragment"};
        // Walking from the last tab down to the first means Home is reselected after it was left,
        // and the loop ends with Home showing.
        for (int i = 4; i >= 0; i--) {
            bar.getTabAt(i).select();
            AppTesting.idle();
            assertPage(tabs, i, pages[i]);
            assertEquals(titles[i], bar.getTitle());
        }

        // Home's button must land on index 1, the same page and title as selecting that tab.
        AppTesting.click(tabs, "Go to My Assignment");
        assertPage(tabs, 1, pages[1]);
        assertEquals("Assignment 1", bar.getTitle());

        // A notification's intent, as NotificationService builds it, reaches the running tabs ...
        Intent intent = new Intent(tabs, TabBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // callActivityOnNewIntent hands the intent to the existing activity, as onNewIntent would.
        // The one Intent is reused: setAction changes its action in place and returns it, so each
        // delivery carries only the latest action.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(tabs,
                intent.setAction(TabBarActivity.ACTION_VIEW_ASSESSMENT));
        assertPage(tabs, 4, pages[4]);
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(tabs,
                intent.setAction(TabBarActivity.ACTION_VIEW_APPOINTMENT));
        // The appointment action brings the user back to Home, index 0.
        assertPage(tabs, 0, pages[0]);
        // ... or starts them.
        TabBarActivity started = Robolectric.buildActivity(TabBarActivity.class,
                intent.setAction(TabBarActivity.ACTION_VIEW_ASSIGNMENT)).setup().get();
        assertPage(started, 1, pages[1]);
    }

    /**
     * Pager index, action bar navigation index and the fragment whose user-visible hint is true
     * must all agree. Null entries in the fragment list are skipped. If several fragments report
     * visible, the last one in the list wins, and if none does, shown stays null and the check
     * fails.
     */
    private static void assertPage(TabBarActivity tabs, int index, String page) {
        AppTesting.idle();
        assertEquals(index, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(index, tabs.getActionBar().getSelectedNavigationIndex());
        String shown = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint()) {
                shown = f.getClass().getSimpleName();
            }
        }
        assertEquals(page, shown);
    }
}
