/*
 * Picks the detail screen for the worksheet UID in the launching intent. The UID
 * "problematicThinking" gets PPTDetailFragment, which takes no UID. Every other UID is passed to
 * WorksheetDetailFragment.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.ppt.PPTDetailFragment;

public class WorksheetDetailActivity extends BaseActivity {
	public static final String EXTRA_WORKSHEET_UID = "WORKSHEET_UID";

	@Override
	protected Fragment createFragment() {
		String worksheetUID = getIntent().getStringExtra(EXTRA_WORKSHEET_UID);
		// This literal must equal the UID that WorksheetHomeFragment sends for its PPT row, or PPT
		// opens in the generic fragment.
		if (worksheetUID.equals("problematicThinking")) {
			return PPTDetailFragment.newInstance();
		} else {
			return WorksheetDetailFragment.newInstance(worksheetUID);
		}
	}

}
