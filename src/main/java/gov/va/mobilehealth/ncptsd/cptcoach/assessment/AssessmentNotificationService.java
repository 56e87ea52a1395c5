/*
 * Posts the reminder notification that prompts the user to take the self-assessment, then has the
 * model refresh its reminder. Posting relies on postNotification, inherited from
 * NotificationService.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.appointment.NotificationService;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

/**
 * A notification service that reminds the user to take the self-assessment.
 */
public class AssessmentNotificationService extends NotificationService {

    private static final int uniqueid = 123;

    NotificationCompat.Builder notification;

    /**
     * Constructor
     */
    public AssessmentNotificationService() {
        super("AssessmentNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If no model instance is available yet, the singleton is created from the application
        // context before it is used.
        ModelManager model = ModelManager.get(this);
        if (model == null) {
            model = ModelManager.initSingleton(getApplicationContext());
        }
        postNotification(R.id.assessmentNotification, "ACTION_VIEW_ASSESSMENT",
                "CPT Assessment Reminder", "CPT Assessment Reminder",
                "Please take the self-assessment now", R.drawable.status_clock);
        // This is called only after the notification has been posted.
        model.updateAssessmentReminder();
    }
}
