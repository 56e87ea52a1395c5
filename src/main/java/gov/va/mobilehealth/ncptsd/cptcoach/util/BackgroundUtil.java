package gov.va.mobilehealth.ncptsd.cptcoach.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs work off or on the main thread.
 */
public class BackgroundUtil {

	public static void doInBackground(Runnable runnable) {
		new Thread(runnable).start();
	}

	public static void doInForeground(Activity activity, Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	/** Runs the work on the main thread once the current message, such as a lifecycle call, is done. */
	public static void doAsync(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
