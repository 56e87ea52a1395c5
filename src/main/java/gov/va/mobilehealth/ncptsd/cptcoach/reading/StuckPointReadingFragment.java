/*
 * Shows the stuck points reading and opens one of two detail pages from it. onActivityCreated runs
 * once the view exists and wires the stuck_detail_one and stuck_detail_two rows to onClick.
 * onClick replaces the content of R.id.fragment with the matching detail fragment. It adds that
 * change to the back stack, so going back brings this page back.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * Learn about and how to recognize and deal with your stuck points.
 * 
 */
public class StuckPointReadingFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "StuckPointReadingFragment";
	private ViewGroup mStuckDetailOne;
	private ViewGroup mStuckDetailTwo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mStuckDetailOne = (ViewGroup) getView().findViewById(R.id.stuck_detail_one);
		mStuckDetailTwo = (ViewGroup) getView().findViewById(R.id.stuck_detail_two);
		mStuckDetailOne.setOnClickListener(this);
		mStuckDetailTwo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Fragment other = null;
		// Each row id maps to its own detail class: one opens DetailOne and two opens DetailTwo.
		switch (v.getId()) {
		case R.id.stuck_detail_one:
			other = new StuckPointReadingFragmentDetailOne();
			transaction.replace(R.id.fragment, other);
			break;
		case R.id.stuck_detail_two:
			other = new StuckPointReadingFragmentDetailTwo();
			transaction.replace(R.id.fragment, other);
			break;
		}
		// Without this entry, back would finish the host activity instead of returning from the
		// detail page.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reading_stuck_points, null);
	}

}
