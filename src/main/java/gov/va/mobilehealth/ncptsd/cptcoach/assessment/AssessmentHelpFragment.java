/*
 * Supplies the assessment help content as a fragment that simply inflates the
 * fragment_assessment_help layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AssessmentHelpFragment extends Fragment {
    @SuppressWarnings("unused")
    private static final String TAG = "AssessmentHelpFragment";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout parameters from the container are not
        // applied to its root view.
        return inflater.inflate(R.layout.fragment_assessment_help, null);
    }
}
