/*
 * Holds a static PowerManager and wake lock that keep the screen bright. setPowerManager must run
 * before setWakeLock or enterForeground, which each create and acquire a new lock, while
 * enterBackground releases the lock and drops it.
 */
package com.ixlero.freedream.fcxd;

import android.os.PowerManager;

public class PuPowerManage {
    static PowerManager pm=null;
    static PowerManager.WakeLock mWakeLock=null;
    public static void setPowerManager(PowerManager pm ) {
        PuPowerManage.pm = pm;
    }

    public static void setWakeLock()
    {
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
        mWakeLock.acquire();
    }

    public static void enterBackground()
    {
        mWakeLock.release();
        mWakeLock = null;
    }

    public static void enterForeground()
    {
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
        mWakeLock.acquire();
    }
}
