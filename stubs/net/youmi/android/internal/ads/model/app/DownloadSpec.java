// Stand-in for the ad SDK's model of where an offered app is downloaded from.
package net.youmi.android.internal.ads.model.app;

public class DownloadSpec {
    private final String url;
    private final String backupUrl;

    public DownloadSpec(String url, String backupUrl) {
        this.url = url;
        this.backupUrl = backupUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }
}
