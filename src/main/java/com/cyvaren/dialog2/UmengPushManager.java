/*
 * Lazily created singleton that sets up the push agent and supplies the handlers the agent calls
 * back. register must run before messages are handled. It starts the agent, enables it with the
 * registration callback, attaches the message and click handlers and the intent-service class, and
 * stores the current registration id in preferences. openMessage starts the splash screen with a
 * link taken from a message, and showNotification posts a notification built from one.
 */
package com.cyvaren.dialog2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.cyvaren.R;
import com.cyvaren.activity.SplashActivity;
import com.cyvaren.service.MyPushIntentService;
import com.cyvaren.util.PrefsUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 友盟推送管理器
 */
public class UmengPushManager
{

	private Context context;

	private boolean debugMode = false;

	private static UmengPushManager instance;

	/**
	 * 默认的注册回调
	 */
	private IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);

	/** 自定义注销回调 */
	private IUmengUnregisterCallback unregisterCallback = new PushUnregisterCallback(this);

	/** 自定义点击事件回调 */
	private UmengNotificationClickHandler clickHandler = new PushClickHandler(this);

	/** 自定义消息回调 */
	private UmengMessageHandler messageHandler = new PushMessageHandler(this);

	private PushAgent pushAgent;

	private UmengPushManager(Context context)
	{
		this.context = context;
	}

	/**
	 * The first caller's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static UmengPushManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new UmengPushManager(context);
		}
		return instance;
	}

	/**
	 * A non-empty custom field takes precedence over the extra map, and from the extras only the
	 * scheme entry is used. Returns true when an activity was started, and false for a null
	 * message or when neither field yields a link. For example, an empty custom with extras
	 * {scheme: x} opens x.
	 */
	final boolean openMessage(Context context, UMessage msg)
	{
		if (msg == null)
			return false;
		if (msg.custom != null && !msg.custom.equals(""))
		{
			// NEW_TASK is set because the given context may not be an activity.
			context.startActivity(new Intent(context, SplashActivity.class).setData(Uri.parse(msg.custom)).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		}

		// 从我们自己定的协议中获取需要打开的页面
		if (msg.extra != null)
		{
			Map<String, String> map = msg.extra;
			if (map.size() > 0)
			{
				String path = map.get("scheme");
				if (path != null)
				{
					context.startActivity(new Intent(context, SplashActivity.class).setData(Uri.parse(path)).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));

					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Uses a fixed notification id, so each new notification replaces the previous one. When
	 * MyPushIntentService holds a pulled bitmap, it is shown in the big-picture style.
	 */
	final void showNotification(UMessage message)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentText(message.text);
		builder.setContentTitle(message.title);
		builder.setSmallIcon(R.drawable.icon);
		builder.setAutoCancel(true);
		builder.setShowWhen(true);
		builder.setWhen(System.currentTimeMillis());
		Bitmap bg = MyPushIntentService.getPulledBitmap();
		if (bg != null)
		{
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
			bigPictureStyle.bigPicture(bg);
			builder.setStyle(bigPictureStyle);
		}

		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(12, builder.build());
	}

	public PushAgent register()
	{
		pushAgent = PushAgent.getInstance(context);
		// 开启推送并设置注册的回调处理
		pushAgent.onAppStart();
		pushAgent.enable(registerCallback);
		pushAgent.setMessageHandler(messageHandler);
		pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		pushAgent.setDebugMode(debugMode);
		pushAgent.setNotificationClickHandler(clickHandler);

		// A stored token is overwritten only by a non-null id.
		String token = UmengRegistrar.getRegistrationId(context);
		if (token != null)
		{
			PrefsUtils.putString(context, "um_token", token);
		}

		return pushAgent;
	}

	public UmengMessageHandler getMessageHandler()
	{
		return messageHandler;
	}
}
