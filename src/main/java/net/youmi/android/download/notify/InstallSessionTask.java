/*
 * Runs after a download succeeds or fails. It keeps the downloaded file when it sits in the app's
 * private files directory, records a DownloadSession for the tracked task, clears temp files, and
 * otherwise deletes the file. run sets the order: cleanupFile decides whether a path is kept,
 * createSession saves that path as the session's temp path, and only a null path leads to
 * deletion. The session also receives the notifier's task id and the manager's URL hash, and a
 * one-day flag is written to shared prefs.
 */
package net.youmi.android.download.notify;

import android.text.format.DateUtils;

import java.io.File;

import net.youmi.android.internal.ads.model.app.AppInfo;
import net.youmi.android.internal.ads.model.app.PackageSpec;
import net.youmi.android.internal.ads.model.session.DownloadSession;
import net.youmi.android.internal.ads.model.session.SessionManager;
import net.youmi.android.internal.ads.download.log.DownloadLogger;
import net.youmi.android.internal.ads.web.download.DownloadResult;
import net.youmi.android.internal.ads.web.download.DownloadTask;
import net.youmi.android.internal.base.cache.SharedPrefs;
import net.youmi.android.internal.base.crypto.HashUtil;
import net.youmi.android.internal.base.log.Logger;
import net.youmi.android.internal.base.download.model.DownloadInfo;
import net.youmi.android.internal.base.util.FileUtil;
import net.youmi.android.internal.base.util.PackageUtil;

class InstallSessionTask implements Runnable {

	private final DownloadAdsManager manager;
	private final DownloadInfo downloadInfo;

	public InstallSessionTask(DownloadAdsManager manager,
			DownloadInfo downloadInfo) {
		this.manager = manager;
		this.downloadInfo = downloadInfo;
	}

	/**
	 * Returns the absolute path only for an existing file whose path contains the private files
	 * directory path. chmod 664 (rw-rw-r--) lets other users read the file. A missing file, a file
	 * elsewhere or any exception gives null.
	 */
	private String cleanupFile(File file) {
		try {

			if (null != file && file.exists()) {
				if (file.getAbsolutePath().contains(
						manager.getContext().getFilesDir().getAbsolutePath())) {
					// 文件位于私有目录时，修改权限并返回路径，以便安装之后删除
					Logger.warn("download_ads_", this,
							"文件路径为:%s，安装之后需要删除", file.getAbsolutePath());

					FileUtil.chmod(file, "664");
					return file.getAbsolutePath();
				}
			}
		} catch (Throwable e) {
			Logger.error("download_ads_", DownloadLogger.class, e);
		}

		return null;
	}

	private void clearTempFiles() {
		TempFileCleaner.clean(manager.getContext());
	}

	/**
	 * Stops quietly when the task, app info, package spec or package name is missing, so neither a
	 * session nor the flag is written.
	 */
	private void createSession(String filePath, DownloadTask task,
			DownloadInfo downloadInfo) {
		if (task == null) {
			return;
		}
		try {

			AppInfo appInfo = task.getAppInfo();
			if (appInfo == null) {
				return;
			}

			PackageSpec packageSpec = appInfo.getPackageSpec();
			if (packageSpec == null) {
				return;
			}

			String packageName = packageSpec.getPackageName();
			if (packageName == null) {
				return;
			}

			DownloadResult result = task.getResult();

			String sessionId = SessionIdGenerator.generate();
			DownloadSession session = new DownloadSession(packageName, sessionId);
			// A null or invalid result is simply not attached; the session is still saved.
			if (result != null && result.isValid()) {
				session.setResult(result);
			}

			session.setSize(task.getSize());
			session.setStatus(task.getStatus());
			session.setStartTime(System.currentTimeMillis());
			session.setAppId(task.getAppId());
			session.setUrl(task.getUrl());
			session.setAppName(packageSpec.getAppName());

			// Wrapped separately so that if this throws, the session keeps the package name given
			// to the constructor and the rest is still built.
			try {
				session.setPackageName(task.getPackageName());
			} catch (Throwable e) {
				Logger.error("download_ads_", DownloadLogger.class, e);
			}

			if (null != filePath) {
				try {

					Logger.warn("download_ads_", DownloadLogger.class,
							"文件路径为:%s，安装之后需要删除", filePath);
					session.setTempPath(filePath);
				} catch (Throwable e) {
					Logger.error("download_ads_", DownloadLogger.class,
							e);
				}
			}

			// Stores the two keys that identify this download elsewhere: the id hash used for
			// notifications and the URL hash used by the manager's maps. Both are 0 for null info.
			try {
				int taskId = DownloadNotifier.getTaskId(downloadInfo);
				int hashCode = manager.getHashCode(downloadInfo);
				SessionExtras extras = new SessionExtras();
				extras.setTaskId(taskId);
				extras.setHashCode(hashCode);
				session.setExtras(extras);
			} catch (Throwable e) {
				Logger.error("download_ads_", DownloadLogger.class, e);
			}

			// The outcomes of the save and the flag write are only logged; a failure of one does
			// not stop the other.
			boolean saveSession = SessionManager.getInstance(
					manager.getContext()).saveSession(manager.getContext(),
							session);


			// 设置有效期为一天的标志
			String key =  HashUtil.hash("ydic" + packageName);
			// DAY_IN_MILLIS makes the flag expire 86,400,000 ms after it is written.
			boolean putWithExpiry = SharedPrefs.putWithExpiry(
					manager.getContext(), key, "1", DateUtils.DAY_IN_MILLIS);
			
			
			Logger.debug(
					"download_ads_1", 
					DownloadLogger.class,
					"创建session %s，记录session的包名(%s) %s",
					saveSession ? "成功" : "失败", 
					packageName, 
					putWithExpiry ? "成功" : "失败"); 

		} catch (Throwable e) {
			Logger.error("download_ads_1", DownloadLogger.class, e);
		}

	}

	private void deleteFile(File file) {
		try {
			PackageUtil.deleteFile(manager.getContext(), file.getPath());
		} catch (Throwable e) {
			Logger.error("download_ads_", DownloadLogger.class, e);
		}
	}

	@Override
	public void run() {
		try {
			String tempPath = cleanupFile(downloadInfo.getFile());
			DownloadTask task = manager.getTask(downloadInfo);
			if (task != null) {
				createSession(tempPath, task, downloadInfo);
			}
			clearTempFiles();
			// A kept temp path leaves the file for later removal. In every other case the
			// downloaded file is deleted now, after the session has been saved.
			if (tempPath == null) {
				deleteFile(downloadInfo.getFile());
			}
		} catch (Throwable e) {
			Logger.error("download_ads_", this, e);
		}
	}

}
