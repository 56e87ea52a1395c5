package gov.va.mobilehealth.ncptsd.cptcoach.about;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * A static About page: its layout holds all of its text, and the action bar shows its title and Up.
 */
public abstract class AboutPageActivity extends FragmentActivity {

    private final int mLayoutId;
    private final int mTitleId;

    protected AboutPageActivity(int layoutId, int titleId) {
        mLayoutId = layoutId;
        mTitleId = titleId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mLayoutId);

        getActionBar().setTitle(mTitleId);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
