package gov.va.mobilehealth.ncptsd.cptcoach.about;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * A static page about the partners who helped develop this app; the layout holds all of its text.
 */
public class AboutPartnersActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_partners);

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
        getActionBar().setTitle(R.string.about_partners);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
