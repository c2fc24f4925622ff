/*
 * Runnable that carries one event id to one listener.
 */
package net.youmi.android.download.notify;

import net.youmi.android.internal.base.download.listener.DownloadListener;
import net.youmi.android.internal.base.log.Logger;

/**
 * 把安装完成的通知转给其他监听者。
 */
class NotifyTask implements Runnable {

	private final DownloadAdsManager manager;
	private final DownloadListener listener;
	private final int hashCode;

	NotifyTask(DownloadAdsManager manager, DownloadListener listener, int hashCode) {
		this.manager = manager;
		this.listener = listener;
		this.hashCode = hashCode;
	}

	@Override
	public void run() {
		// Throwable is caught so a failing listener is logged with the manager instead of escaping
		// into the thread that runs this task.
		try {
			listener.onEvent(hashCode);
		} catch (Throwable e) {
			Logger.error("download_ads_", manager, e);
		}
	}
}
