/*
 * Chooses a dialog from a serialized download bean in the launching intent and builds the download
 * notification. onCreate and onNewIntent both call handleIntent, which shows a retry or install
 * dialog or finishes the activity. Both notification builders work on one shared Notification: the
 * first progress call creates it, later calls swap its content view, and the failure builder needs
 * it to exist. onDestroy dismisses a showing dialog and clears the handler created in onCreate.
 */
package com.cyvaren.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.cyvaren.R;
import com.cyvaren.dialog2.DownloadInfo;
import com.cyvaren.widget.DialogBuilder;

import java.io.File;

public class ApkDownloadActivity extends BaseActivity {
	
	/**
	 * Set to this activity in onCreate; the notification builders and dialogs here need it to be
	 * set first.
	 */
	Context context;
	ApkDownloadHandler handler;
	private Dialog dialog;
	private Notification notification;
	private DialogInterface.OnDismissListener dismissListener = new ApkDownloadDismissListener(this);
	
	Notification buildProgressNotification(int maxProgress, int currentProgress, String path) {
		
		// The first call builds the full notification with a content intent wrapping an empty
		// Intent; only a later call at full progress swaps in the install intent.
		if (notification == null) {
			final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setWhen(System.currentTimeMillis())
			.setSmallIcon(R.drawable.ic_launcher)
			.setContentTitle(context.getString(R.string.loading_hint))
			.setAutoCancel(false)
			.setOngoing(true);
			
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_progress_new);
			contentView.setProgressBar(R.id.progressbar, maxProgress, currentProgress, false);
			contentView.setTextViewText(R.id.title, "app.apk");
			contentView.setTextViewText(R.id.content, "下载进度" + currentProgress + "%");
			notificationBuilder.setContent(contentView);
			
			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(context,  0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(contentIntent);
			notification = notificationBuilder.build();
		}else {
			// Later calls assign a fresh RemoteViews, since the content view is replaced as a
			// whole; max 100 and current 40 shows the bar at 40 and text ending in 40%.
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_progress_new);
			contentView.setProgressBar(R.id.progressbar, maxProgress, currentProgress, false);
			contentView.setTextViewText(R.id.title, "app.apk");
			contentView.setTextViewText(R.id.content, "下载进度" + currentProgress + "%");
			// Completion means exact equality with maxProgress; then the content intent opens the
			// file at path with the APK MIME type and the bar is hidden.
			if (currentProgress == maxProgress) {
				notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
				Intent apkIntent = new Intent(Intent.ACTION_VIEW);
				apkIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				notification.contentIntent = PendingIntent.getActivity(context, 0, apkIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
				
				contentView.setViewVisibility(R.id.progressbar, View.GONE);
				contentView.setTextViewText(R.id.content, "下载完成,点击安装");
			}
			notification.contentView = contentView;
		}
		return notification;
	}
	
	/** 
	 * 下载失败
	 * */
	final Notification buildFailedNotification() {
		// Returns null if no progress notification exists yet; otherwise the same object gets a
		// failure view without the bar and becomes auto-cancel.
		if (notification != null) {
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_progress_new);
			contentView.setTextViewText(R.id.title, "app.apk");
			contentView.setTextViewText(R.id.content, "下载失败");
			contentView.setViewVisibility(R.id.progressbar, View.GONE);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.contentView = contentView;
			return notification;
		}
		return null;
	}
	
	private void showInstallDialog(final File file) {
		dialog = new DialogBuilder(context).setTitle(R.string.warm_hint).setMessage(R.string.apk_install_hint).
				setPositiveButton(R.string.apk_install_hint_positive, new ApkInstallClick(this, file)).setNegativeButton(R.string.apk_install_hint_negative, new ApkDownloadCloseClick(this)).create();
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}
		
	private void showRetryDialog(final String url, final File file) {
		dialog = new DialogBuilder(context).setTitle(R.string.warm_hint).setMessage(R.string.apk_install_hint_redownload).
				setPositiveButton(R.string.apk_install_hint_positive, new ApkDownloadClickListener(this, url, file)).
				setNegativeButton(R.string.apk_install_hint_negative, new ApkRetryCloseClick(this)).create();
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}
	
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.translucent_exit_anim);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = ApkDownloadActivity.this;
		handleIntent();
		handler = new ApkDownloadHandler(this);
	}
	
	/**
	 * A null intent leaves the activity open with no dialog; a missing bean or a status other than
	 * 0 or 1 finishes it.
	 */
	private void handleIntent() {
		Intent intent = this.getIntent();
		if (intent != null) {
			DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("serialize_bean");
			if (info != null) {
				if (info.status == 0) {			
					showRetryDialog(info.url, new File(info.path));
				}else if (info.status == 1) {
					showInstallDialog(new File(info.path));
				}else {
					finish();
				}
			}else {
				finish();
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored first so handleIntent reads the new intent, not the one that started the
		// activity.
		this.setIntent(intent);
		handleIntent();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		
		if (handler != null) {
			// A null token removes every pending callback and message, so none of them runs after
			// the activity is destroyed.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
}
