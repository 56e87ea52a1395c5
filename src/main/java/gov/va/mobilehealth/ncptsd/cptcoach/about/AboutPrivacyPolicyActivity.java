package gov.va.mobilehealth.ncptsd.cptcoach.about;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * A static page about how this app keeps the data entered in it.
 */
public class AboutPrivacyPolicyActivity extends AboutPageActivity {

    public AboutPrivacyPolicyActivity() {
        super(R.layout.activity_about_privacy_policy, R.string.about_privacy_policy);
    }
}
