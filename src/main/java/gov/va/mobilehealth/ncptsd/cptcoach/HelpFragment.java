/*
 * Shows a help screen whose layout resource ID comes in the fragment arguments set by newInstance.
 * onCreate reads that ID, titles the action bar "Help" and, for the five worksheet help layouts,
 * tints the action bar with that worksheet's colour. onCreateView then inflates the same layout
 * ID.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;

public class HelpFragment extends Fragment {

    protected static final String ARG_LAYOUT_ID = "LAYOUT_ID";

    private int mLayoutID;

    /**
     * Build the fragment through this factory, because onCreate reads the layout ID from the
     * arguments bundle it sets and would have nothing to read otherwise.
     */
    public static HelpFragment newInstance(int layoutID){
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutID);
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Bundle arguments = getArguments();
        mLayoutID = arguments.getInt(ARG_LAYOUT_ID);

        getActivity().getActionBar().setTitle("Help");

        setWorksheetBarColor();
    }

    private void setWorksheetBarColor(){
        String wsUID = null;
        if( mLayoutID == R.layout.fragment_stuck_point_log_help ){
            wsUID = "stuckPointLog";
        } else if( mLayoutID == R.layout.fragment_abc_help ){
            wsUID = "abc";
        } else if( mLayoutID == R.layout.fragment_cq_help ){
            wsUID = "challengingQuestions";
        } else if( mLayoutID == R.layout.fragment_ppt_help ){
            wsUID = "problematicThinking";
        } else if( mLayoutID == R.layout.fragment_cb_help ){
            wsUID = "challengingBeliefs";
        }

        // Any layout other than the five worksheet help screens leaves wsUID null, so the action
        // bar keeps its current background.
        if( wsUID != null ){
            getActivity().getActionBar().setBackgroundDrawable( new ColorDrawable(Worksheet.colorIntForWorksheetUID(wsUID)));
        }
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate( mLayoutID, null );
	}
}
