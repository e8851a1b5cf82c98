package com.talvilin.android_applovin_lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MREC counterpart of MaxBannerAdManager: one MREC view at a time, its events sent to the most
 * recent commiter as status "0" loaded, "1" displayed, "2" clicked and "3" hidden.
 */
public class MaxMrecAdManager implements MaxAdViewAdListener {
    private static final String TAG = "MaxMrecAdManager";

    private Activity activity;

    private MaxAdView adView;

    private int retryAttempt;

    private _IMJSDK_MsgCommiter commiter = null;

    private String curAdId = "";

    public MaxMrecAdManager(Activity activity){
        this.activity = activity;
    }

    public void closeMrec(){
        if (adView != null){
            final MaxAdView view = adView;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.destroy();
                }
            });
        }
    }

    public void createMrecAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter commiter){
        try {
            AppLog.e(TAG, "createMrecAd");
            this.commiter = commiter;
            curAdId = adUnitId;
            this.retryAttempt = retryAttempt;
            adView = new MaxAdView(adUnitId, MaxAdFormat.MREC, activity);
            adView.setListener(this);
            final MaxAdView view = adView;
            final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.addView(view);
                    rootView.bringToFront();
                }
            });
            adView.loadAd();
        }catch (Exception e){
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
            commiter.commitFail(70103, "C_MrecAd_Creat_Fail msg:" + e.getMessage());
        }
    }

    private void commitStatus(String status, MaxAd ad) {
        if(null != commiter){
            JSONObject dict = new JSONObject();
            try {
                dict.put("status", status);
                dict.put("networkName", ad.getNetworkName());
                commiter.commitCallbackMsg(String.valueOf(dict));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");
        commitStatus("0", ad);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLog.e(TAG, ",onAdDisplayed");
        commitStatus("1", ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AppLog.e(TAG, ",onAdClicked");
        commitStatus("2", ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLog.e(TAG, ",onAdHidden");
        commitStatus("3", ad);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId="+adUnitId+", error="+error.toString());
        if (retryAttempt > 0) {
            AppLog.e(TAG, "retryAttempt=" + retryAttempt);
            retryAttempt--;
            createMrecAd(curAdId, retryAttempt, commiter);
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
            commiter.commitFail(70104, "onAdDisplayFailed, err: " + error.getMessage());
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        AppLog.e(TAG, ",onAdExpanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        AppLog.e(TAG, ",onAdCollapsed");
    }
}
