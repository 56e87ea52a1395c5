/*
 * Hosts WorksheetHelpFragment for an optional WorksheetType. The type is read from saved state, or
 * from the launch intent's extras on first creation, under "worksheet_type". It is passed to the
 * fragment and saved again on rotation. With no type, the fragment shows the general worksheet
 * help.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class WorksheetHelpActivity extends FragmentActivity {
	private static final String TAG = "WorksheetHelpActivity";

	public static final String WORKSHEET_TYPE_KEY = "worksheet_type";

	private WorksheetType mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worksheet_help);
		if (savedInstanceState == null) {
			// On first creation there is no saved state, so the intent extras supply the type
			// through the same key lookup.
			savedInstanceState = getIntent().getExtras();
		}
		if (savedInstanceState != null && savedInstanceState.containsKey(WORKSHEET_TYPE_KEY)) {
			mType = (WorksheetType) savedInstanceState.getSerializable(WORKSHEET_TYPE_KEY);
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fragment, WorksheetHelpFragment.newInstance(mType));
		ft.commit();

		getActionBar().setTitle("Help");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null type is not saved, so restoring leaves mType null and shows the general help
		// again.
		if (mType != null) {
			outState.putSerializable(WORKSHEET_TYPE_KEY, mType);
		}
	}

}
