// Stand-in for the ad SDK's storage checks: room in the app's files folder, where downloads go.
package net.youmi.android.internal.base.util;

import android.content.Context;

public class StorageUtil {

    public static boolean hasEnoughSpace(Context context, long size) {
        return context.getFilesDir().getUsableSpace() >= size;
    }
}
