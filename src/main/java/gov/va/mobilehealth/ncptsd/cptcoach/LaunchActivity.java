/*
 * Routes a user through the first-run steps before the main tabs: EULA, then disclaimer, then
 * setup. Each step is shown as a fragment in the launch_fragments container. onCreate picks the
 * first step not yet done from the ModelManager flags, and each accept handler records its
 * acceptance and replaces the fragment with the next step. Once a treatment type is set, or setup
 * is finished, showHome starts TabBarActivity and finishes this activity.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

public class LaunchActivity extends FragmentActivity {

    private static final String TAG = "LaunchActivity";

    private ModelManager mModel;

    private Handler mHandler;

    public void onFinishSetupClick(View v){
        showHome();
    }

    public void onAcceptDisclaimerClick(View v){
        mModel.setDisclaimerAccepted(true);
        showSetup(false);
    }

    /**
     * Accepting the EULA moves on to the disclaimer, the same order in which onCreate checks the
     * flags.
     */
    public void onAcceptEulaClick(View v){
        mModel.setEulaAccepted(true);
        showDisclaimer(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.CptTheme);
        getActionBar().hide();

        setContentView(R.layout.activity_launch);

        // ModelManager is initialized here, before any of the acceptance or treatment-type flags
        // below are read.
        mModel = ModelManager.initSingleton(getApplicationContext());

        mHandler = new Handler();

        // On re-creation the fragment manager restores the current step's fragment, so steps are
        // added only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            if (!mModel.isEulaAccepted()) {
                showEula(true);
            } else if (!mModel.isDisclaimerAccepted()) {
                showDisclaimer(true);
            } else if(mModel.treatmentTypeIsSet()){
                showHome();
                return;
            } else {
                showSetup(true);
            }
            t.commit();
        }
    }

    /**
     * fresh is true only when onCreate shows the first step into an empty container, which adds
     * the fragment with an open transition. Steps reached from an accept handler replace the
     * previous fragment with a fade instead.
     */
    private void showDisclaimer(boolean fresh) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (fresh) {
            t.add(R.id.launch_fragments, new DisclaimerFragment());
        } else {
            t.replace(R.id.launch_fragments, new DisclaimerFragment());
        }
        t.setTransition(fresh ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        t.commit();
        getActionBar().setTitle("Welcome to CPT Coach");
        getActionBar().show();
    }

    private void showEula(boolean fresh) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (fresh) {
            t.add(R.id.launch_fragments, new EulaFragment());
        } else {
            t.replace(R.id.launch_fragments, new EulaFragment());
        }
        t.setTransition(fresh ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        t.commit();
        getActionBar().setTitle("End User License Agreement");
        getActionBar().show();
    }

    private void showSetup(boolean fresh) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (fresh) {
            t.add(R.id.launch_fragments, new SetupFragment());
        } else {
            t.replace(R.id.launch_fragments, new SetupFragment());
        }
        t.setTransition(fresh ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        t.commit();
        getActionBar().setTitle("Setup");
        getActionBar().show();
    }

    private void showHome(){
        startActivity(new Intent(getApplicationContext(), TabBarActivity.class));
        finish();
    }
}
