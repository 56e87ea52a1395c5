/*
 * Shows the recovery and non-recovery reading as a static page. onCreateView only inflates
 * reading_ptsd_recovery_non_recovery and sets no listeners or state, so all of the page's content
 * comes from that layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * Learn about the differences between the recovery and non-recovery models of
 * PTSD.
 * 
 */
public class RecoveryNonRecoveryReadingFragment extends Fragment {

	private static final String TAG = "RecoveryNonRecoveryReadingFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reading_ptsd_recovery_non_recovery, null);
	}

}
