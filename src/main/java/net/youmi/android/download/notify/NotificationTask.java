/*
 * Keeps one status-bar notification per download under a fixed id: progress and text updates
 * rebuild and re-post a notification with that id, replacing the previous one, while completion is
 * handed to DownloadNotifier and cancel removes it.
 */
package net.youmi.android.download.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import net.youmi.android.internal.ads.text.DownloadMessages;
import net.youmi.android.internal.ads.web.download.DownloadTask;

/**
 * 一个下载任务的通知栏通知。
 */
class NotificationTask {

	private final Context context;
	private final int id;
	private final String name;
	private final NotificationManager notificationManager;

	NotificationTask(Context context, DownloadTask task, int id) {
		this.context = context;
		this.id = id;
		this.name = task.getAppInfo().getPackageSpec().getAppName();
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	void update(int progress, long speed) {
		// Example: progress 45 and a speed of 153600 bytes/s give "45%  150KB/s"; any speed under
		// 1024 shows as 0KB/s.
		show(String.format("%d%%  %dKB/s", progress, speed / 1024));
	}

	void cancel() {
		notificationManager.cancel(id);
	}

	void showCompleted(String path) {
		DownloadNotifier.showNotification(context, id, path);
	}

	void showText(String text) {
		show(text);
	}

	private void show(String text) {
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = text;
		// The title falls back to the default name when the app info carries none.
		notification.setLatestEventInfo(context,
				name == null ? DownloadMessages.getDefaultName() : name, text, null);
		notificationManager.notify(id, notification);
	}
}
