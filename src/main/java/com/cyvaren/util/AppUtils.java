/*
 * Static helpers used across the app: version and manifest meta-data lookups, an MD5 hex digest,
 * string-based query-parameter extraction, comma joining, bitmap-to-PNG bytes, copying a bundled
 * asset into a directory, network state checks and a JSON device description. The methods share no
 * state, and the asset copy reads assets through the CyvarenApplication singleton, so that
 * instance must exist first.
 */
package com.cyvaren.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cyvaren.app.CyvarenApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public class AppUtils {

	/**
	 * Falls back to an empty string when the package cannot be found.
	 */
	public static String getVersionName(Context context){
    	String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
    		
    	}
		return versionName;
    }
	
	/**
	 * Falls back to 1 when the package lookup fails.
	 */
	public static int getVersionCode(Context context){
    	int versionCode = 1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
    		
    	}
		return versionCode;
    }
	
	public static String getMetaData(Context context, String key, String defaultValue){
		PackageManager pm = context.getPackageManager();
		Object value = null;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(ai != null && ai.metaData != null)
				value = ai.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
		}
    	// Meta-data values are converted with toString, so a numeric entry comes back as its text
    	// form; the default is used when the key or the whole bundle is absent.
    	return value != null ? value.toString() : defaultValue;
	}
	
	/**
	 * Hex-encodes the MD5 digest of the text's bytes in the platform default charset; the literal
	 * string null comes back if MD5 is unavailable.
	 */
	public static String md5(String text){
		String md5 = "null";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte[] b = md.digest();
			StringBuilder sb = new StringBuilder("");
			for(int i = 0; i < b.length; i++){
				// Bytes are signed, so negatives are shifted into 0..255 and values under 16 get a
				// leading zero: -1 becomes 255, written ff, and 10 is written 0a, giving 32 hex
				// digits in all.
				int v = b[i];
				if(v < 0)
					v += 256;
				if(v < 16)
					sb.append( "0" );
				sb.append(Integer.toHexString( v ));
			}
			md5 = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}
	
	/**
	 * Finds the first occurrence of name= anywhere in the string and returns the text up to the
	 * next & or the end, undecoded; a?sid=12&x=1 with sid gives 12, and a missing name= gives
	 * null.
	 */
	public static String getQueryParam(String url, String paramName){
		paramName += "=";
		String value = null;
	    if(url.contains(paramName)){
	        int start=url.indexOf(paramName);
	        int end;
	        start+=paramName.length();
	        end= url.indexOf("&", start);
	        if(end!=-1)
	            value=url.substring(start, end);
	        else
	            value=url.substring(start, url.length());
	    }
	    return value;
	}

	public static <T> String joinWithComma(T[] params){
		StringBuilder sb = new StringBuilder();
		for(T param : params){
			sb.append(param).append(",");
		}
		// Each element is followed by a comma, so only the final one is removed: [1,2,3] gives
		// 1,2,3 and an empty array gives an empty string.
		int index = sb.lastIndexOf(",");
		if(index >= 0 && index == sb.toString().length() - 1)
			sb.deleteCharAt(index);
		return sb.toString();
	}
	
	public static boolean isNotEmpty(Collection<?> list){
		return list != null && list.size() > 0;
	}
	
	/**
	 * Returns null for a null or already recycled bitmap; with recycleOld the source is recycled
	 * only after its PNG bytes are in the buffer, and the caller must not use it afterwards.
	 */
	public static byte[] bitmapToBytes(Bitmap bm, boolean recycleOld){
		byte[] bytes = null;
		if(bm != null && !bm.isRecycled()){
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
    		if(recycleOld)
    			bm.recycle();
    		bytes = baos.toByteArray();
    		try{
    			baos.close();
    		}catch(Exception ex){
    			ex.printStackTrace();
    		}
    	}
		return bytes;
	}
	
	/**
	 * Creates the directory if needed, then streams the named asset into a file of the same name
	 * there in 1 KB chunks; an IOException is only printed, so the caller cannot tell a copy
	 * failed.
	 */
	public static void copyAssetToDir(String dir, String fileName){
		File dirFile = new File(dir);
		if(!dirFile.exists())
			dirFile.mkdirs();
		InputStream is;
		try {
			is = CyvarenApplication.getInstance().getAssets().open(fileName);
			System.err.println("");
			File file = new File(dirFile, fileName);
			OutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int length = 0;
			while((length = is.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			is.close();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 判断WIFI是否连接 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null) {
			NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
			if (mNetworkInfo != null) {
				// Scans every known network rather than only the active one, matching on the type
				// name WIFI.
				for (int i = 0; i < mNetworkInfo.length; i++) {
					if (mNetworkInfo[i].getTypeName().equals("WIFI")
							&& mNetworkInfo[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/** 判断网络是否连接 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context gives false; otherwise the result reflects whether the active network is
		// available, not whether it is connected.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * Builds JSON with mac and device_id, where device_id falls back from the telephony id to the
	 * MAC address and then to ANDROID_ID; any exception, such as a missing system service or
	 * permission, yields null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
