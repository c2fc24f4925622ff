// Stand-in for the ad SDK's app offer model.
package net.youmi.android.internal.ads.model.app;

public class AppInfo {
    private final int appId;
    private final PackageSpec packageSpec;
    private final DownloadSpec downloadSpec;

    public AppInfo(int appId, PackageSpec packageSpec, DownloadSpec downloadSpec) {
        this.appId = appId;
        this.packageSpec = packageSpec;
        this.downloadSpec = downloadSpec;
    }

    public int getAppId() {
        return appId;
    }

    public PackageSpec getPackageSpec() {
        return packageSpec;
    }

    public DownloadSpec getDownloadSpec() {
        return downloadSpec;
    }
}
