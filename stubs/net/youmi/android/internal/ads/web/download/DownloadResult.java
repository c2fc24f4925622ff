// Stand-in for the ad SDK's report data of a download task; valid when it holds any.
package net.youmi.android.internal.ads.web.download;

public class DownloadResult {
    private final String data;

    public DownloadResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public boolean isValid() {
        return data != null && data.length() > 0;
    }
}
