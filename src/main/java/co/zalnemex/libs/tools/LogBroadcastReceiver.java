/*
 * Handles the broadcasts registered by ContextUtil: the upload action and screen-off start a full
 * log upload only when AppConfig allows uploads, while the error-log action always starts a
 * current-log upload.
 */
package co.zalnemex.libs.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogBroadcastReceiver extends BroadcastReceiver {
	final ContextUtil app;

	LogBroadcastReceiver(ContextUtil app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Checked once per broadcast, before the action is matched.
		boolean uploadAllowed = AppConfig.isUploadAllowed(context);

		if (intent.getAction().equals("co.zg.libs.tools.ACTION_UPLOAD_LOG_FILE")) {
			if (uploadAllowed)
				new LogUploadTask(app).execute(new String[0]);
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			if (uploadAllowed)
				new LogUploadTask(app).execute(new String[0]);
		} else if (intent.getAction().equals("co.zg.libs.tools.ACTION_ERROR_LOG")) {
			new ErrorLogTask(app).execute(new String[0]);
		}
	}
}
