/*
 * Shows the intimacy issues reading, with self and others sections that each open a detail screen.
 * onActivityCreated finds the two sections in the inflated layout and makes this fragment their
 * click listener. onClick replaces the content of the R.id.fragment container with the matching
 * detail fragment. The transaction is added to the back stack, so pressing Back returns to this
 * overview.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class IntimacyIssuesReadingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = IntimacyIssuesReadingFragment.class.getSimpleName();

    private ViewGroup mDetailSelf;
    private ViewGroup mDetailOthers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reading_intimacy_issues, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is only available after onCreateView has returned, which is why the lookups
        // happen here. Both ids must exist in reading_intimacy_issues, or the listener calls below
        // fail on null.
        mDetailSelf = (ViewGroup) getView().findViewById(R.id.intimacy_detail_self);
        mDetailOthers = (ViewGroup) getView().findViewById(R.id.intimacy_detail_others);

        mDetailSelf.setOnClickListener(this);
        mDetailOthers.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Fragment    f;
        FragmentTransaction trans;

        f = null;
        trans = getFragmentManager().beginTransaction();

        switch (v.getId()) {
            case R.id.intimacy_detail_self:
                f = new IntimacyIssuesReadingFragmentDetailSelf();
                trans.replace(R.id.fragment, f);
                break;
            case R.id.intimacy_detail_others:
                f = new IntimacyIssuesReadingFragmentDetailOthers();
                trans.replace(R.id.fragment, f);
                break;
        }
        trans.addToBackStack(null);
        trans.commit();
    }
}
