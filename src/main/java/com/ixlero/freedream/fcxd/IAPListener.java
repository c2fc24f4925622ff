/*
 * Receives callbacks from the purchase SDK and turns billing and query outcomes into static status
 * flags that other code polls. The constructor resets all three flags. onBillingFinish sets the
 * pay status to 2 for success or 3 for failure. onQueryFinish sets the check flag only on code
 * 101. The billing, query and unsubscribe callbacks each build a result message, print it and
 * dismiss the activity's progress dialog.
 */
package com.ixlero.freedream.fcxd;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

    private final String TAG = "IAPListener";
    private MyActivity context = null;
    /**
     * Pay status: 0 means no result yet, 2 success and 3 failure, as set in onBillingFinish; it is
     * static, so it can be read through isOrderSucess without a listener reference.
     */
    private static int isPaySucess=0;
    private static boolean isPayFail=false;
    private static boolean isCheakSucess=false;
    private IAPHandler iapHandler;

    public static boolean isOrderFail() {
        return isPayFail;
    }

    public static void setOrderFail(boolean isPayFail) {
        IAPListener.isPayFail = isPayFail;
    }

    public static int isOrderSucess() {
        return isPaySucess;
    }

    /**
     * Ignores its argument and always resets the pay status to 0, the no-result value.
     */
    public static void setOrderSucess(boolean isPaySucess) {
        IAPListener.isPaySucess = 0;
    }
    public static boolean isOrderCheakSucess() {
        return isCheakSucess;
    }

    public static void setOrderCheakSucess(boolean isPaySucess) {
        IAPListener.isCheakSucess = isPaySucess;
    }

    public IAPListener(Context context, IAPHandler iapHandler) {
        // The cast throws ClassCastException if the given Context is not a MyActivity, so callers
        // must pass the activity itself.
        this.context = (MyActivity) context;
        this.iapHandler = iapHandler;
        // Resetting the static flags here means a status left by an earlier purchase is not read
        // as this listener's result.
        isPaySucess=0;
        isPayFail=false;
        isCheakSucess=false;
    }

    @Override
    public void onAfterApply() {

    }

    @Override
    public void onAfterDownload() {
    }

    @Override
    public void onBeforeApply() {

    }

    @Override
    public void onBeforeDownload() {
    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) {
        if(BuildConfig.DEBUG) Log.d(TAG, "billing finish, status code = " + code);
        String result = "订购结果：订购成功";

        iapHandler.obtainMessage(10001);

        // Codes 102 and 104 count as success only when a detail map is supplied; each non-blank
        // field among LeftDay, OrderId, Paycode, TradeID and OrderType is appended with its label,
        // so an OrderId of A1 alone adds just the OrderID part.
        switch (code) {
            case 102:
            case 104:
            if (arg1 != null) {
                String temp = (String) arg1.get("LeftDay");
                if (temp != null && temp.trim().length() != 0)
                    result += ",剩余时间 ： " + temp;
                temp = (String) arg1.get("OrderId");
                if (temp != null && temp.trim().length() != 0)
                    result += ",OrderID ： " + temp;
                temp = (String) arg1.get("Paycode");
                if (temp != null && temp.trim().length() != 0)
                    result += ",Paycode:" + temp;
                temp = (String) arg1.get("TradeID");
                if (temp != null && temp.trim().length() != 0)
                    result += ",tradeID:" + temp;
                temp = (String) arg1.get("OrderType");
                if (temp != null && temp.trim().length() != 0)
                    result += ",ORDERTYPE:" + temp;
                isPaySucess=2;
            } else {
                // A success code without a detail map is still recorded as failure, 3.
                isPaySucess=3;
            }
                break;
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
                isPaySucess=3;
                result = "订购结果：" + Purchase.getReason(code);
                break;
            // Code 242 is treated as success, 2, but its message comes from Purchase.getReason
            // like the failure codes.
            case 242:
                isPaySucess=2;
                result = "订购结果：" + Purchase.getReason(code);
                break;
            // Any code not listed above is recorded as failure, 3.
            default:
                isPaySucess=3;
                result = "订购结果：" + Purchase.getReason(code);
                break;
        }
        context.dismissProgressDialog();
        System.out.println(result);
    }

    @Override
    public void onInitFinish(int code) {
        if(BuildConfig.DEBUG) Log.d(TAG, "Init finish, status code = " + code);

    }

    @Override
    public void onQueryFinish(int code, HashMap arg1) {
        if(BuildConfig.DEBUG) Log.d(TAG, "license finish, status code = " + code);
        iapHandler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";

        switch (code) {
            // Only code 101 sets the check flag; no other code clears it, so it stays true until
            // the constructor or setOrderCheakSucess resets it.
            case 101:
                String temp = (String) arg1.get("LeftDay");
                if (temp != null && temp.trim().length() != 0)
                    result += ",剩余时间 ： " + temp;
                temp = (String) arg1.get("OrderId");
                if (temp != null && temp.trim().length() != 0)
                    result += ",OrderID ： " + temp;
                temp = (String) arg1.get("Paycode");
                if (temp != null && temp.trim().length() != 0)
                    result += ",Paycode:" + temp;
                isCheakSucess=true;
                break;
            default:
                result = "查询结果：" + Purchase.getReason(code);
                break;
        }

        System.out.println(result);
        context.dismissProgressDialog();
    }

    @Override
    public void onUnsubscribeFinish(int code) {
        // Unsubscribing only reports text and dismisses the dialog; none of the status flags
        // change.
        String result = "退订结果：" + Purchase.getReason(code);
        System.out.println(result);
        context.dismissProgressDialog();
    }

}
