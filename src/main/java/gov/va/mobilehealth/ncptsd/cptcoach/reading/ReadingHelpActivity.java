/*
 * Hosts the reading help screen by setting the activity_reading_help layout and titling the action
 * bar Help. It keeps no state.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class ReadingHelpActivity extends FragmentActivity {
    private static final String TAG = ReadingHelpActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reading_help);
        getActionBar().setTitle("Help");
    }

}
