package gov.va.mobilehealth.ncptsd.cptcoach.appointment;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;

/**
 * Base for the appointment services. onHandleIntent runs on the IntentService worker thread, and
 * postNotification is shared by the subclasses.
 */
public abstract class NotificationService extends IntentService {

    public NotificationService(String name) {
        super(name);
    }

    /**
     * Post a notification to the phone's status bar.
     *
     * @param notifyResourceId
     *            The ID of the notification.
     * @param action
     *            The action of the intent opened when the notification is tapped.
     * @param tickerText
     *            The text to display in the status bar when the notification is initially posted.
     * @param contentTitle
     *            The text to display in the notification's content view title.
     * @param contentText
     *            The text to display in the notification's content view.
     * @param iconResource
     *            The resource ID of the small icon.
     */
    public final void postNotification(int notifyResourceId, String action,
                                 CharSequence tickerText, CharSequence contentTitle,
                                 CharSequence contentText, int iconResource) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Falls back to the default ringtone when no notification sound is set; soundUri can still
        // end up null.
        if (soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (soundUri == null) {
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        Intent mainIntent = new Intent(this, TabBarActivity.class);
        // CLEAR_TOP reuses an existing TabBarActivity and drops any activities above it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(action);
        // The action takes part in intent matching, so callers passing different actions get
        // distinct PendingIntents despite the shared request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);

        NotificationManager notifyMgr = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // On API 26 and later, the "default" channel must already exist or the notification is not
        // shown.
        Notification.Builder builder = new Notification.Builder(this, "default")
                .setWhen(System.currentTimeMillis() + 100).setTicker(tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(iconResource)
                .setSound(soundUri).setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        notifyMgr.notify(notifyResourceId, notification);
    }
}
