/*
 * Tracks ad-driven app downloads by URL and passes download events on to listeners. startDownload
 * stores each DownloadTask and its optional TaskCallback in two SparseArrays keyed by the primary
 * URL's hashCode, then hands the URL, and the backup URL if there is one, to the base manager. The
 * constructor registers a JavaScript listener, a notification listener and a toast listener. The
 * package-level getTask, getCallback and getHashCode let those listeners and InstallSessionTask
 * find entries again from a DownloadInfo using the same hash. The prepare, success and error hooks
 * queue StatusTask reports, and success and error also queue an InstallSessionTask.
 */
package net.youmi.android.download.notify;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;

import net.youmi.android.internal.ads.model.app.AppInfo;
import net.youmi.android.internal.ads.model.app.DownloadSpec;
import net.youmi.android.internal.ads.download.BaseDownloadManager;
import net.youmi.android.internal.ads.web.download.DownloadResult;
import net.youmi.android.internal.ads.web.download.DownloadTask;
import net.youmi.android.internal.ads.web.download.TaskCallback;
import net.youmi.android.internal.ads.handler.report.StatusTask;
import net.youmi.android.internal.base.log.Logger;
import net.youmi.android.internal.base.download.listener.DownloadListener;
import net.youmi.android.internal.base.download.model.DownloadInfo;
import net.youmi.android.internal.base.util.TaskExecutor;
import net.youmi.android.internal.task.TaskRunner;

public class DownloadAdsManager extends BaseDownloadManager {

	private static DownloadAdsManager instance = null;

	/**
	 * Both maps use url.hashCode() as the key, so a second startDownload for the same URL replaces
	 * the earlier task. A null callback leaves any earlier callback for that key in place.
	 */
	private SparseArray<TaskCallback> callbacks = null;
	private SparseArray<DownloadTask> tasks = null;

	/**
	 * These are kept in fields so notifyListeners can recognise the three built-in listeners and
	 * skip them.
	 */
	WebJsListener jsListener;
	DownloadNotifier notifyListener;
	DownloadToastListener toastListener;

	public DownloadAdsManager(Context context) {
		super(context);
		this.callbacks = new SparseArray<TaskCallback>();
		this.tasks = new SparseArray<DownloadTask>();
		this.jsListener = new WebJsListener(this);
		this.addListener(this.jsListener);
		this.notifyListener = new DownloadNotifier(getContext(), this);
		this.addListener(this.notifyListener);
		this.toastListener = new DownloadToastListener(getContext(), this);
		this.addListener(this.toastListener);
	}

