// Stand-in for the ad SDK's download task of an offer page: the app offered and what goes with it.
package net.youmi.android.internal.ads.web.download;

import net.youmi.android.internal.ads.model.app.AppInfo;

public class DownloadTask {
    private final AppInfo appInfo;
    private final DownloadResult result;
    private final String toastMessage;
    private final long size;
    private final int status;

    public DownloadTask(AppInfo appInfo, DownloadResult result, String toastMessage, long size, int status) {
        this.appInfo = appInfo;
        this.result = result;
        this.toastMessage = toastMessage;
        this.size = size;
        this.status = status;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DownloadResult getResult() {
        return result;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getAppId() {
        return appInfo.getAppId();
    }

    public String getUrl() {
        return appInfo.getDownloadSpec().getUrl();
    }

    public String getPackageName() {
        return appInfo.getPackageSpec().getPackageName();
    }
}
