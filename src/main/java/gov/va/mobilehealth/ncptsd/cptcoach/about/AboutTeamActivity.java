package gov.va.mobilehealth.ncptsd.cptcoach.about;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * A static page about the team that made this app.
 */
public class AboutTeamActivity extends AboutPageActivity {

    public AboutTeamActivity() {
        super(R.layout.activity_about_team, R.string.about_team);
    }
}
