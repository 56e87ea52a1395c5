/*
 * Maps a row of the Readings table, with lookups by uid or over all rows, and getFragment picks
 * the screen class that shows a reading.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.model;

import android.support.v4.app.Fragment;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.query.Select;

import gov.va.mobilehealth.ncptsd.cptcoach.AppDatabase;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.EsteemIssuesReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.GivingTakingReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.IdentifyingEmotionsReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.IntimacyIssuesReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.PowerControlReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.RecoveryNonRecoveryReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.SafetyIssuesReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.StuckPointReadingFragment;
import gov.va.mobilehealth.ncptsd.cptcoach.reading.TrustIssuesReadingFragment;

import java.util.List;

@Table(database = AppDatabase.class, name = "Readings")
public class Reading extends Model {

    /**
     * Returns one reading whose Uid column equals the given uid.
     */
    public static Reading getReadingWithUID(String uid) {
        return Select.from(Reading.class)
                .where("Uid = ?", uid)
                .fetchSingle();
    }

    /**
     * Sorted as text, so uids that start with two-digit numbers, such as r01 through r09, come
     * back in numeric order.
     */
    public static List<Reading> getAll() {
        return Select.from(Reading.class)
                .orderBy("Uid ASC")
                .fetch();
    }

    @PrimaryKey(name = "Id")
    private Long id;

    @Column(name = "Uid")
    public String uid;

    @Column(name = "Title")
    public String title;

    /**
     * Stored per reading, and removed along with the reading when the database is reset.
     */
    @Column(name = "Completed")
    public boolean completed;

    public Long getId() {
        return id;
    }

    /**
     * Each call creates a new fragment. A uid that matches none of the known values returns null,
     * and uid must not be null because it is the receiver of every comparison.
     */
    public Fragment getFragment() {

        if (uid.equals("r01_recoveryNonRecovery")) {
            return new RecoveryNonRecoveryReadingFragment();
        }

        if (uid.equals("r02_stuckPoints")) {
            return new StuckPointReadingFragment();
        }

        if (uid.equals("r03_identifyingEmotions")) {
            return new IdentifyingEmotionsReadingFragment();
        }

        if (uid.equals("r04_safetyIssues")) {
            return new SafetyIssuesReadingFragment();
        }

        if (uid.equals("r05_trustIssues")) {
            return new TrustIssuesReadingFragment();
        }

        if (uid.equals("r06_powerControlIssues")) {
            return new PowerControlReadingFragment();
        }

        if (uid.equals("r07_givingTakingPower")) {
            return new GivingTakingReadingFragment();
        }

        if (uid.equals("r08_esteemIssues")) {
            return new EsteemIssuesReadingFragment();
        }

        if (uid.equals("r09_intimacyIssues")) {
            return new IntimacyIssuesReadingFragment();
        }

        return null;
    }
}
