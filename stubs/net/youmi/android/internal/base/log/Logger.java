// Stand-in for the ad SDK's logger: android.util.Log under the given tag, with the caller's class name.
package net.youmi.android.internal.base.log;

import android.util.Log;

public class Logger {

    private static String text(Object caller, String format, Object... args) {
        Class<?> type = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        return type.getSimpleName() + ": " + String.format(format, args);
    }

    public static void error(String tag, Object caller, Throwable e) {
        Log.e(tag, text(caller, "%s", e), e);
    }

    public static void warn(String tag, Object caller, String format, Object... args) {
        Log.w(tag, text(caller, format, args));
    }

    public static void info(String tag, Object caller, String format, Object... args) {
        Log.i(tag, text(caller, format, args));
    }

    public static void debug(String tag, Object caller, String format, Object... args) {
        Log.d(tag, text(caller, format, args));
    }
}
