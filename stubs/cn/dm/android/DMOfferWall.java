// Stand-in for the offer wall service: no offers are served; the point balance is kept in this app's
// SharedPreferences, where the service would credit it, and the wall is a plain placeholder dialog.
package cn.dm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.dm.android.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

public class DMOfferWall {
    private static final String TAG = "DMOfferWall";
    private static DMOfferWall instance;
    private final SharedPreferences prefs;
    private final String publisherId;

    private DMOfferWall(Context context, String publisherId) {
        this.prefs = context.getApplicationContext().getSharedPreferences("offer_wall", Context.MODE_PRIVATE);
        this.publisherId = publisherId;
    }

    public static void init(Context context, String publisherId) {
        instance = new DMOfferWall(context, publisherId);
    }

    public static DMOfferWall getInstance(Context context) {
        return instance;
    }

    private int points() {
        return prefs.getInt("points", 0);
    }

    public void showOfferWall(Activity activity) {
        Log.i(TAG, "showOfferWall " + publisherId);
        new AlertDialog.Builder(activity).setTitle("Offer wall")
                .setMessage("Points: " + points()).setPositiveButton("OK", null).show();
    }

    public void checkPoints(CheckPointListener listener) {
        Log.i(TAG, "checkPoints " + points());
        listener.onResponse(new Point(points(), 0));
    }

    public void consumePoints(int amount, CheckPointListener listener) {
        int balance = points();
        if (amount > balance) {
            Log.i(TAG, "consumePoints " + amount + " refused, balance " + balance);
            listener.onError(new ErrorInfo("balance " + balance + " is short of " + amount));
            return;
        }
        prefs.edit().putInt("points", balance - amount).commit();
        Log.i(TAG, "consumePoints " + amount + ", balance " + points());
        listener.onResponse(new Point(points(), 0));
    }
}
