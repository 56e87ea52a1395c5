/*
 * Hosts the view fragment for a single assessment, taking the assessment id and the show-buttons
 * flag from the saved state when recreated, otherwise from the launching intent. The fragment is
 * added only on first creation, and the action bar's up button behaves like back.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AssessmentViewActivity extends FragmentActivity {
	public static final String KEY_ASSESSMENT_ID = "assessment_id";
	public static final String KEY_SHOW_BUTTONS = "show_buttons";	
	
	private static final String TAG = AssessmentViewActivity.class.getSimpleName();	
	
	private Long mAssessmentId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assessment_view);
		Bundle extras = null;
		
		if (savedInstanceState != null) {
			extras = savedInstanceState;
		} else {
			extras = getIntent().getExtras();
		}
		
		// Bundle.getLong returns 0 when the key is absent.
		mAssessmentId = extras.getLong(KEY_ASSESSMENT_ID);
		// Buttons stay hidden unless the caller asks for them.
		boolean showButtons = extras.getBoolean(KEY_SHOW_BUTTONS, false);
		
		// After recreation the fragment manager restores the existing fragment itself, so
		// replacing it again would create a second instance.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(
				R.id.fragment,
				AssessmentViewFragment.getInstance(mAssessmentId, showButtons));
			transaction.commit();
		}

		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow reports android.R.id.home; handling it as back returns to whichever screen
		// launched this one.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
}
