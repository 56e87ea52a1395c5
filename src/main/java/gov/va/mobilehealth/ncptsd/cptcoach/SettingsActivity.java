/*
 * Shows the app's preferences inside a fragment and reports what the user did back to the
 * launching activity through result codes. SettingsFragment loads the preference layout, listens
 * for treatment-type and logging changes, and opens ResetDataDialog when the reset entry is
 * clicked. A treatment-type change sets RESULT_CHANGE_TREATMENT_TYPE. A confirmed reset wipes the
 * database and the default shared preferences, sets RESULT_CLEAR_DATA and finishes. The caller
 * receives the last code set, so a reset after a type change reports RESULT_CLEAR_DATA.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import gov.va.mobilehealth.ncptsd.cptcoach.db.CptDbHelper;

/**
 * Provides access to user and app preferences
 */
@TargetApi(11)
public class SettingsActivity extends PreferenceActivity
{
    private final static String TAG = SettingsActivity.class.getSimpleName();
    
    /**
     * Result codes for the caller to compare against. SettingsActivityCompat sets these same
     * constants, so one caller can handle both activities the same way.
     */
    public final static int RESULT_CLEAR_DATA = 9;
    public final static int RESULT_CHANGE_TREATMENT_TYPE = 10;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
     
        getActionBar().setTitle("Settings");

        // The preferences themselves are shown by SettingsFragment, placed as the screen's content.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
    
    @Override
    public void onBackPressed()
    {
        // Back just finishes, returning whatever result a listener set earlier; if none was set,
        // the caller gets the platform default result.
        finish();
    }
        
    
    public static final class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
    {
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            
            addPreferencesFromResource(R.xml.settings);
            
            // Each key must exist in R.xml.settings, because the returned preference is used
            // without a null check.
            findPreference(getString(R.string.prf_cpt_type)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.prf_logging_enabled)).setOnPreferenceChangeListener(this);
            findPreference(getString(R.string.prf_reset_data)).setOnPreferenceClickListener(this);
        }
        
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            // A fresh dialog is built on every click and shown under the tag "reset".
            ResetDataDialog.getInstance().show(getFragmentManager(), "reset");
            return true;
        }
        
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue)
        {
            // Returning true lets the preference store the new value; returning false rejects the
            // change.
            if(preference.getKey().equals(getString(R.string.prf_cpt_type)))
            {
                // Only the result code changes here; the new type value itself is saved by the
                // preference when true is returned.
                getActivity().setResult(RESULT_CHANGE_TREATMENT_TYPE);
                return true;
            }

            else if(preference.getKey().equals(getString(R.string.prf_logging_enabled)))
            {
                return true;
            }
            return false;
        }
    }
    
    
    public static final class ResetDataDialog extends DialogFragment
    {
        public static ResetDataDialog getInstance()
        {
            return new ResetDataDialog();
        }
            
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("All user data will be permenantly deleted.")
            .setPositiveButton("Delete Data", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which)
                {
                    //Delete the database contents and all preferences
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // onCreate is run right after clear on the same writable handle, so the
                    // helper's schema setup follows the clearing; the handle is closed only after
                    // both steps.
                    CptDbHelper dbHelper = new CptDbHelper(getActivity());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    dbHelper.clear(db);
                    dbHelper.onCreate(db);
                    db.close();
                    
                    // commit writes synchronously, so the preferences are already empty when the
                    // caller handles the result.
                    prefs.edit().clear().commit();
                    
                    // The result is set before finish so the caller receives RESULT_CLEAR_DATA.
                    getActivity().setResult(RESULT_CLEAR_DATA);
                    getActivity().finish();
                }
            })
            .setNegativeButton("Cancel", null);
            
            return builder.create();
        }
    }
    
}
