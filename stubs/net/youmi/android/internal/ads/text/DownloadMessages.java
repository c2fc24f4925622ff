// Stand-in for the ad SDK's download texts, in Chinese or, for other languages, in English.
package net.youmi.android.internal.ads.text;

import java.util.Locale;

public class DownloadMessages {
    private static final String[] ZH = { "应用", "下载完成，点击安装", "下载失败，请稍后重试", "存储空间不足，下载失败",
            "当前不是WiFi网络，下载失败", "开始下载", "文件已下载，请稍候", "%s 已下载，正在打开" };
    private static final String[] EN = { "App", "Download complete, tap to install", "Download failed, please try again later",
            "Not enough storage space, download failed", "Not on WiFi, download failed", "Download started",
            "File already downloaded, please wait", "%s is downloaded, opening" };
    private static String[] texts;

    /** Chooses the texts for the device's language. */
    public static void prepare() {
        texts = Locale.getDefault().getLanguage().equals("zh") ? ZH : EN;
    }

    private static String text(int index) {
        if (texts == null) {
            prepare();
        }
        return texts[index];
    }

    public static String getDefaultName() {
        return text(0);
    }

    public static String getDefaultTitle() {
        return text(1);
    }

    public static String getFileSpaceOk() {
        return text(2);
    }

    public static String getSpaceLow() {
        return text(3);
    }

    public static String getNotWifi() {
        return text(4);
    }

    public static String getStartMessage() {
        return text(5);
    }

    public static String getWaitMessage() {
        return text(6);
    }

    public static String getOpenFormat() {
        return text(7);
    }
}
