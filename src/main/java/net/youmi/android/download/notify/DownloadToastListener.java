/*
 * Shows toast messages for download start, wait, completion and failure, each posted as a
 * ToastTask on TaskExecutor. Text for a specific download comes from the DownloadTask that
 * DownloadAdsManager tracks for its URL, with fixed messages as the fallback.
 */
package net.youmi.android.download.notify;

import android.content.Context;

import net.youmi.android.internal.ads.web.download.DownloadTask;
import net.youmi.android.internal.ads.text.DownloadMessages;
import net.youmi.android.internal.base.download.listener.DownloadListener;
import net.youmi.android.internal.base.download.model.DownloadInfo;
import net.youmi.android.internal.base.network.NetworkUtil;
import net.youmi.android.internal.base.util.StorageUtil;
import net.youmi.android.internal.base.util.TaskExecutor;

class DownloadToastListener implements DownloadListener {

	Context appContext;
	private DownloadAdsManager manager = null;

	DownloadToastListener(Context context, DownloadAdsManager manager) {
		appContext = context.getApplicationContext();
		this.manager = manager;
	}

	private void showToast(String message) {
		try {
			// Any failure to queue the toast is swallowed, so the event callback carries on.
			TaskExecutor.getInstance().execute(new ToastTask(this, message));
		} catch (Throwable throwable) {
		}
	}

	/**
	 * Returns null for a missing manager, info or URL, and also when the manager tracks no task
	 * for this URL.
	 */
	private DownloadTask getTask(DownloadInfo pDownloadInfo) {
		if ((manager == null) || (pDownloadInfo == null)
				|| (pDownloadInfo.getUrl() == null))
			return null;
		return manager.getTask(pDownloadInfo);
	}

	@Override
	public void onEvent(int pId) {

	}

	@Override
	public void onCreate(DownloadInfo pDownloadInfo) {
		showToast(DownloadMessages.getStartMessage());
	}

	@Override
	public void onProgress(DownloadInfo pDownloadInfo, long pSize,
			long pTotalSize, int pProgress, long pPerSecSize) {
	}

	@Override
	public void onPrepare(DownloadInfo pDownloadInfo) {
		DownloadTask task = getTask(pDownloadInfo);
		String message = DownloadMessages.getWaitMessage();
		// An empty name keeps the generic wait message. A non-empty name, say "Foo", gives
		// String.format(openFormat, "Foo").
		String appName = "";
		if (task != null) {
			appName = task.getAppInfo().getPackageSpec().getAppName();
		}

		if (!appName.equals("")) {
			message = String.format(DownloadMessages.getOpenFormat(), appName);
		}
		showToast(message);
	}

	@Override
	public void onDownloaded(DownloadInfo pDownloadInfo) {
		// A toast follows only when the finished file exists, and it uses the task's own message.
		if (pDownloadInfo.getFile() != null
				&& pDownloadInfo.getFile().getPath() != null
				&& pDownloadInfo.getFile().exists()) {

			String message = null;

			DownloadTask task = getTask(pDownloadInfo);
			if (task != null) {
				message = task.getToastMessage();
			}

			if ((message == null) || ("".equals(message.trim())) ) {
				//如果toastMessage是空串或者null，则不执行toast回调
			}
			else {
				showToast(message);
			}

		}
	}

	@Override
	public void onError(DownloadInfo pDownloadInfo) {
		try {
			// Messages are prepared before any getter is read. The choice then follows
			// DownloadNotifier.onError, including the 10 MiB check when the total size is unknown,
			// and any exception means no toast is shown.
			DownloadMessages.prepare();
			String message = null;
			if (NetworkUtil.isWifi(appContext)) {
				long size = pDownloadInfo.getTotalSize();
				boolean enoughSpace = false;
				if (size <= 0) {
					enoughSpace = StorageUtil.hasEnoughSpace(appContext,
							10 * 1024 * 1024);
				} else {
					enoughSpace = StorageUtil.hasEnoughSpace(appContext, size);
				}
				if (enoughSpace) {
					message = DownloadMessages.getFileSpaceOk();
				} else {
					message = DownloadMessages.getSpaceLow();
				}
			} else {
				message = DownloadMessages.getNotWifi();
			}
			showToast(message);
		} catch (Throwable e) {
		}
	}

	@Override
	public void onCancel(DownloadInfo downloadInfo) {

	}

}
