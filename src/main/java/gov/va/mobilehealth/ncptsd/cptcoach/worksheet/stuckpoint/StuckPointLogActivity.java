/*
 * Hosts the stuck point log screen by giving BaseActivity a new StuckPointLogFragment as its
 * fragment.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet.stuckpoint;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class StuckPointLogActivity extends BaseActivity {

	@Override
	protected Fragment createFragment() {
		return new StuckPointLogFragment();
	}
}
