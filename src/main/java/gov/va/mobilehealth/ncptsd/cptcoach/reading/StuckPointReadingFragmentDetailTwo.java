/*
 * Shows the second stuck point detail page, which StuckPointReadingFragment swaps in when its
 * stuck_detail_two row is clicked. onCreateView only inflates reading_stuck_points_detail_two, so
 * the content lives in that layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * Learn about and how to recognize and deal with your stuck points.
 * 
 */
public class StuckPointReadingFragmentDetailTwo extends Fragment {

	private static final String TAG = "StuckPointReadingFragmentDetailTwo";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reading_stuck_points_detail_two, null);
	}

}
