/*
 * Reuses MaxBannerAdManager's load, retry and close flow for MREC ads. Only the created view
 * changes, through the createAdView override.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * The MREC counterpart of MaxBannerAdManager: the same view handling, statuses and retries, in an
 * MREC view.
 */
public class MaxMrecAdManager extends MaxBannerAdManager {
    private final Activity activity;

    public MaxMrecAdManager(Activity activity){
        super(activity);
        this.activity = activity;
    }

    @Override
    protected MaxAdView createAdView(String adUnitId) {
        // The inherited banner flow gets its view from this override, so it builds an MREC-format
        // view instead of a banner.
        return new MaxAdView(adUnitId, MaxAdFormat.MREC, activity);
    }

    /**
     * Both methods pass straight to the inherited banner methods, so statuses and retries are the
     * same.
     */
    public void createMrecAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter commiter){
        createBannerAd(adUnitId, retryAttempt, commiter);
    }

    public void closeMrec(){
        closeBanner();
    }
}
