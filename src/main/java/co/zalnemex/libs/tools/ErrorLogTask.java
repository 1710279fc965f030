/*
 * Background task that uploads the current log via LogHelper, printing rather than propagating any
 * exception; its result is always null.
 */
package co.zalnemex.libs.tools;

import android.os.AsyncTask;

class ErrorLogTask extends AsyncTask<String, Void, Boolean> {

	final ContextUtil app;

	ErrorLogTask(ContextUtil app) {
		this.app = app;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			LogHelper.uploadCurrentLog();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
