package co.zalnemex.libs.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values ContextUtil records at startup and the log helpers read.
 */
public class AppConfig {
	public static boolean debuggable;

	public static int screenWidth;

	public static int screenHeight;

	public static String packageName;

	public static String appId = "";

	public static boolean logEnabled = true;

	/**
	 * Log files are uploaded only while a network is connected.
	 */
	public static boolean isUploadAllowed(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
