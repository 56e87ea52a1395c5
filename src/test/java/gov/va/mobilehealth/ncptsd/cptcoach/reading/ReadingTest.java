package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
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
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Recovery and Non-Recovery", row(list, 0).getText().toString());
        assertFalse(row(list, 3).isChecked());

        shadowOf(list).performItemClick(3);
        ReadingViewActivity reading = AppTesting.startNext(tabs);
        assertEquals("Safety", reading.getActionBar().getTitle());
        AppTesting.tap(reading, "Safety and other people");
        assertNull(AppTesting.find(reading.getWindow().getDecorView(), "Mark as Completed"));
        reading.onBackPressed();
        AppTesting.idle();
        assertNotNull(AppTesting.find(reading.getWindow().getDecorView(), "Safety and other people"));

        AppTesting.click(reading, "Mark as Completed");
        assertTrue(reading.isFinishing());
        AppTesting.resume(tabs);
        assertTrue(row(list, 3).isChecked());
        assertFalse(row(list, 2).isChecked());

        // Leaving the app and coming back on a section of the completed reading keeps it open.
        shadowOf(list).performItemClick(3);
        ReadingViewActivity completed = AppTesting.startNext(tabs);
        AppTesting.tap(completed, "Safety and other people");
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(completed);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(completed);
        assertNotNull(AppTesting.find(completed.getWindow().getDecorView(), "Safety and other people"));
        completed.finish();
        AppTesting.resume(tabs);

        assertTrue(shadowOf(tabs).clickMenuItem(R.id.menu_item_help));
        Intent help = shadowOf(tabs).peekNextStartedActivity();
        assertEquals(R.layout.fragment_reading_help, help.getIntExtra("LAYOUT_ID", 0));
        assertTrue(AppTesting.startNext(tabs) instanceof HelpActivity);
    }

    @Test
    public void aCompletedReadingIsCheckedOnTheAssignmentAndOffersNoSecondCompletion() {
        TabBarActivity tabs = AppTesting.startApp(false);
        ListView list = readingsTab(tabs);
        shadowOf(list).performItemClick(0);
        AppTesting.click(AppTesting.startNext(tabs), "Mark as Completed");
        AppTesting.resume(tabs);

        shadowOf(list).performItemClick(0);
        ReadingViewActivity again = AppTesting.startNext(tabs);
        assertNull(AppTesting.find(again.getWindow().getDecorView(), "Mark as Completed"));
        again.finish();
        AppTesting.resume(tabs);

        tabs.getActionBar().getTabAt(TabBarActivity.TabIndexAssignment).select();
        AppTesting.idle();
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

    private static CheckedTextView row(ListView list, int position) {
        return (CheckedTextView) list.getChildAt(position);
    }
}
