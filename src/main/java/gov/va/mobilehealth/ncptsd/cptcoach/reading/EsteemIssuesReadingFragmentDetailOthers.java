/*
 * Displays the static layout for the others part of the esteem issues reading, opened from
 * EsteemIssuesReadingFragment. The view is inflated without a parent, so container is not used.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class EsteemIssuesReadingFragmentDetailOthers extends Fragment {
    private static final String TAG = EsteemIssuesReadingFragmentDetailOthers.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reading_esteem_issues_detail_others, null);
    }
}
