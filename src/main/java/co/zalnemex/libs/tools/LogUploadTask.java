/*
 * Background task that uploads all logs via LogHelper, printing rather than propagating any
 * exception; its Boolean result is always null.
 */
package co.zalnemex.libs.tools;

import android.os.AsyncTask;

class LogUploadTask extends AsyncTask<String, Void, Boolean> {

	final ContextUtil app;

	LogUploadTask(ContextUtil app) {
		this.app = app;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			LogHelper.uploadAllLogs();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
