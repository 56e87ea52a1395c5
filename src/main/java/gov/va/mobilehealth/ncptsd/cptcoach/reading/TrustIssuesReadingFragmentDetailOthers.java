/*
 * Shows the trust detail page about others, which TrustIssuesReadingFragment swaps in when its
 * trust_detail_others row is clicked. onCreateView only inflates
 * reading_trust_issues_detail_others, so the content lives in that layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * Learn how trauma can negatively affect your sense of trust.
 * 
 */
public class TrustIssuesReadingFragmentDetailOthers extends Fragment {

	private static final String TAG = "TrustIssuesReadingFragmentDetailOthers";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reading_trust_issues_detail_others, null);
	}

}
