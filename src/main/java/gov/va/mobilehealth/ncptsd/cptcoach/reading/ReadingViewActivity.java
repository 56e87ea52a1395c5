/*
 * Shows one reading in an activity, using the reading's fragment and title. The reading UID comes
 * from the intent extras on a first launch and from the saved state after recreation, and
 * onSaveInstanceState writes it back under the same key. The fragment is added only on a fresh
 * start and is tagged with the reading's uid. That tag lets onStart find the fragment and hide its
 * completed button once the reading is marked completed. onReadingCompletedClick sets that flag,
 * saves it and leaves the screen.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Reading;

/**
 * Displays the content of a reading in an activity.
 * 
 */
public class ReadingViewActivity extends FragmentActivity {

	private static final String TAG = "ReadingViewActivity";
	/**
	 * This key serves both the launching intent extra and the saved state; its value is the
	 * reading's uid String, read back through getSerializable.
	 */
	public static final String EXTRA_READING_UID = "READING_UID";
	private Reading mReading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reading_view);
		// When no saved state exists, the intent extras must carry this key, because restoring is
		// used without a null check.
		Bundle restoring = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
		final String readingUID = (String) restoring.getSerializable(EXTRA_READING_UID);
		mReading = Reading.getReadingWithUID(readingUID);
		// After recreation the fragment manager restores the fragment on its own, so adding it
		// again would put a second copy into R.id.fragment.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment, mReading.getFragment(), mReading.uid);
			transaction.commit();
		}
		getActionBar().setTitle(mReading.title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(EXTRA_READING_UID, mReading.uid);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A reading that is not completed keeps its completed button visible.
		if (!mReading.completed) {
			return;
		}
		Fragment readingFragment = getSupportFragmentManager().findFragmentByTag(mReading.uid);
		// A detail page may stand in front of the reading, whose view is then gone.
		if (readingFragment != null && readingFragment.getView() != null) {
			readingFragment.getView().findViewById(R.id.reading_completedButton).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up behaves like back, so it pops a detail page off the back stack if one is showing and
		// otherwise finishes.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onReadingCompletedClick(View v) {
		mReading.completed = true;
		mReading.save();
		onBackPressed();
	}
}
