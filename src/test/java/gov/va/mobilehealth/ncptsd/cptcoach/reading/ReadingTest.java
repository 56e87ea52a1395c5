/*
 * Robolectric tests of the Readings tab and the reading screen. The tab lists nine readings;
 * tapping one opens its ReadingViewActivity, whose sections can be entered and left with back.
 * Mark as Completed finishes the reading screen and, once the tab bar is resumed, checks that
 * reading's row. A completed reading offers no second completion, stays on its open section across
 * a stop and start, and also appears checked under the assignment tab. readingsTab selects the tab
 * and returns its list view; row reads a visible child of that list as a CheckedTextView.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.assertShows;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Test
    public void readingsTabOpensAReadingItsSectionsAndMarksItCompleted() {
        TabBarActivity tabs = AppTesting.startApp(false);
        ListView list = readingsTab(tabs);
        // Nine readings are expected in the adapter.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Recovery and Non-Recovery", row(list, 0).getText().toString());
        assertFalse(row(list, 3).isChecked());

        // Position 3 is the Safety reading, as the title check below confirms.
        shadowOf(list).performItemClick(3);
        ReadingViewActivity reading = AppTesting.startNext(tabs);
        assertEquals("Safety", reading.getActionBar().getTitle());
        AppTesting.tap(reading, "Safety and other people");
        // Inside a section the completion button is hidden.
        assertFalse(shows(reading, "Mark as Completed"));
        // Back leaves the section but keeps the reading open, so the section link shows again and
        // the completion button can be clicked below.
        reading.onBackPressed();
        AppTesting.idle();
        assertShows(reading, "Safety and other people");

        AppTesting.click(reading, "Mark as Completed");
        // Completing finishes the reading screen, and resuming the tab bar refreshes the list so
        // only that row is checked.
        assertTrue(reading.isFinishing());
        AppTesting.resume(tabs);
        assertTrue(row(list, 3).isChecked());
        assertFalse(row(list, 2).isChecked());

        // Leaving the app and coming back on a section of the completed reading keeps it open.
        shadowOf(list).performItemClick(3);
        ReadingViewActivity completed = AppTesting.startNext(tabs);
        AppTesting.tap(completed, "Safety and other people");
        // A stop and start stands in for leaving the app and returning; the open section must
        // still be shown afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(completed);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(completed);
        assertShows(completed, "Safety and other people");
    }

    @Test
    public void aCompletedReadingIsCheckedOnTheAssignmentAndOffersNoSecondCompletion() {
        TabBarActivity tabs = AppTesting.startApp(false);
        ListView list = readingsTab(tabs);
        shadowOf(list).performItemClick(0);
        // Completes the first reading so that both the reopened screen and the assignment tab can
        // be checked against it.
        AppTesting.click(AppTesting.startNext(tabs), "Mark as Completed");
        AppTesting.resume(tabs);

        shadowOf(list).performItemClick(0);
        ReadingViewActivity again = AppTesting.startNext(tabs);
        assertFalse(shows(again, "Mark as Completed"));
        again.finish();
        AppTesting.resume(tabs);

        tabs.getActionBar().getTabAt(TabBarActivity.TabIndexAssignment).select();
        AppTesting.idle();
        // The row is looked up by title inside the assignment's readings container only, so a
        // matching row elsewhere cannot satisfy the check.
        CheckedTextView onAssignment = (CheckedTextView) AppTesting.find(
                tabs.findViewById(R.id.assignment_detail_readingsSectionContainer), "Recovery and Non-Recovery");
        assertTrue(onAssignment.isChecked());
    }

    private static ListView readingsTab(TabBarActivity tabs) {
        tabs.getActionBar().getTabAt(TabBarActivity.TabIndexReadings).select();
        AppTesting.idle();
        assertEquals("Readings", tabs.getActionBar().getTitle());
        return (ListView) tabs.findViewById(android.R.id.list);
    }

    /**
     * getChildAt counts visible children, so the index matches the adapter position only while the
     * list is not scrolled, which holds here because nothing scrolls it.
     */
    private static CheckedTextView row(ListView list, int position) {
        return (CheckedTextView) list.getChildAt(position);
    }
}
