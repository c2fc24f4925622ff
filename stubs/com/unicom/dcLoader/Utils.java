// Stand-in for Unicom billing: no billing service is reached and no payment is taken, so pay answers
// PAY_FAILED; only a test's own call to setPayResultCode can make it answer otherwise.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    public static final int PAY_FAILED = 3;
    private static final Utils INSTANCE = new Utils();
    private static int payResultCode = PAY_FAILED;

    public interface UnipayPayResultListener {
        void PayResult(String orderId, int returnCode, String msg);
    }

    public static Utils getInstances() {
        return INSTANCE;
    }

    /** For tests only: the code that the next payments answer. */
    public static void setPayResultCode(int code) {
        payResultCode = code;
    }

    public void initSDK(Context context, int mode) {
        Log.i("Utils", "initSDK " + mode);
    }

    public void pay(Context context, String orderId, UnipayPayResultListener listener) {
        listener.PayResult(orderId, payResultCode, "result " + payResultCode + " for " + orderId);
    }
}