	/**
	 * Synchronized so that concurrent first calls build only one manager. Only the Context from
	 * the first call is used; later calls ignore their argument.
	 */
	public static synchronized DownloadAdsManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadAdsManager(context);
		}
		return instance;
	}

	/**
	 * Returns the tracked task's result only when that result reports itself valid. It gives null
	 * when the task is unknown, the result is invalid or the lookup throws, and callers pass that
	 * null on to StatusTask.
	 */
	private DownloadResult getDownloadResult(DownloadInfo downloadInfo) {
		DownloadResult result = null;
		try {
			DownloadTask task = this.getTask(downloadInfo);
			if (task != null) {
				if (task.getResult().isValid()) {
					result = task.getResult();
				}
			}
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}

		return result;
	}

	/**
	 * The caller supplies the hash, which is computed as getHashCode does. Either lookup may come
	 * back null, and reportStatus then sends nothing.
	 */
	public void callbackById(int hashCode) {
		// 用于执行状态回传js的接口
		try {
			DownloadTask task = this.tasks.get(hashCode);
			TaskCallback callback = this.callbacks.get(hashCode);
			this.jsListener.reportStatus(task, callback);
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	public void startDownload(DownloadTask task, TaskCallback callback) {

		// Each missing piece (task, app info, download spec or URL) ends the call with nothing
		// stored and nothing downloaded.
		if (task == null) {
			return;
		}

		try {
			AppInfo appInfo = task.getAppInfo();
			if (appInfo == null) {
				Logger.warn("download_ads_", this,
						"download app failed,appinfo is null");
				return;
			}

			DownloadSpec downloadSpec = appInfo.getDownloadSpec();
			if (downloadSpec == null) {
				Logger.warn("download_ads_", this,
						"download app failed,downloadinfo is null");
				return;
			}

			String url = downloadSpec.getUrl();
			if (url == null) {
				Logger.warn("download_ads_", this,
						"download app failed,download url is null");
				return;
			}

			// The task is stored before the download starts, so listener events for this URL can
			// already find it.
			this.tasks.put(url.hashCode(), task);
			if (callback != null) {
				this.callbacks.put(url.hashCode(), callback);
			}

			String backupUrl = downloadSpec.getBackupUrl();
			if (backupUrl != null) {
				this.download(url, backupUrl);
			} else {
				this.download(url);
			}

		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	@Deprecated
	public boolean download(String url) {
		return super.download(url);
	}

	/**
	 * Called with a URL hash. Each listener other than the three built-in ones gets a NotifyTask
	 * on TaskExecutor, and a failure to queue one is logged without stopping the loop.
	 */
	public void notifyListeners(int hashCode) {
		try {
			List<DownloadListener> listeners = this.getListeners();
			if ((listeners != null) && (!listeners.isEmpty())) {
				Logger.info("download_ads_", this,
						"安装完成！当前有%d个监听者", listeners.size());
				for (DownloadListener listener : listeners) {
					if (listener.equals(this.notifyListener)) {
						Logger.warn("download_ads_", this,
								"监听者为通知栏监听，跳过");
						continue;
					}

					if (listener.equals(this.jsListener)) {
						Logger.warn("download_ads_", this,
								"监听者为webjs监听，跳过");
						continue;
					}
					
					if (listener.equals(this.toastListener)) {
						Logger.warn("download_ads_", this,
								"监听者为toast监听，跳过");
						continue;
					}
					
					Logger.info("download_ads_", this,
							"监听者为其他监听，通知");
					try {
						TaskExecutor.getInstance().execute(new NotifyTask(this,listener,hashCode));
					} catch (Throwable e) {
						Logger.error("download_ads_", this, e);
					}
					
				}
			}
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

	@Override
	protected void onDownloadCancel(DownloadInfo downloadInfo) {

	}

	@Override
	protected void onDownloadPrepare(DownloadInfo downloadInfo) {
		DownloadResult result = getDownloadResult(downloadInfo);
		TaskRunner.execute(new StatusTask(appContext, result, 6));
	}

	@Override
	@Deprecated
	public boolean download(String url, String url2) {
		return super.download(url, url2);
	}

	@Override
	protected void onDownloadSuccess(DownloadInfo downloadInfo) {
		// The install-session work is queued before the status report. The report here carries
		// codes 2 and 7 together, while onDownloadError sends 7 alone.
		TaskRunner.execute(new InstallSessionTask(this, downloadInfo));
		DownloadResult result = getDownloadResult(downloadInfo);
		TaskRunner.execute(new StatusTask(getContext(), result, new int[] { 2, 7 }));
	}

	/**
	 * The lookup matches only when DownloadInfo.getUrl() has the same hashCode as the primary URL
	 * given to startDownload. A null info or null URL gives null.
	 */
	DownloadTask getTask(DownloadInfo downloadInfo) {

		try {
			if ((downloadInfo == null) || (downloadInfo.getUrl() == null)) {
				return null;
			}

			return this.tasks.get(downloadInfo.getUrl().hashCode());
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}

		return null;
	}

	TaskCallback getCallback(DownloadInfo downloadInfo) {

		try {
			if ((downloadInfo == null) || (downloadInfo.getUrl() == null)) {
				return null;
			}

			return this.callbacks.get(downloadInfo.getUrl().hashCode());
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}

		return null;
	}

	@Override
	protected void onDownloadPause(DownloadInfo downloadInfo) {

	}

	@Override
	protected void onDownloadResume(DownloadInfo downloadInfo) {

	}

	@Override
	protected void onDownloadError(DownloadInfo downloadInfo) {
		TaskRunner.execute(new InstallSessionTask(this, downloadInfo));
		DownloadResult result = getDownloadResult(downloadInfo);
		TaskRunner.execute(new StatusTask(getContext(), result, 7));
	}

	/**
	 * Returns the same key the two maps use, or 0 when there is no URL. InstallSessionTask stores
	 * this value in the session extras.
	 */
	int getHashCode(DownloadInfo downloadInfo) {
		if ((downloadInfo != null) && (downloadInfo.getUrl() != null)) {
			return downloadInfo.getUrl().hashCode();
		}
		return 0;
	}

}
