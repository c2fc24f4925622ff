// Stand-in for the ad SDK's model of an offered app's package.
package net.youmi.android.internal.ads.model.app;

public class PackageSpec {
    private final String packageName;
    private final String appName;

    public PackageSpec(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
