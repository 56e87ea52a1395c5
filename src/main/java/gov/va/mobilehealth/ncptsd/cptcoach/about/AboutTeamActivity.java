package gov.va.mobilehealth.ncptsd.cptcoach.about;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * A static page about the team that made this app; the layout holds all of its text.
 */
public class AboutTeamActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_team);

        configureActionBar();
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

    private void configureActionBar() {
        getActionBar().setTitle(R.string.about_team);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
