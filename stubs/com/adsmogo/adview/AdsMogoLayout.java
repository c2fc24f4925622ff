// Stand-in for the ad mediation's banner view: no ad network is reached; once it has a listener it shows
// a plain placeholder banner (a blue bar with the word AD) and tells the listener it was requested and received.
package com.adsmogo.adview;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends FrameLayout {
    private static final String TAG = "AdsMogoLayout";
    private final String appKey;

    public AdsMogoLayout(Activity activity, String appKey, boolean manualRefresh) {
        super(activity);
        this.appKey = appKey;
    }

    public void setAdsMogoListener(AdsMogoListener listener) {
        listener.onRequestAd("banner");
        TextView banner = new TextView(getContext());
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(30, 60, 140));
        addView(banner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        listener.onReceiveAd(this, "banner");
    }

    public static void clear() {
        Log.i(TAG, "clear");
    }

    public void clearThread() {
        Log.i(TAG, "clearThread " + appKey);
    }
}
