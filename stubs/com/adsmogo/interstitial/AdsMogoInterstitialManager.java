// Stand-in for the ad mediation's interstitial manager: no ad network is reached; showing puts a plain
// full-size placeholder (a green panel with the word AD) into the listener's view, cancelling takes it out.
package com.adsmogo.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdsMogoInterstitialManager {
    private static final AdsMogoInterstitialManager INSTANCE = new AdsMogoInterstitialManager();
    private static Activity initActivity;
    private Interstitial interstitial;

    public static void setDefaultInitManualRefresh(boolean manualRefresh) {
    }

    /**
     * The app key is dropped in this stub, unlike the real manager, which keeps it for the default
     * interstitial that initDefaultInterstitial later sets up.
     */
    public static void setDefaultInitAppKey(String appKey) {
    }

    public static void setInitActivity(Activity activity) {
        initActivity = activity;
    }

    public static AdsMogoInterstitialManager shareInstance() {
        return INSTANCE;
    }

    public void initDefaultInterstitial() {
        interstitial = new Interstitial(initActivity);
    }

    public Interstitial defaultInterstitial() {
        return interstitial;
    }

    public static class Interstitial {
        private final Activity activity;
        private AdsMogoInterstitialListener listener;
        private TextView panel;

        Interstitial(Activity activity) {
            this.activity = activity;
        }

        public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
            this.listener = listener;
            listener.onInitFinish();
        }

        public void interstitialShow(boolean manual) {
            if (panel != null) {
                return;
            }
            panel = new TextView(activity);
            panel.setText("AD");
            panel.setTextSize(48);
            panel.setGravity(Gravity.CENTER);
            panel.setTextColor(Color.WHITE);
            panel.setBackgroundColor(Color.rgb(20, 110, 60));
            ((ViewGroup) listener.onInterstitialGetView()).addView(panel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onShowInterstitialScreen("interstitial");
        }

        public void interstitialCancel() {
            if (panel == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) panel.getParent();
            if (parent != null) {
                parent.removeView(panel);
            }
            panel = null;
            listener.onInterstitialCloseAd(false);
        }
    }
}
