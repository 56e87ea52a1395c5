/*
 * Hosts AssessmentTakeFragment, which collects the trauma text and starts the question screens,
 * inside the shared assessment_view container, and gives the action bar an Up arrow.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AssessmentTakeActivity extends FragmentActivity
{    
	private static final String TAG = "AssessmentTakeActivity";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.assessment_view);
        
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
	        FragmentManager fragmentManager = getSupportFragmentManager();
	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        AssessmentTakeFragment af = new AssessmentTakeFragment();
	        fragmentTransaction.replace(R.id.fragment,af);
	        fragmentTransaction.commit();
        }
        
        
	     
		getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up takes the same path as Back and leaves this screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
