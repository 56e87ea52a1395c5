/*
 * Shows the trust issues reading and opens one of two detail pages from it. onActivityCreated runs
 * after the view is inflated and attaches this fragment as the click listener for the
 * trust_detail_self and trust_detail_others rows. onClick replaces this page in R.id.fragment with
 * the matching detail fragment and pushes the change onto the back stack.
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
 * Learn how trauma can negatively affect your sense of trust.
 * 
 */
public class TrustIssuesReadingFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "TrustIssuesReadingFragment";
	private ViewGroup mDetailSelf;
	private ViewGroup mDetailOthers;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mDetailSelf = (ViewGroup) getView().findViewById(R.id.trust_detail_self);
		mDetailOthers = (ViewGroup) getView().findViewById(R.id.trust_detail_others);
		mDetailSelf.setOnClickListener(this);
		mDetailOthers.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Fragment other = null;
		// The clicked row's id decides which detail class is built, either the others page or the
		// self page.
		switch (v.getId()) {
		case R.id.trust_detail_others:
			other = new TrustIssuesReadingFragmentDetailOthers();
			transaction.replace(R.id.fragment, other);
			break;
		case R.id.trust_detail_self:
			other = new TrustIssuesReadingFragmentDetailSelf();
			transaction.replace(R.id.fragment, other);
			break;
		}
		// The back stack entry lets back return from the detail page to this page.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reading_trust_issues, null);
	}

}
