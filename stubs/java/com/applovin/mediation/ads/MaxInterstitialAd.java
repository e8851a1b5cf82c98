// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final MaxFullscreenAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new MaxFullscreenAd(adUnitId, activity);
    }

    public void setListener(MaxAdListener listener) {
        ad.setListener(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        ad.showAd();
    }

    public void destroy() {
        ad.destroy();
    }
}
