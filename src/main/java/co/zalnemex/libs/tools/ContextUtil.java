/*
 * Application subclass whose onCreate records it as the static instance, stores the debug flag,
 * screen size and package name in AppConfig, installs the crash handler and registers a receiver
 * for screen-off and two log actions; onTerminate starts an error-log upload task.
 */
package co.zalnemex.libs.tools;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ContextUtil extends Application {
	/**
	 * Null until onCreate runs; getInstance returns whatever is stored.
	 */
	private static ContextUtil instance;

	IntentFilter actionFilter = new IntentFilter();

	BroadcastReceiver receiver = new LogBroadcastReceiver(this);

	boolean receiverRegistered = false;

	public ContextUtil() {
	}

	public static ContextUtil getInstance() {
		return instance;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		instance = this;

		// True only when FLAG_DEBUGGABLE is set in the application flags.
		AppConfig.debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

		actionFilter.addAction("co.zg.libs.tools.ACTION_ERROR_LOG");
		actionFilter.addAction(Intent.ACTION_SCREEN_OFF);
		actionFilter.addAction("co.zg.libs.tools.ACTION_UPLOAD_LOG_FILE");

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Metrics of the default display at startup; a later rotation does not update AppConfig
		// here.
		wm.getDefaultDisplay().getMetrics(dm);

		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.packageName = getPackageName();

		// Registration errors are logged and do not stop onCreate.
		try {
			if (!receiverRegistered) {
				registerReceiver(receiver, actionFilter);

				receiverRegistered = false;
			}
		} catch (Exception e) {
			LogHelper.logError(e);
		}

		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		new ErrorLogTask(this).execute(new String[0]);

		super.onTerminate();
	}

}
