// Stand-in for the ad SDK's download listener: what the download engine tells its listeners.
package net.youmi.android.internal.base.download.listener;

import net.youmi.android.internal.base.download.model.DownloadInfo;

public interface DownloadListener {
    void onEvent(int id);

    void onCreate(DownloadInfo downloadInfo);

    void onProgress(DownloadInfo downloadInfo, long size, long totalSize, int progress, long perSecSize);

    void onPrepare(DownloadInfo downloadInfo);

    void onDownloaded(DownloadInfo downloadInfo);

    void onError(DownloadInfo downloadInfo);

    void onCancel(DownloadInfo downloadInfo);
}
