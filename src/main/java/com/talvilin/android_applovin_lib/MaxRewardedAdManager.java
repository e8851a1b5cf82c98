/*
 * Drives one AppLovin MAX rewarded ad unit at a time. preLoadAd or showAd start a load, and MAX's
 * listener callbacks report progress to the caller's commiter as JSON status messages. The fields
 * hold state between calls: the current ad unit, the remaining retries, the pending-show flag and
 * the latest commiter, and each showAd or preLoadAd replaces them. A show asked for before the ad
 * is ready waits until onAdLoaded. Every hide or display failure starts a new load, so an ad is
 * ready for the next show.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rewarded counterpart of MaxInterstitialAdManager: the same statuses ("0" loaded for a
 * requested show, "1" displayed, "2" clicked, "3" hidden), retries and reload after a hide, and
 * status "4" when the user has earned the reward.
 */
public class MaxRewardedAdManager implements MaxRewardedAdListener {
    private static final String TAG = "MaxRewardedAdManager";
    private Activity activity;

    public MaxRewardedAdManager(Activity activity){
        this.activity = activity;
    }

    private MaxRewardedAd rewardedAd = null;
    /**
     * This counts the loads still allowed after a failed one. onAdLoadFailed counts it down, and a
     * deferred show that succeeds resets it to 0.
     */
    private int retryAttempt = 0;

    /**
     * preLoadAd sets this to null, so a preload's callbacks report nothing. showAd sets it, and it
     * stays until the next call replaces it.
     */
    private _IMJSDK_MsgCommiter commiter = null;
    private String curAdId = "";

    // Set when a show was requested before the ad was ready; the ad is shown once loaded
    private boolean isShowAd = false;

    /**
     * getInstance is called again on every load, and the listener is set each time before loadAd
     * so the callbacks reach this manager.
     */
    void createRewardedAd(String adUnitId){
        AppLog.e(TAG, "createRewardedAd");
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    /**
     * Loads an ad for a later showAd, without showing it.
     */
    public void preLoadAd(String adUnitId, int retryAttempt){
        AppLog.e(TAG, "preLoadAd");
        commiter = null;
        curAdId = adUnitId;
        isShowAd = false;
        this.retryAttempt = retryAttempt;
        createRewardedAd(curAdId);
    }

    public void showAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter commiter){
        AppLog.e(TAG, "showAd");
        this.commiter = commiter;
        curAdId = adUnitId;

        // A ready ad shows at once and keeps the old retry count. Otherwise the show waits for
        // onAdLoaded, using the given retries.
        if( rewardedAd != null && rewardedAd.isReady() ){
            rewardedAd.showAd();
        }else {
            isShowAd = true;
            this.retryAttempt = retryAttempt;
            createRewardedAd(curAdId);
        }
    }

    /**
     * Builds {status, revenue, networkName}, adding rewardLabel and rewardAmount only when a
     * reward is passed. Without a commiter nothing is sent, and a JSON error is only printed.
     */
    private void commitStatus(String status, MaxAd ad, MaxReward reward) {
        if(null != commiter){
            JSONObject dict = new JSONObject();
            try {
                dict.put("status", status);
                dict.put("revenue", ad.getRevenue());
                dict.put("networkName", ad.getNetworkName());
                if (reward != null) {
                    dict.put("rewardLabel", reward.getLabel());
                    dict.put("rewardAmount", reward.getAmount());
                }
                commiter.commitCallbackMsg(String.valueOf(dict));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLog.e(TAG, ",onAdLoaded");
        if(isShowAd) {
            isShowAd = false;
            // The flag and retries are cleared before calling showAd. The nested call then finds
            // the ad ready and shows it instead of loading again.
            retryAttempt = 0;
            showAd(curAdId, retryAttempt, commiter);
            // Status 0 is sent only for a deferred show. A plain preload reports nothing when it
            // loads.
            commitStatus("0", ad, null);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLog.e(TAG, ",onAdDisplayed");
        commitStatus("1", ad, null);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AppLog.e(TAG, ",onAdClicked");
        commitStatus("2", ad, null);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLog.e(TAG, ",onAdHidden");
        // Starts the next load at once, so a later showAd finds a ready ad.
        createRewardedAd(curAdId);
        commitStatus("3", ad, null);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        AppLog.e(TAG, ",onUserRewarded");
        commitStatus("4", ad, reward);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        AppLog.e(TAG, ",onAdLoadFailed, adUnitId="+adUnitId+", error="+error.toString());
        isShowAd = false;
        // With retryAttempt 2, the first and second failures each start another load and leave the
        // count at 1 and then 0. The third failure starts nothing. Every failure is reported with
        // 70103, including those that are retried.
        if (retryAttempt > 0) {
            createRewardedAd(curAdId);
            retryAttempt--;
        }
        if(commiter != null){
            commiter.commitFail(70103, "onAdLoadFailed, adUnitId=" + adUnitId + ", error=" + error.toString());
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        AppLog.e(TAG, ",onAdDisplayFailed");
        // After a failed display a fresh load starts regardless of retryAttempt, and the failure
        // is reported as 70104.
        createRewardedAd(curAdId);
        if(null != commiter){
            commiter.commitFail(70104, "onAdDisplayFailed, err: " + error.getMessage());
        }
    }
}
