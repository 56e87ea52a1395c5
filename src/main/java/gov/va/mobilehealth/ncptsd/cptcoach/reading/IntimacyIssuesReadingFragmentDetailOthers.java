/*
 * Displays the static layout for the others part of the intimacy issues reading, opened from
 * IntimacyIssuesReadingFragment. The view is inflated without a parent, so container is not used.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class IntimacyIssuesReadingFragmentDetailOthers extends Fragment {
    private static final String TAG = IntimacyIssuesReadingFragmentDetailOthers.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reading_intimacy_issues_detail_others, null);
    }
}
