package co.zalnemex.libs.tools;

import android.content.Context;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();

	private UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Returns false only for a null throwable. Otherwise it starts a looper thread, logs the
	 * exception and queues an upload of the current log.
	 */
	private boolean handleCrash(Throwable e) {
		if (e == null) {
			return false;
		} else {
			CrashLooperThread looperThread = new CrashLooperThread(this);

			looperThread.start();

			LogHelper.logException("CrashHandler", e);

			CrashReportTask task = new CrashReportTask(this);
			task.execute(new String[0]);

			return true;
		}

	}

	public void init(Context ctx) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// After handling, the crashing thread is held for five seconds while the upload task runs,
		// and then the process is ended; the default handler is not called.
		if (handleCrash(e) || defaultHandler == null) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				LogHelper.logError(e1);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			defaultHandler.uncaughtException(thread, e);
		}
	}
}
