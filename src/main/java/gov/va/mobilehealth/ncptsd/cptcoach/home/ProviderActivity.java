/*
 * Hosts the provider-info screen by giving BaseActivity a new ProviderFragment.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class ProviderActivity extends BaseActivity {
  @Override
  protected Fragment createFragment() {
    return new ProviderFragment();
  }
}
