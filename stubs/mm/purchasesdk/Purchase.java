// Stand-in for China Mobile billing: no billing service is reached and no payment is taken, so an order
// answers NOT_PAID; only a test's own call to setOrderCode can make it answer otherwise.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
    public static final int INIT_OK = 100;
    public static final int ORDER_OK = 102;
    public static final int NOT_PAID = 401;
    private static final Purchase INSTANCE = new Purchase();
    private static int orderCode = NOT_PAID;
    private String appId;

    public static Purchase getInstance() {
        return INSTANCE;
    }

    /** For tests only: the code that the next orders answer. */
    public static void setOrderCode(int code) {
        orderCode = code;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
    }

    public void init(Context context, OnPurchaseListener listener) {
        Log.i("Purchase", "init " + appId);
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("Paycode", paycode);
        listener.onBillingFinish(orderCode, result);
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_OK:
                return "init ok";
            case ORDER_OK:
                return "paid";
            case NOT_PAID:
                return "not paid";
            default:
                return "code " + code;
        }
    }
}
