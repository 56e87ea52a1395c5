/*
 * Shows the same preference screen directly on a PreferenceActivity through the deprecated
 * non-fragment API, with the activity itself as change and click listener. Clicking reset opens a
 * managed dialog that wipes the database and preferences, then returns RESULT_CLEAR_DATA. A
 * treatment-type change returns RESULT_CHANGE_TREATMENT_TYPE and also clears reminder fields on a
 * subset of assignments, then cancels each matching reminder alarm. The subset is chosen from the
 * newly selected type, and the alarm intents are rebuilt so they match the ones that were
 * scheduled.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptDbHelper;
import gov.va.mobilehealth.ncptsd.cptcoach.session.AssignmentNotificationService;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("deprecation")
public class SettingsActivityCompat extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{
    private final static String TAG = SettingsActivity.class.getSimpleName();
    
    /**
     * Id passed to showDialog; onCreateDialog ignores its id and builds the reset dialog for any
     * value.
     */
    public final static int DIALOG_RESET = 1;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        getActionBar().setTitle("Settings");
        
        // Adds horizontal padding around the preference list.
        int p = getResources().getDimensionPixelSize(R.dimen.padding_large);
        // Adds horizontal padding around the preference list.
        findViewById(android.R.id.content).setPadding(p,0,p,0);
        
        addPreferencesFromResource(R.xml.settings);
        
        findPreference(getString(R.string.prf_cpt_type)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.prf_logging_enabled)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.prf_reset_data)).setOnPreferenceClickListener(this);
    }
    
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // showDialog makes the activity manage the dialog: onCreateDialog runs on first use and
        // the built dialog is reused after that.
        showDialog(DIALOG_RESET);
        return true;
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("All user data will be permenantly deleted.")
        .setPositiveButton("Delete Data", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which)
            {
                //Delete the database contents and all preferences
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SettingsActivityCompat.this);
                // onCreate is run right after clear on the same writable handle, so schema setup
                // follows the clearing; the handle is closed afterwards.
                CptDbHelper dbHelper = new CptDbHelper(SettingsActivityCompat.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                dbHelper.clear(db);
                dbHelper.onCreate(db);
                db.close();
                
                prefs.edit().clear().commit();
                
                // Uses SettingsActivity's codes so the caller sees the same values as from the
                // fragment version.
                setResult(SettingsActivity.RESULT_CLEAR_DATA);
                finish();
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        
        return builder.create();
    }
    
    @Override
    public void onBackPressed()
    {
        finish();
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // setResult runs before the database work, so the caller is told of the type change even
        // if no assignment matches.
        if(preference.getKey().equals(getString(R.string.prf_cpt_type)))
        {
            setResult(SettingsActivity.RESULT_CHANGE_TREATMENT_TYPE);
        
            ContentValues values = new ContentValues();
            // Matched assignments lose their notification date and have their daily reminder
            // turned off.
            values.putNull("notification_date");
            values.put("daily_reminder", false);
            // Example: a new value equal to CptType.CPT.name() selects rows where
            // cptc_only_assignment>0; any other value selects rows where cpt_only_assignment>0.
            String where = newValue.equals(CptType.CPT.name()) 
            ? "cptc_only_assignment>0"
            : "cpt_only_assignment>0";
            
            // A set, so a repeated id leads to only one cancel.
            final Set<Integer> reminders = new HashSet<Integer>();  
            // The update runs first, but it leaves the flag columns in the where clause alone, so
            // the query that follows still returns the same rows.
            getContentResolver().update(CptContract.Assignments.CONTENT_URI, values, where, null);
            Cursor c = getContentResolver().query(CptContract.Assignments.CONTENT_URI, new String[]{ "_id" }, where, null, null);
            // A null or empty cursor leaves the set empty, so no alarm is cancelled.
            if(c!=null && c.moveToFirst())
            {
                do
                {
                    reminders.add(c.getInt(0));
                }
                while(c.moveToNext());
            }
            if(c != null) c.close();
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            for (Integer assignmentId: reminders)
            {
                Intent intent = new Intent(this, AssignmentNotificationService.class);
                // The action must equal the one used when the alarm was scheduled, because a
                // PendingIntent matches on its intent's action; for example, id 7 gives
                // "ASSIGNMENT_REMINDER_7".
                intent.setAction("ASSIGNMENT_REMINDER_"+assignmentId);
                PendingIntent alarmIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(alarmIntent);
            }
            
            return true;
        }
        else if(preference.getKey().equals(getString(R.string.prf_logging_enabled)))
        {
            return true;
        }
        return false;
    }
}
