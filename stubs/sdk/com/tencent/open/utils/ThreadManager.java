package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Tencent QQ open SDK, which no registry serves: its main-thread handler. */
public class ThreadManager {
	public static Handler getMainHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
