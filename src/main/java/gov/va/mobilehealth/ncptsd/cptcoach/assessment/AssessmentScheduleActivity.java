/*
 * Hosts the reminder schedule screen by returning a new AssessmentScheduleFragment from
 * BaseActivity's createFragment hook.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class AssessmentScheduleActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new AssessmentScheduleFragment();
    }
    
}
