/*
 * Shows the disclaimer screen during LaunchActivity's first-run flow. It paints the host container
 * with the screen background colour and returns the inflated disclaimer layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DisclaimerFragment extends Fragment {

	private static final String TAG = "DisclaimerFragment";
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		container.setBackgroundColor( getResources().getColor( R.color.screen_background ) );
		// Inflating with a null parent means the root's layout parameters are ignored, and the
		// fragment manager attaches the view to the container itself.
		return inflater.inflate( R.layout.fragment_disclaimer, null );
	}
	
}
