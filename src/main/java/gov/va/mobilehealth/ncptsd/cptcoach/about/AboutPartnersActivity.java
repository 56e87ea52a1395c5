package gov.va.mobilehealth.ncptsd.cptcoach.about;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * A static page about the partners who helped develop this app.
 */
public class AboutPartnersActivity extends AboutPageActivity {

    public AboutPartnersActivity() {
        super(R.layout.activity_about_partners, R.string.about_partners);
    }
}
