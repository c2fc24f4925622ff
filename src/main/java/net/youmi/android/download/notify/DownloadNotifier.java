/*
 * Shows download state in the status bar for tracked ad downloads, but only while AdManager allows
 * notification tips. Each listener event looks up or creates a NotificationTask for the download's
 * URL, and does so only when DownloadAdsManager holds a DownloadTask for it. Progress events
 * update the task, prepare cancels it, completion shows the finished file, and errors show a text
 * chosen from Wi-Fi state and free space. showNotification and getTaskId are static helpers: one
 * builds a standalone notification, the other gives the integer id used for a download.
 */
package net.youmi.android.download.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.HashMap;

import net.youmi.android.AdManager;
import net.youmi.android.internal.ads.web.download.DownloadTask;
import net.youmi.android.internal.ads.text.DownloadMessages;
import net.youmi.android.internal.base.download.listener.DownloadListener;
import net.youmi.android.internal.base.download.model.DownloadInfo;
import net.youmi.android.internal.base.network.NetworkUtil;
import net.youmi.android.internal.base.util.IntentUtil;
import net.youmi.android.internal.base.util.PackageUtil;
import net.youmi.android.internal.base.util.StorageUtil;

class DownloadNotifier implements DownloadListener {

	/**
	 * Keyed by the URL string rather than its hash, so each download keeps the same
	 * NotificationTask across events.
	 */
	private HashMap<String, NotificationTask> tasks =
			new HashMap<String, NotificationTask>();
	private Context appContext = null;
	private DownloadAdsManager manager = null;

	DownloadNotifier(Context context, DownloadAdsManager manager) {
		this.appContext = context.getApplicationContext();
		this.manager = manager;
	}

	/**
	 * hashCode serves as both the PendingIntent request code and the notification id. A second
	 * call with the same code therefore replaces the first notification, and FLAG_UPDATE_CURRENT
	 * updates the earlier intent instead of adding another.
	 */
	public static void showNotification(Context context, int hashCode,
			String packagePath) {
		try {

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			int notifyIcon = android.R.drawable.star_on;

			PendingIntent contentIntent = PendingIntent.getActivity(context,
					hashCode,
					IntentUtil.createIntent(context, packagePath),
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The default name is used when the package label can't be read. The icon below
			// likewise stays star_on if the lookup of the host app's own icon fails.
			String name = DownloadMessages.getDefaultName();
			try {
				name = PackageUtil.getPackageInfo(context, packagePath)
						.getLabel();
			} catch (Throwable e) {
			}

			try {
				notifyIcon = PackageUtil.getPackageInfo(context,
						context.getPackageName()).getIcon();
			} catch (Throwable e) {
			}

			Notification notification = new Notification();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.tickerText = DownloadMessages.getDefaultTitle();
			notification.icon = notifyIcon;
			notification.setLatestEventInfo(context, name,
					DownloadMessages.getDefaultTitle(), contentIntent);
			notificationManager.notify(hashCode, notification);
		} catch (Throwable e) {
		}
	}

	/**
	 * Hashes the download id, not the URL, and gives 0 for null info. InstallSessionTask stores
	 * this value as the session's task id.
	 */
	public static int getTaskId(DownloadInfo downloadInfo) {
		if (downloadInfo != null) {
			return downloadInfo.getId().hashCode();
		}
		return 0;
	}

	/**
	 * Returns null without creating anything when the manager, info or URL is null, or when the
	 * manager has no task for this URL. Any exception also yields null.
	 */
	private NotificationTask getTask(DownloadInfo pDownloadInfo) {
		try {
			if ((this.manager == null) || (pDownloadInfo == null)) {
				return null;
			}

			String key = pDownloadInfo.getUrl();
			if (key == null) {
				return null;
			}

			DownloadTask downloadTask = this.manager.getTask(pDownloadInfo);

			if (downloadTask == null) {
				return null;
			}

			if (this.tasks.containsKey(key)) {
				return this.tasks.get(key);
			}

			NotificationTask task = new NotificationTask(this.appContext,
					downloadTask, getTaskId(pDownloadInfo));

			this.tasks.put(key, task);

			return task;
		} catch (Throwable e) {
		}

		return null;
	}

	@Override
	public void onEvent(int pId) {

	}

	@Override
	public void onCreate(DownloadInfo pDownloadInfo) {

	}

	@Override
	public void onProgress(DownloadInfo pDownloadInfo, long pSize,
			long pTotalSize, int pProgress, long pPerSecSize) {
		try {
			if (!AdManager.isDownloadTipsDisplayOnNotification()) {
				return;
			}

			NotificationTask task = getTask(pDownloadInfo);
			if (task != null)
				task.update(pProgress, pPerSecSize);
		} catch (Throwable e) {
		}
	}

	@Override
	public void onPrepare(DownloadInfo pDownloadInfo) {
		try {
			if (!AdManager.isDownloadTipsDisplayOnNotification()) {
				return;
			}

			NotificationTask task = getTask(pDownloadInfo);
			if (task != null)
				task.cancel();
		} catch (Throwable e) {
		}
	}

	@Override
	public void onDownloaded(DownloadInfo pDownloadInfo) {
		try {
			if (!AdManager.isDownloadTipsDisplayOnNotification()) {
				return;
			}

			NotificationTask task = getTask(pDownloadInfo);
			if (task == null) {
				return;
			}
			// Completion is shown only for a file that exists on disk; otherwise the task is left
			// unchanged.
			if (pDownloadInfo.getFile() != null
					&& pDownloadInfo.getFile().getPath() != null
					&& pDownloadInfo.getFile().exists()) {
				task.showCompleted(pDownloadInfo.getFile().getPath());
			}

		} catch (Throwable e) {
		}
	}

	@Override
	public void onError(DownloadInfo pDownloadInfo) {
		try {
			if (!AdManager.isDownloadTipsDisplayOnNotification()) {
				return;
			}

			NotificationTask task = getTask(pDownloadInfo);
			if (task == null) {
				return;
			}

			// Off Wi-Fi, the not-Wi-Fi text is always shown. On Wi-Fi, free space is checked
			// against the total size, or against 10 * 1024 * 1024 = 10,485,760 bytes when the size
			// is 0 or negative. For example, a 50,000,000-byte file with 20 MB free shows the
			// low-space text.
			if (NetworkUtil.isWifi(this.appContext)) {
				long size = pDownloadInfo.getTotalSize();
				boolean enoughSpace = false;
				if (size <= 0) {
					enoughSpace = StorageUtil.hasEnoughSpace(this.appContext,
							10 * 1024 * 1024);
				} else {
					enoughSpace = StorageUtil.hasEnoughSpace(this.appContext,
							size);
				}
				if (enoughSpace) {
					task.showText(DownloadMessages.getFileSpaceOk());
				} else {
					task.showText(DownloadMessages.getSpaceLow());
				}
			} else {
				task.showText(DownloadMessages.getNotWifi());
			}
		} catch (Throwable t) {
		}
	}

	@Override
	public void onCancel(DownloadInfo downloadInfo) {

	}

}
