package gov.va.mobilehealth.ncptsd.cptcoach.session;

import android.content.Intent;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.appointment.NotificationService;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

/**
 * Posts the daily assignment reminder and arms the alarm for the next day.
 */
public class AssignmentNotificationService extends NotificationService {

    public AssignmentNotificationService() {
        super("AssignmentNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ModelManager model = ModelManager.get(this);
        if (model == null) {
            model = ModelManager.initSingleton(getApplicationContext());
        }
        postNotification(R.id.assignmentNotification, "ACTION_VIEW_ASSIGNMENT",
                "CPT Assignment Reminder", "CPT Assignment Reminder",
                "Please work on your assignment today", R.drawable.status_clock);
        // The alarm fires once; today's time has now passed, so this sets it for tomorrow.
        model.updateAssignmentReminder();
    }
}
