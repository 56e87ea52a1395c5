/*
 * Declares the ReActiveAndroid database "cpt2" at schema version 15.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import com.reactiveandroid.annotation.Database;

@Database(name = "cpt2", version = 15)
public class AppDatabase {
}
