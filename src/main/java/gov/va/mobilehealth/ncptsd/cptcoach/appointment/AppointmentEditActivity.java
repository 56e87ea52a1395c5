package gov.va.mobilehealth.ncptsd.cptcoach.appointment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

/**
 * The {@code AppointmentEditActivity} class is used to create or edit a new appointment
 * 
 */
public class AppointmentEditActivity extends FragmentActivity {
    private static final String TAG = "AppointmentEditActivity";

    /**
     * Display a success message and close this activity.
     */
    public void onSave() {
        Toast.makeText(this, "Appointment Saved", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the caller a save happened; finish() then returns to it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_edit);

        getActionBar().setTitle("Appointment Info");
    }
}
