/*
 * Starts a fresh CPT (not CPT-C) install through the terms and setup. It then asks each tab, and
 * the screens opened from the worksheet and assessment tabs, for Help. Each Help must open
 * HelpActivity showing the expected text.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.assertShows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void everyHelpItemOpensItsHelp() {
        TabBarActivity tabs = AppTesting.startApp(false);
        // Indexed by tab position. Slot 0 is only filler, because the loop starts at tab 1, so the
        // first tab's help is not checked here.
        int[] tabHelp = {0, R.string.assignment_help_text, R.string.ws_help_worksheets,
                R.string.reading_help_text, R.string.assessment_help_text};
        for (int tab = 1; tab < tabHelp.length; tab++) {
            tabs.getActionBar().getTabAt(tab).select();
            AppTesting.idle();
            assertHelp(tabs, tabHelp[tab]);
        }

        // Tab 2 lists the worksheets and tab 4 the assessments, matching the help texts the loop
        // expects there.
        tabs.getActionBar().getTabAt(2).select();
        AppTesting.idle();
        assertHelp(open(tabs, "Stuck Point Log"), R.string.ws_help_stuck_point_log);
        assertHelp(open(tabs, "A-B-C Worksheet"), R.string.ws_help_abc);
        assertHelp(open(tabs, "Challenging Questions Worksheet"), R.string.ws_help_cq);
        assertHelp(open(tabs, "Patterns of Problematic Thinking Worksheet"), R.string.ws_help_ppt);
        assertHelp(open(tabs, "Challenging Beliefs Worksheet"), R.string.ws_help_cb);

        tabs.getActionBar().getTabAt(4).select();
        AppTesting.idle();
        assertHelp(open(tabs, "Take Assessment"), R.string.assessment_take_help_text);
        Activity history = open(tabs, "Mood History");
        assertHelp(history, R.string.assessment_graph_help_text);
        // Show All is opened from the history screen, not from the tab.
        assertHelp(open(history, "Show All"), R.string.assessment_table_help_text);
    }

    private static Activity open(Activity screen, String item) {
        AppTesting.click(screen, item);
        return AppTesting.startNext(screen);
    }

    /**
     * Help is found by its title in the options menu, and the next activity started must be
     * HelpActivity.
     */
    private static void assertHelp(Activity screen, int text) {
        AppTesting.clickMenu(screen, "Help");
        Activity help = AppTesting.startNext(screen);
        assertEquals(HelpActivity.class, help.getClass());
        assertEquals("Help", help.getActionBar().getTitle());
        assertShows(help, help.getString(text));
    }
}
