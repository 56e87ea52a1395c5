package gov.va.mobilehealth.ncptsd.cptcoach.session;

import android.support.v4.app.Fragment;

import gov.va.mobilehealth.ncptsd.cptcoach.BaseActivity;

/**
 * Shows a previous assignment in preview. It does not implement AssignmentDetailFragment.Callbacks,
 * so the preview never makes its assignment the current one on its own.
 */
public class AssignmentDetailActivity extends BaseActivity {
	public static final String EXTRA_ASSIGNMENT_NUMBER = "ASSIGNMENT_NUMBER";

	@Override
	protected Fragment createFragment() {
		return AssignmentDetailFragment.newInstance(getIntent().getIntExtra(EXTRA_ASSIGNMENT_NUMBER, -1));
	}
}
