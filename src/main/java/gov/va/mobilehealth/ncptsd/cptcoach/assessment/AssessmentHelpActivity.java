/*
 * Shows the assessment help screen: it inflates the activity_assessment_help layout and sets the
 * action bar title to "Help", keeping no state of its own.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AssessmentHelpActivity extends FragmentActivity {
    @SuppressWarnings("unused")
    private static final String TAG = "AssessmentHelpActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_help);
        getActionBar().setTitle("Help");
    }
}
