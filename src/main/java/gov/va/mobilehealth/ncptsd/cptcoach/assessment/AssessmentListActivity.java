package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

/**
 * Supplies AssessmentListFragment as the fragment this activity hosts.
 */
public class AssessmentListActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new AssessmentListFragment();
    }
    
}
