/*
 * Hosts the appointment editing screen by giving BaseActivity's createFragment hook a new
 * AppointmentFragment.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class AppointmentActivity extends BaseActivity {

  @Override
  protected Fragment createFragment() {
    return new AppointmentFragment();
  }
}
