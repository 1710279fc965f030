/*
 * Thread that prepares its own Looper and then blocks in Looper.loop until that looper is quit.
 */
package co.zalnemex.libs.tools;

import android.os.Looper;

class CrashLooperThread extends Thread {
	final CrashHandler crashHandler;

	CrashLooperThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}

}
