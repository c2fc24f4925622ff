// Stand-in for the ad SDK's file helpers.
package net.youmi.android.internal.base.util;

import java.io.File;

public class FileUtil {

    public static boolean chmod(File file, String mode) {
        try {
            return Runtime.getRuntime().exec(new String[] { "chmod", mode, file.getAbsolutePath() }).waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
