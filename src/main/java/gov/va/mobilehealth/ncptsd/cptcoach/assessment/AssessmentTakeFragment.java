/*
 * Shows the form that starts a new assessment. Its button reads the typed situation text and opens
 * AssessmentStepActivity with it as the trauma extra. A help menu item opens HelpActivity with
 * this screen's help layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AssessmentTakeFragment  extends Fragment  {
	
	private static final String TAG = "AssessmentTakeFragment";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Without this call the host never asks the fragment for menu items, so the help item
        // would not appear.
        setHasOptionsMenu(true);
        
        // onActivityCreated runs after onCreateView, so the inflated layout is already attached
        // here.
        View v = getView();
        
        View b = v.findViewById(R.id.takenow);
        b.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	EditText e = (EditText)getView().findViewById(R.id.situation_text);
		    	Intent i = new Intent(getActivity(),AssessmentStepActivity.class);
		    	i.putExtra("trauma",e.getText().toString());
		    	startActivity(i);
		    	// Finishing the host removes this form from the back stack, so leaving the
		    	// question screens does not return to it.
		    	getActivity().finish();	
		    }
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_assessment_take, null);
	}
	
	
	@Override
	 public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_help, menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case  R.id.menu_item_help:
	        	Intent i = new Intent(getActivity(), HelpActivity.class);
	        	// HelpActivity learns which layout to show from the LAYOUT_ID extra.
	        	i.putExtra("LAYOUT_ID", R.layout.fragment_assessment_take_help);
	            startActivity(i);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }
	
	
}
