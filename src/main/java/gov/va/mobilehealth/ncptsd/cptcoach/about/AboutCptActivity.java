package gov.va.mobilehealth.ncptsd.cptcoach.about;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * A static page about CPT and what this app offers.
 */
public class AboutCptActivity extends AboutPageActivity {

    public AboutCptActivity() {
        super(R.layout.activity_about_cpt, R.string.about_cpt);
    }
}
