// Stand-in for the ad mediation's banner listener: the calls that the app implements.
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoListener {
    void onRequestAd(String adType);

    void onReceiveAd(ViewGroup adView, String adType);

    boolean onCloseAd();

    void onFailedReceiveAd();

    void onClickAd(String adType);

    void onCloseMogoDialog();

    void onRealClickAd();

    Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);

    void onInitFinish();
}
