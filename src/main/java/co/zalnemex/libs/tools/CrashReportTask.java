/*
 * Background task that uploads the current log through LogHelper; its Boolean result is always
 * null.
 */
package co.zalnemex.libs.tools;

import android.os.AsyncTask;

class CrashReportTask extends AsyncTask<String, Void, Boolean> {
	final CrashHandler crashHandler;

	CrashReportTask(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		LogHelper.uploadCurrentLog();

		return null;
	}
}
