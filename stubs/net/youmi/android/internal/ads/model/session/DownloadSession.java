// Stand-in for the ad SDK's install session: what is known of a downloaded app until it is installed.
package net.youmi.android.internal.ads.model.session;

import net.youmi.android.download.notify.SessionExtras;
import net.youmi.android.internal.ads.web.download.DownloadResult;

public class DownloadSession {
    String packageName;
    final String sessionId;
    DownloadResult result;
    long size;
    int status;
    long startTime;
    int appId;
    String url;
    String appName;
    String tempPath;
    SessionExtras extras;

    public DownloadSession(String packageName, String sessionId) {
        this.packageName = packageName;
        this.sessionId = sessionId;
    }

    public void setResult(DownloadResult result) {
        this.result = result;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setExtras(SessionExtras extras) {
        this.extras = extras;
    }
}
