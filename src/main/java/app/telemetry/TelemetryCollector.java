/*
 * Assembles an analytics payload from several parts. A queued session and log items are drained by
 * writeTo under the instance lock. App, hardware and network descriptions are built lazily once
 * and then cached, while location, error record, identifier snapshot and app credential are
 * fetched fresh on each write and handed, with the rest, to a DataWriter. Each fill and fetch
 * catches its own exceptions, so a failed source leaves fields unset or yields null instead of
 * stopping the write.
 */
package app.telemetry;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

public class TelemetryCollector {

	private List<PendingItem> pendingItems = new ArrayList<>();
	private SessionInfo session=null;
	private AppInfo appInfo=null;
	private HardwareInfo hardwareInfo=null;
	private NetworkInfo2 networkInfo=null;
	private Context context=null;
	public TelemetryCollector(Context context){
		this.context=context;
	}

	/**
	 * Called only from getAppInfo after appInfo is created; an exception stops filling at that
	 * step and leaves later fields unset, while getAppInfo still caches the partial object.
	 */
	private void fillAppInfo(Context context){
		try{
			appInfo.setAppKey(AnalyticsConfig.getAppkey(context));
			appInfo.setChannel(AnalyticsConfig.getChannel(context));
			if(AnalyticsConfig.mWrapperType != null && AnalyticsConfig.mWrapperVersion != null){
				appInfo.setWrapperType(AnalyticsConfig.mWrapperType);
				appInfo.setWrapperVersion(AnalyticsConfig.mWrapperVersion);
			}
			appInfo.setAppVersion(DeviceInfoUtil.getAppVersion(context));

			appInfo.setPlatform(Platform.ANDROID);
			appInfo.setSdkVersion("5.5.2");

			appInfo.setPackageName(DeviceInfoUtil.getPackageName(context));

			// parseInt throws NumberFormatException on a non-numeric code, which skips the
			// remaining setters.
			appInfo.setVersionCode(Integer.parseInt(DeviceInfoUtil.getVersionCode(context)));

			appInfo.setVerticalType(AnalyticsConfig.mVerticalType);

			// Replaces the SDK version set above unless an earlier step threw.
			appInfo.setSdkVersion(AnalyticsConfig.getSDKVersion());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void fillHardwareInfo(Context context){
		try {
			hardwareInfo.setSerial(DeviceInfoUtil.getDeviceId());

			hardwareInfo.setImei(DeviceInfoUtil.getImei(context));

			hardwareInfo.setMacAddress(DeviceInfoUtil.getMacAddress(context));

			hardwareInfo.setImsi(DeviceInfoUtil.getImsi(context));

			hardwareInfo.setModel(Build.MODEL);

			hardwareInfo.setOsName("Android");

			hardwareInfo.setOsVersion(Build.VERSION.RELEASE);

			int[] screenSize = DeviceInfoUtil.getScreenSize(context);

			if(screenSize != null){
				// The second array element is passed first to Resolution.
				Resolution resolution = new Resolution(screenSize[1], screenSize[0]);
				hardwareInfo.setResolution(resolution);
			}

			if(AnalyticsConfig.GPU_RENDERER != null && AnalyticsConfig.GPU_VENDER != null) {
			}

			hardwareInfo.setBoard(Build.BOARD);
			hardwareInfo.setBrand(Build.BRAND);
			hardwareInfo.setBuildTime(Build.TIME);
			hardwareInfo.setManufacturer(Build.MANUFACTURER);
			hardwareInfo.setBuildId(Build.ID);
			hardwareInfo.setDevice(Build.DEVICE);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void fillNetworkInfo(Context context){
		try {
			String[] network = DeviceInfoUtil.getNetworkType(context);
			// network[0] picks the access type: "Wi-Fi" gives WIFI, "2G/3G" gives 2G_3G, and
			// anything else gives UNKNOWN; an empty carrier in network[1] is not set.
			if ("Wi-Fi".equals(network[0])) {
				networkInfo.setAccessType(
						AccessType.ACCESS_TYPE_WIFI);
			} else if ("2G/3G".equals(network[0])) {
				networkInfo.setAccessType(
						AccessType.ACCESS_TYPE_2G_3G);
			} else {
				networkInfo.setAccessType(
						AccessType.ACCESS_TYPE_UNKNOWN);
			}
			if (!"".equals(network[1])) {
				networkInfo.setCarrier(network[1]);
			}
			networkInfo.setOperator(DeviceInfoUtil.getOperator(context));

			String[] ipAndNet = DeviceInfoUtil.getIpAddress(context);

			networkInfo.setIpAddress(ipAndNet[0]);
			networkInfo.setNetmask(ipAndNet[1]);
			networkInfo.setBssid(DeviceInfoUtil.getBssid(context));


		}catch (Exception e){
			e.printStackTrace();
		}


	}
	/**
	 * A pending session counts as one extra item, so an empty queue with a session gives 1.
	 */
	public synchronized int getPendingCount() {
		int count = pendingItems.size();
		if (session != null) {
			++count;
		}
		return count;
	}
	
	public void writeTo(DataWriter writer) {
		String sessionId=SessionIdUtil.getSessionId(context);
		// Returning here leaves queued items and the session in place for a later call.
		if(sessionId ==null) return ;//没有会话ID, 不收集
		synchronized (this) {
			// The session record is cleared either way, and each queued item is written with the
			// same session ID.
			if (session != null) {
				if (pendingItems.isEmpty()) {
					// Special case of session with no log item at all
					writer.write(session);
				}
				session = null;
			}
			
			for (PendingItem item : pendingItems) {
				item.writeTo(writer, sessionId);
			}

			pendingItems.clear();
		}

		// These writes happen outside the lock; the lazily filling getters take it themselves.
		writer.write(this.getAppInfo());
		writer.write(this.getHardwareInfo());
		writer.write(this.getNetworkInfo());
		writer.write(this.getLocationInfo());
		writer.write(this.getErrorRecord());
		writer.write(this.getSnapshot());
		writer.write(this.getAppIdentity());
	}

	public synchronized void addPendingItem(PendingItem item) {
		pendingItems.add(item);
	}

	public synchronized void setSession(SessionInfo session) {
		this.session = session;
	}

	/**
	 * Synchronized so that concurrent first calls create and fill a single object; later calls
	 * return the cached one without refilling.
	 */
	public synchronized AppInfo getAppInfo(){
		if(appInfo ==null) {
			appInfo = new AppInfo();
			fillAppInfo(context);
		}
		return appInfo;
	}
	public synchronized HardwareInfo getHardwareInfo(){
		if(hardwareInfo==null){
			hardwareInfo=new HardwareInfo();
			fillHardwareInfo(context);
		}
		return hardwareInfo;
	}

	public synchronized NetworkInfo2 getNetworkInfo(){
		if(networkInfo==null){
			networkInfo=new NetworkInfo2();
			fillNetworkInfo(context);
		}
		return networkInfo;
	}
	
	public ErrorRecord getErrorRecord()
	{
		ErrorRecord record=null;
		try{
			ErrorRecordFactory factory =ErrorRecordFactory.getInstance(
					context);
			record=factory.getRecord();
		}catch (Exception e){
			e.printStackTrace();
		}
		return record;
	}
	
	public CacheSnapshot getSnapshot()
	{		
		CacheSnapshot snapshot=null;
		try{
			InfoCache infoCache= InfoCache.getInstance(context);
			snapshot=infoCache.getSnapshot();
		}catch (Exception e){
			e.printStackTrace();
		}
		return snapshot;
	}
	
	/**
	 * On failure an empty LocationInfo is returned instead of null.
	 */
	public LocationInfo getLocationInfo()
	{
		LocationInfo location =null;
		try{
			location= LocationProvider.getLocation(context);
		}catch(Exception e){
			e.printStackTrace();
			location=new LocationInfo();
		}
		return location;
	}
	public AppCredential getAppIdentity()
	{
		AppCredential app = null;
		String[] values=com.umeng.analytics.e.a(context);
		// A credential is built only when the returned array is non-null and its first two values
		// are non-empty; otherwise null is returned.
		if(values != null
				&& !TextUtils.isEmpty(values[0])
				&& !TextUtils.isEmpty(values[1])){
			app = new AppCredential(values[0], values[1]);
		}
		
		return app;
	}
}
