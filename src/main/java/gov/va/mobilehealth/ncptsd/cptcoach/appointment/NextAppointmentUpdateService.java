/*
 * Runs when the end-time alarm set at save time fires. It posts a notification under the same id
 * as the reminder, so it replaces any reminder still showing, then asks ModelManager to update the
 * next appointment date.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.appointment;

import android.content.Intent;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

/**
 * Posts the appointment notification and updates the next appointment date
 */

public class NextAppointmentUpdateService extends NotificationService {
    private static final String TAG = "NextAppointmentUpdateService";

    public NextAppointmentUpdateService() {
        super("NextAppointmentUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ModelManager modelMgr = ModelManager.get(this);
        // A missing singleton is created from the application context, so the update call below
        // has a manager to work with.
        if (modelMgr == null) {
            modelMgr = ModelManager.initSingleton(getApplicationContext());
        }
        postNotification(R.id.appointmentNotification,
                         "ACTION_VIEW_APPOINTMENT",
                         "CPT Appointment Upcoming", "CPT Appointment",
                         "Please take Appointment",
                         R.drawable.status_clock);
        modelMgr.updateAppointmentDate();
    }
}
