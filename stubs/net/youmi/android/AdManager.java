// Stand-in for the ad SDK's entry point: only its switch for download tips in the notification bar.
package net.youmi.android;

public class AdManager {
    private static boolean downloadTipsDisplayOnNotification = true;

    public static boolean isDownloadTipsDisplayOnNotification() {
        return downloadTipsDisplayOnNotification;
    }

    public static void setDownloadTipsDisplayOnNotification(boolean display) {
        downloadTipsDisplayOnNotification = display;
    }
}
