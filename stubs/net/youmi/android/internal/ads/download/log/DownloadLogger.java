// Stand-in for the ad SDK's download log source: only its class names the source of log lines.
package net.youmi.android.internal.ads.download.log;

public class DownloadLogger {
}
