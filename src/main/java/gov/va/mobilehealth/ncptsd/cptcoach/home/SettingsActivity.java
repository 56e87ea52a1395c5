/*
 * Opens the settings screen by giving BaseActivity a new SettingsFragment, which holds the
 * treatment-type and data-deletion controls.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

/**
 * The settings screen.
 */
public class SettingsActivity extends BaseActivity {

  @Override
  protected Fragment createFragment() {
    return new SettingsFragment();
  }
}
