package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * Learn about the risk of hurting others and yourself, and how to mitigate
 * these risks.
 * 
 */
public class SafetyIssuesReadingFragmentDetailOthers extends Fragment {

	private static final String TAG = "SafetyIssuesReadingFragmentDetailOthers";

	/**
	 * Shown in place of SafetyIssuesReadingFragment after a tap on its others panel; Back returns
	 * to that overview.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reading_safety_issues_detail_others, null);
	}

}
