// Stand-in for the ad mediation's interstitial listener: the calls that the app implements.
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoInterstitialListener {
    void onShowInterstitialScreen(String adType);

    boolean onInterstitialStaleDated(String adType);

    void onInterstitialRealClickAd(String adType);

    View onInterstitialGetView();

    void onInterstitialCloseAd(boolean closedByUser);

    boolean onInterstitialClickCloseButton();

    void onInterstitialClickAd(String adType);

    Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);

    void onInitFinish();
}
