// Stand-in for the ad SDK's status report to the ad server: no server is reached; it logs the codes.
package net.youmi.android.internal.ads.handler.report;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import net.youmi.android.internal.ads.web.download.DownloadResult;

public class StatusTask implements Runnable {
    private final DownloadResult result;
    private final int[] codes;

    public StatusTask(Context context, DownloadResult result, int code) {
        this(context, result, new int[] { code });
    }

    public StatusTask(Context context, DownloadResult result, int[] codes) {
        this.result = result;
        this.codes = codes;
    }

    @Override
    public void run() {
        Log.i("StatusTask", "report " + Arrays.toString(codes) + " for "
                + (result == null ? "no result" : result.getData()));
    }
}
