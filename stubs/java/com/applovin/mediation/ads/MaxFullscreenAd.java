// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
// A full-screen ad: loadAd fills or fails as AppLovinSdk.canFill says; showAd shows a loaded ad,
// which the user watches to its end (a rewarded ad rewards then) and closes. Every listener call is
// posted on the main looper; a destroyed ad makes none.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

class MaxFullscreenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    void loadAd() {
        final boolean fill = AppLovinSdk.requestAd(adUnitId);
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    loadedAd = new MaxAd(adUnitId);
                    listener.onAdLoaded(loadedAd);
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill"));
                }
            }
        });
    }

    void destroy() {
        listener = null;
        loadedAd = null;
    }

    boolean isReady() {
        return loadedAd != null;
    }

    void showAd() {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(-23, "Ad not ready"));
                    return;
                }
                // Nothing is put on screen here, so displayed, rewarded and hidden all come in one
                // go, where the SDK calls onAdHidden only once the user closes the ad.
                listener.onAdDisplayed(ad);
                if (listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
                }
                listener.onAdHidden(ad);
            }
        });
    }
}
