/*
 * Hosts AssessmentTrackFragment in the shared assessment_view container under the title Mood
 * History, with an action-bar Up arrow that acts like Back.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AssessmentTrackActivity extends FragmentActivity
{    
	private static final String TAG = "AssessmentTrackActivity";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.assessment_view);
        
        // Only a fresh start adds the fragment; on recreation the fragment manager restores it,
        // and adding again would leave two copies.
        if (savedInstanceState == null) {
	        FragmentManager fragmentManager = getSupportFragmentManager();
	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        AssessmentTrackFragment af = new AssessmentTrackFragment();
	        fragmentTransaction.replace(R.id.fragment,af);
	        fragmentTransaction.commit();
        }
        
        
	     
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Mood History");
		
		
        
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is handled as Back, so it closes this screen the same way the device button
                // does.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
