/*
 * Runs one payment through the SDK's Utils and reports the outcome through static fields. onCreate
 * initializes the SDK, shows a loading layout and, after a 2000 ms delay, calls order, which pays
 * for myOrderID. The result listener records 2 for success or 3 for failure in isPaySucess, sets
 * result code 200 and finishes. setMyOrderID must be called before order runs, or the default ID
 * is used.
 */
package com.ixlero.freedream.fcxd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.unicom.dcLoader.Utils;

public class UniPay extends Activity {
    /**
     * Static so that order and the result listener, which pass it to the SDK and to each Intent,
     * see the activity stored in onCreate.
     */
    private static Context context;
    private static int isPaySucess = 0;
    private static boolean isPayFail = false;
    private static boolean isCheakSucess = false;
    private static String myOrderID = "001";

    public static void setMyOrderID(String myOrderID) {
        UniPay.myOrderID = myOrderID;
    }

    public static boolean isOrderFail() {
        return isPayFail;
    }

    public static void setOrderFail(boolean isPayFail) {
        UniPay.isPayFail = isPayFail;
    }

    public static int isOrderSucess() {
        return isPaySucess;
    }

    /**
     * Ignores its argument and always resets the pay status to 0.
     */
    public static void setOrderSucess(boolean isPaySucess) {
        UniPay.isPaySucess = 0;
    }

    public static boolean isOrderCheakSucess() {
        return isCheakSucess;
    }

    public static void setOrderCheakSucess(boolean isPaySucess) {
        UniPay.isCheakSucess = isPaySucess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.getInstances().initSDK(this, 1);
        // Stored before the delayed task is posted, so order always finds it set.
        context = this;
        this.setContentView(R.layout.net1798_loading);

        Handler handler = new Handler();
        // The Handler is created in onCreate on the main thread, so order runs there 2000 ms
        // later, while the loading layout is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                order();
            }
        }, 2000);
    }

    public void order() {
        Utils.getInstances().pay(context, myOrderID, new Utils.UnipayPayResultListener() {
            @Override
            public void PayResult(String orderId, int returnCode, String msg) {
                // 9 and 15 mark success, 2 and 3 failure, 6 closes without a result
                if (returnCode == 9) {
                    isPaySucess = 2;
                    Intent intent = new Intent();
                    intent.setClass(context, MyActivity.class);
                    setResult(200, intent);
                    finish();
                }
                // Code 9 also reaches this chain but matches none of its branches, so finish runs
                // only once for it.
                if (returnCode == 15) {
                    isPaySucess = 2;
                    Intent intent = new Intent();
                    intent.setClass(context, MyActivity.class);
                    setResult(200, intent);
                    finish();
                } else if (returnCode == 2) {
                    isPaySucess = 3;
                    Intent intent = new Intent();
                    intent.setClass(context, MyActivity.class);
                    setResult(200, intent);
                    finish();
                } else if (returnCode == 3) {
                    isPaySucess = 3;
                    Intent intent = new Intent();
                    intent.setClass(context, MyActivity.class);
                    setResult(200, intent);
                    finish();
                } else if (returnCode == 6) {
                    Intent intent = new Intent();
                    intent.setClass(context, MyActivity.class);
                    setResult(200, intent);
                    finish();
                }
            }
        });
    }
}
