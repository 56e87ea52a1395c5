/*
 * Shows the help screen: a fixed layout under the action-bar title "Help", with no state or input
 * handling of its own.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class HomeHelpActivity extends FragmentActivity {

  private static final String TAG = "HomeHelpActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_help);

    getActionBar().setTitle("Help");
  }

}
