/*
 * Hosts the fragment for one saved worksheet response; its id comes from the intent extra, and
 * with no extra the fragment gets -1.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class WorksheetResponseActivity extends BaseActivity {
	public static final String EXTRA_WORKSHEET_RESPONSE_ID = "WORKSHEET_RESPONSE_ID";

	@Override
	protected Fragment createFragment() {
		return WorksheetResponseFragment.newInstance(
				getIntent().getLongExtra(EXTRA_WORKSHEET_RESPONSE_ID, -1));
	}

}
