// Stand-in for the ad SDK's package helpers: labels and icons of APK files and installed packages.
package net.youmi.android.internal.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class PackageUtil {

    public static class Info {
        private final String label;
        private final int icon;

        Info(String label, int icon) {
            this.label = label;
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public int getIcon() {
            return icon;
        }
    }

    /** The package held by an APK file at that path, or else the installed package of that name. */
    public static Info getPackageInfo(Context context, String pathOrName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        if (new File(pathOrName).isFile()) {
            info = pm.getPackageArchiveInfo(pathOrName, 0);
            if (info == null) {
                throw new PackageManager.NameNotFoundException(pathOrName);
            }
            info.applicationInfo.sourceDir = pathOrName;
            info.applicationInfo.publicSourceDir = pathOrName;
        } else {
            info = pm.getPackageInfo(pathOrName, 0);
        }
        ApplicationInfo app = info.applicationInfo;
        return new Info(pm.getApplicationLabel(app).toString(), app.icon);
    }

    /** Deletes an APK file once the package that it holds is installed; any other file stays. */
    public static boolean deleteFile(Context context, String path) {
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (archive == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(archive.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return new File(path).delete();
    }
}
