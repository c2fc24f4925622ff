// Stand-in for the ad SDK's shared preferences cache: a value kept with the time it expires.
package net.youmi.android.internal.base.cache;

import android.content.Context;

public class SharedPrefs {

    public static boolean putWithExpiry(Context context, String key, String value, long lifetimeMillis) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE).edit()
                .putString(key, value)
                .putLong(key + ".expiry", System.currentTimeMillis() + lifetimeMillis)
                .commit();
    }
}
