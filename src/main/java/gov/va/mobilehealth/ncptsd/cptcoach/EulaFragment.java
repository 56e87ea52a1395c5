/*
 * Shows the end user license agreement, the first step of LaunchActivity's first-run flow, by
 * inflating its layout with no parent for the fragment manager to attach.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EulaFragment extends Fragment {

	private static final String TAG = "EulaFragment";
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate( R.layout.fragment_eula, null );
	}
	
}
