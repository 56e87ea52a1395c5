/*
 * Runs when the reminder alarm set at save time fires. It posts the upcoming-appointment
 * notification, which opens the tab activity when tapped, then asks ModelManager to update the
 * appointment reminder. IntentService runs onHandleIntent on a worker thread.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.appointment;

import android.content.Intent;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

/**
 * Posts the upcoming appointment notification and updates the appointment reminder
 */

public class AppointmentNotificationService extends NotificationService {
    private static final String TAG = "AppointmentNotificationService";

    public AppointmentNotificationService() {
        super("AppointmentNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ModelManager modelMgr = ModelManager.get(this);
        // If no singleton exists yet, it is built from the application context before use.
        if (modelMgr == null) {
            modelMgr = ModelManager.initSingleton(getApplicationContext());
        }
        postNotification(R.id.appointmentNotification, "ACTION_VIEW_APPOINTMENT",
                "CPT Appointment Upcoming", "CPT Appointment Upcoming",
                "Please take Appointment",
                R.drawable.status_clock);
        modelMgr.updateAppointmentReminder();
    }
}
