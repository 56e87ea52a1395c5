/*
 * Hosts a HelpFragment for the layout ID given in the LAYOUT_ID intent extra. Without that extra,
 * the -1 default makes createFragment return null.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.support.v4.app.Fragment;

public class HelpActivity extends BaseActivity {

	public static final String EXTRA_LAYOUT_ID = "LAYOUT_ID";

	@Override
	protected Fragment createFragment() {
		Fragment f = null;
		int layID = getIntent().getIntExtra( EXTRA_LAYOUT_ID, -1 );
		if ( layID != -1 ) {
			f = HelpFragment.newInstance(layID);
		}
		return f;
	}
}
