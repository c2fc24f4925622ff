/*
 * Reports download events back to the web page that started them by evaluating a JavaScript call
 * in the callback's target through WebViewManager. Each listener hook maps its event to a numeric
 * code and looks up the task and callback in DownloadAdsManager by the download URL.
 * invokeJsCallback then formats and sends the call. reportStatus does the same for a task and
 * callback the caller already holds.
 */
package net.youmi.android.download.notify;

import org.json.JSONObject;

import net.youmi.android.internal.ads.web.view.WebViewManager;
import net.youmi.android.internal.ads.web.download.DownloadTask;
import net.youmi.android.internal.ads.web.download.TaskCallback;
import net.youmi.android.internal.base.log.Logger;
import net.youmi.android.internal.base.download.listener.DownloadListener;
import net.youmi.android.internal.base.download.model.DownloadInfo;
import net.youmi.android.internal.base.network.NetworkUtil;
import net.youmi.android.internal.base.util.StorageUtil;

class WebJsListener implements DownloadListener {

	private DownloadAdsManager manager = null;

	WebJsListener(DownloadAdsManager manager) {
		this.manager = manager;
	}

	/**
	 * Sends nothing unless the task, the callback and its function name are all present. The
	 * payload holds the app id under a and the event under b, and status and speed are added as c
	 * and d only when non-negative, so -1 leaves them out. For function f, param p, event 2,
	 * progress 40 and speed 1024, the script is javascript:f(p,…) with an object such as
	 * {"a":…,"b":2,"c":40,"d":1024}. The param is inserted as raw text, so it must already be a
	 * valid JavaScript expression.
	 */
	private void invokeJsCallback(DownloadTask task,
			TaskCallback callback, int event, int status, long speed) {
		try {
			if ((task != null) && (callback != null)
					&& (callback.getFunction() != null)) {
				JSONObject obj = new JSONObject();
				obj.put("a", task.getAppInfo().getAppId());
				obj.put("b", event);
				if (status >= 0) {
					obj.put("c", status);
				}
				if (speed >= 0) {
					obj.put("d", speed);
				}
				StringBuilder sb = new StringBuilder();
				sb.append("javascript:");
				sb.append(callback.getFunction()).append("(")
						.append(callback.getParam()).append(",")
						.append(obj.toString()).append(")");
				WebViewManager.getInstance().evaluateJs(
						callback.getTarget(), sb.toString());
			}
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	/**
	 * A null manager sends nothing. Otherwise both lookups use the URL hash, so a download the
	 * manager doesn't track is dropped inside invokeJsCallback.
	 */
	private void sendCallback(DownloadInfo pDownloadInfo, int event,
			int status, long speed) {
		try {
			if (manager != null) {
				invokeJsCallback(manager.getTask(pDownloadInfo),
						manager.getCallback(pDownloadInfo), event, status,
						speed);
			}
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	public void onEvent(int pId) {

	}

	public void reportStatus(DownloadTask task, TaskCallback callback) {
		try {
			invokeJsCallback(task, callback, 3, -1, -1);
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	public void onCreate(DownloadInfo pDownloadInfo) {

	}

	@Override
	public void onProgress(DownloadInfo pDownloadInfo, long pSize,
			long pTotalSize, int pProgress, long pPerSecSize) {
		try {
			sendCallback(pDownloadInfo, 2, pProgress, pPerSecSize);
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	public void onPrepare(DownloadInfo pDownloadInfo) {
		try {
			sendCallback(pDownloadInfo, 5, -1, -1);
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	public void onDownloaded(DownloadInfo pDownloadInfo) {
		try {
			sendCallback(pDownloadInfo, 1, -1, -1);
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	public void onError(DownloadInfo pDownloadInfo) {
		try {
			int code = 0;
			// The code stays 0 off Wi-Fi, when space is enough, or when the check throws. It
			// becomes 6 only on Wi-Fi with too little free space for the total size, or for 10 MiB
			// when the size is unknown.
			try {
				if (NetworkUtil.isWifi(manager.getContext())) {
					long size = pDownloadInfo.getTotalSize();
					boolean enoughSpace = false;
					if (size <= 0) {
						enoughSpace = StorageUtil.hasEnoughSpace(
								manager.getContext(), 10 * 1024 * 1024);
					} else {
						enoughSpace = StorageUtil.hasEnoughSpace(
								manager.getContext(), size);
					}
					if (!enoughSpace) {
						code = 6;
					}
				}
			} catch (Throwable e) {
				Logger.error("download_ads_", this, e);
				code = 0;
			}
			sendCallback(pDownloadInfo, code, -1, -1);
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	public void onCancel(DownloadInfo downloadInfo) {

	}

}
