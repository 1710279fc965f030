/*
 * Application subclass that stores itself in instance, builds the app-wide Tencent client and logs
 * a device summary in onCreate; the static getters return these fields.
 */
package com.cyvaren.app;

import co.zalnemex.libs.tools.ContextUtil;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.cyvaren.util.AppUtils;
import com.tencent.tauth.Tencent;

public class CyvarenApplication extends ContextUtil {
    public static CyvarenApplication instance = null;
    public static Tencent tencent = null;

    public static CyvarenApplication getInstance() {
        return instance;
    }

    public static Tencent getTencent() {
        // If tencent is unset, a client is created from instance but is not stored in the field.
        return tencent == null ? Tencent.createInstance("YOUR_TENCENT_APP_ID", instance) : tencent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the Tencent instance is created below, because that call passes instance as
        // its context.
        instance = this;

        //init tencent
        tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", instance);

        String deviceInfo = AppUtils.getDeviceInfo(this);
        Logger.init().methodCount(1).hideThreadInfo().logLevel(LogLevel.FULL);
        // A null device summary is logged as two spaces.
        Logger.d(deviceInfo == null ? "  " : deviceInfo);
    }
}
