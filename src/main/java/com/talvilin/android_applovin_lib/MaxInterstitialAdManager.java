/*
 * Shows MAX interstitial ads on request and keeps one ad object loaded in the background. showAd
 * shows the ad at once when it is ready. Otherwise showAd sets a pending flag and starts a fresh
 * load, and onAdLoaded, seeing the flag, calls showAd again to display the ad. Events reach the
 * caller's commiter as JSON with a status, revenue and network name, and failures go out through
 * commitFail. After a hide or a display failure the manager starts loading the next ad, so a later
 * showAd can show at once.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxInterstitialAdManager implements MaxAdListener {
    private static final String TAG = "MaxInterstitialAdManager";
    private Activity activity;

    public MaxInterstitialAdManager(Activity activity){
        this.activity = activity;
    }

    /**
     * Only one ad object exists at a time; createInterstitialAd destroys the previous one before
     * replacing it.
     */
    private MaxInterstitialAd interstitialAd = null;
    /**
     * Set only when showAd has to load; it counts down on failed loads and is reset to 0 once a
     * pending load succeeds.
     */
    private int retryAttempt = 0;

    /**
     * Commiter of the latest showAd; cleared after the ad is hidden.
     */
    private _IMJSDK_MsgCommiter commiter = null;
    private String curAdId = "";
    
    // Set when a show was requested before the ad was ready; the ad is shown once loaded
    private boolean isShowAd = false;

    /**
     * Destroys and replaces any earlier ad object and starts a load. The result comes back through
     * this class's listener methods.
     */
    void createInterstitialAd(String adUnitId){
        AppLog.e(TAG, "createInterstitialAd");
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener( this);
        interstitialAd.loadAd();
    }

    public void showAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter commiter){
        AppLog.e(TAG, "showAd");
        this.commiter = commiter;
        curAdId = adUnitId;

        // On the ready path retryAttempt is not stored, so a retry count passed here only applies
        // to a load this call starts.
        if( interstitialAd != null && interstitialAd.isReady() ){
            interstitialAd.showAd();
        }else {
            isShowAd = true;
            this.retryAttempt = retryAttempt;
            createInterstitialAd(curAdId);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");
        // A load with no pending show, such as the reload after a hide, only leaves the ad ready
        // and sends no message.
        if(isShowAd) {
            isShowAd = false;
            retryAttempt = 0;
            // The ad that just loaded is ready, so this call takes the showing branch of showAd
            // instead of loading again.
            showAd(curAdId, retryAttempt, commiter);
            // The status "0" message is sent after the show request, so the caller hears of a load
            // only for an ad that is being shown.
            if (null != commiter) {
                JSONObject dict = new JSONObject();
                try {
                    dict.put("status", "0");
                    dict.put("revenue", ad.getRevenue());
                    dict.put("networkName", ad.getNetworkName());
                    commiter.commitCallbackMsg(String.valueOf(dict));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLog.e(TAG, ",onAdDisplayed");
        if(null != commiter){
            JSONObject dict = new JSONObject();
            try {
                dict.put("status", "1");
                dict.put("revenue", ad.getRevenue());
                dict.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(dict));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AppLog.e(TAG, ",onAdClicked");
        if(null != commiter){
            JSONObject dict = new JSONObject();
            try {
                dict.put("status", "2");
                dict.put("revenue", ad.getRevenue());
                dict.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(dict));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLog.e(TAG, ",onAdHidden");

        // The next ad starts loading before the hide is reported; isShowAd is false here, so that
        // ad is kept ready rather than shown.
        createInterstitialAd(curAdId);

        if(null != commiter){
            JSONObject dict = new JSONObject();
            try {
                dict.put("status", "3");
                dict.put("revenue", ad.getRevenue());
                dict.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(dict));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The show is over, so a failure of the reload above reaches no caller.
        commiter = null;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId="+adUnitId+", error="+error.toString());

        // Each failure is reported to the commiter, whether or not a retry load is started; a
        // retry uses the stored ad unit id.
        isShowAd = false;
        if (retryAttempt > 0) {
            createInterstitialAd(curAdId);
            retryAttempt--;
        }
        if(commiter != null){
            commiter.commitFail(70103, "onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + error.toString());
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        AppLog.e(TAG, ",onAdDisplayFailed");

        // A failed display starts loading a replacement ad straight away, before the failure is
        // reported.
        createInterstitialAd(curAdId);

        if(null != commiter){
            commiter.commitFail(70104, "onAdDisplayFailed, err: " + error.getMessage());
        }
    }
}
