/*
 * Owns one MAX banner view at a time for an activity. createBannerAd tears down the previous view,
 * builds a new one, attaches it to the activity's content root on the UI thread and starts a load.
 * The manager is its own listener, so load, display, click and hide events come back here. They
 * are forwarded to the latest caller's commiter as JSON with a status from "0" to "3" and the
 * network name, while failures go out through commitFail. The commiter, ad unit id and retry count
 * are kept from the latest createBannerAd call, and a failed load rebuilds the whole view while
 * retries remain.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxBannerAdManager implements MaxAdViewAdListener{
    private static final String TAG = "MaxBannerAdManager";

    private Activity activity;

    /**
     * The current view; it is replaced on each createBannerAd and used by closeBanner and
     * startAutoRefresh.
     */
    private MaxAdView adView;

    private int retryAttempt;

    private _IMJSDK_MsgCommiter commiter = null;

    /**
     * Ad unit id of the latest request, reused when a failed load is retried.
     */
    private String curAdId = "";

    public MaxBannerAdManager(Activity activity){
        this.activity = activity;
    }

    public void closeBanner(){
        if (adView != null){
            // The view is captured in a local so the runnable destroys this view even though
            // createBannerAd reassigns adView right after calling closeBanner, before the UI
            // thread runs the runnable.
            final MaxAdView closedView = adView;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closedView.destroy();
                }
            });
        }
    }

    /**
     * The view that an ad of this manager's format shows in.
     */
    protected MaxAdView createAdView(String adUnitId) {
        return new MaxAdView(adUnitId, activity);
    }

    /**
     * Each call closes the earlier MaxAdView, then builds a new one in its place. retryAttempt is
     * how many extra loads are allowed after a load failure.
     */
    public void createBannerAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter commiter){
        try {
            AppLog.e(TAG, "createBannerAd");
            this.commiter = commiter;
            curAdId = adUnitId;
            this.retryAttempt = retryAttempt;
            closeBanner();
            // The view comes from createAdView, so the ad format is decided by that method rather
            // than here.
            adView = createAdView(adUnitId);
            adView.setListener(this);
            // The content root is looked up on the calling thread, but the view is added on the UI
            // thread, where changes to the view hierarchy must happen.
            final ViewGroup rootView = activity.findViewById(android.R.id.content);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.addView(adView);
                    rootView.bringToFront();
                }
            });
            // loadAd runs on the calling thread right after the add is posted, so the load can
            // start before the view is attached.
            adView.loadAd();
        }catch (Exception e){
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());

            // Any exception in the setup above is reported as error 70103 with its message.
            commiter.commitFail(70103, "C_BannerAd_Creat_Fail msg:" + e.getMessage());
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");
        if(null != commiter){
            JSONObject dict = new JSONObject();
            try {
                // Status "0" marks a loaded ad; onAdDisplayed, onAdClicked and onAdHidden send
                // "1", "2" and "3" in the same shape.
                dict.put("status", "0");
                dict.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(dict));
            } catch (JSONException e) {
                e.printStackTrace();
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
        if(null != commiter){
            JSONObject dict = new JSONObject();
            try {
                dict.put("status", "3");
                dict.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(dict));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId="+adUnitId+", error="+error.toString());

        // Example: a request with retryAttempt 2 that keeps failing takes this branch twice,
        // rebuilding with 1 and then 0, and the third failure reaches commitFail, so only the last
        // failure is reported.
        if (retryAttempt > 0) {
            AppLog.e(TAG, "retryAttempt=" + retryAttempt);
            retryAttempt--;
            // The decremented count is passed back in because createBannerAd overwrites the field
            // with its argument.
            createBannerAd(curAdId, retryAttempt, commiter);
        }else {
            if(commiter != null){
                commiter.commitFail(70103, "onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + error.toString());
            }
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        AppLog.e(TAG, ",onAdDisplayFailed");
        if(null != commiter){
            // Display failures are reported as 70104 and are not retried.
            commiter.commitFail(70104, "onAdDisplayFailed, err: " + error.getMessage());
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        // Expand and collapse events are only logged, not forwarded to the commiter.
        AppLog.e(TAG, ",onAdExpanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        AppLog.e(TAG, ",onAdCollapsed");
    }

    public void startAutoRefresh() {
        // Acts on the view from the latest createBannerAd, so a banner must have been created
        // first.
        adView.startAutoRefresh();
    }
}
