/*
 * Hosts an AboutFragment in the single slot BaseActivity provides, which BaseActivity fills only
 * on first creation and gives Up.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.about.AboutFragment;

/**
 * The about screen, shown through AboutFragment.
 */
public class HomeAboutActivity extends BaseActivity {
  @Override
  protected Fragment createFragment() {
    return new AboutFragment();
  }
}
