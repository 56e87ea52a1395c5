/*
 * Creates WorksheetNewFragment with the worksheet UID from the intent. It also passes a flag for
 * whether the screen came from an assignment, which is false when that extra is absent.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

public class WorksheetNewActivity extends BaseActivity {
	public static final String EXTRA_WORKSHEET_UID = "WORKSHEET_UID";
	public static final String EXTRA_PRESENTED_FROM_ASSIGNMENT = "PRESENTED_FROM_ASSIGNMENT";

	@Override
	protected Fragment createFragment() {
		return WorksheetNewFragment.newInstance(getIntent().getStringExtra(EXTRA_WORKSHEET_UID),
				getIntent().getBooleanExtra(EXTRA_PRESENTED_FROM_ASSIGNMENT, false));
	}

}
