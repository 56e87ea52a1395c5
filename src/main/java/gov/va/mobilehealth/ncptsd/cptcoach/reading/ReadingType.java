/*
 * Enumerates the readings in display order, each with a title and an external-reading flag.
 * getFragment builds the fragment that shows a reading's content, and getUid gives its string id.
 * TRAUMA_ACCOUNT is the one constant built with the two-argument constructor, which marks it
 * external. It gets null from both methods, as would any constant not listed in a switch, through
 * default.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.support.v4.app.Fragment;

public enum ReadingType {
    PTSD_RECOVERY_NONRECOVERY("Recovery vs. Non-Recovery from PTSD Symptoms"),
    STUCK_POINTS("Stuck Points - What Are They?"),
    IDENTIFING_EMOTIONS("Identifying Emotions"),
    SAFETY_ISSUES("Safety Issues"),
    TRUST_ISSUES("Trust Issues"),
    TRAUMA_ACCOUNT("Your Trauma Account (1/day)", true),
    POWER_CONTROL_ISSUES("Power and Control Issues"),
    GIVING_TAKING_POWER("Ways of Giving and Taking Power"),
    ESTEEM_ISSUES("Esteem Issues"),
    INTIMACY_ISSUES("Intimacy Issues");
    
    private String mTitle;
    /**
     * Stays false unless the two-argument constructor sets it, and only TRAUMA_ACCOUNT uses that
     * constructor.
     */
    private boolean mExternalReading;
    
    ReadingType(String title) {
        this.mTitle = title;
    }
    
    ReadingType(String title, boolean externalReading) {
        this.mTitle = title;
        this.mExternalReading = externalReading;
    }
    
    /**
     * Returns a new fragment instance on each call. Callers must handle null for TRAUMA_ACCOUNT,
     * which has no fragment here.
     */
    public Fragment getFragment() {

        switch (this) {
            case PTSD_RECOVERY_NONRECOVERY:
                return new RecoveryNonRecoveryReadingFragment();
            case STUCK_POINTS:
                return new StuckPointReadingFragment();
            case IDENTIFING_EMOTIONS:
                return new IdentifyingEmotionsReadingFragment();
            case TRAUMA_ACCOUNT:
                return null;
            case SAFETY_ISSUES:
                return new SafetyIssuesReadingFragment();
            case TRUST_ISSUES:
                return new TrustIssuesReadingFragment();
            case POWER_CONTROL_ISSUES:
                return new PowerControlReadingFragment();
            case GIVING_TAKING_POWER:
                return new GivingTakingReadingFragment();
            case ESTEEM_ISSUES:
                return new EsteemIssuesReadingFragment();
            case INTIMACY_ISSUES:
                return new IntimacyIssuesReadingFragment();
            default:
                return null;

        }
    }
    
    /**
     * The uids are numbered r01 to r09 in enum order, skipping TRAUMA_ACCOUNT, which returns null.
     */
    public String getUid() {
        switch (this) {
            case PTSD_RECOVERY_NONRECOVERY:
                return "r01_recoveryNonRecovery";
            case STUCK_POINTS:
                return "r02_stuckPoints";
            case IDENTIFING_EMOTIONS:
                return "r03_identifyingEmotions";
            case SAFETY_ISSUES:
                return "r04_safetyIssues";
            case TRUST_ISSUES:
                return "r05_trustIssues";
            case POWER_CONTROL_ISSUES:
                return "r06_powerControlIssues";
            case GIVING_TAKING_POWER:
                return "r07_givingTakingPower";
            case ESTEEM_ISSUES:
                return "r08_esteemIssues";
            case INTIMACY_ISSUES:
                return "r09_intimacyIssues";
        case TRAUMA_ACCOUNT:
                return null;
            default:
                return null;
        }
    }
    
    public String getTitle() {
        return this.mTitle;
    }
    
    public boolean isExternalReading() {
        return this.mExternalReading;
    }
}
