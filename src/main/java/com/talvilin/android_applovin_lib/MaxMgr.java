/*
 * Static entry point for AppLovin MAX ads. init configures the terms-and-privacy flow from
 * manifest metadata and initializes the AppLovin SDK, and the completion callback creates one
 * manager each for rewarded, banner, interstitial and MREC ads. Until that callback sets bInit,
 * the request methods that take a commiter fail with 70105 and preLoadAd only logs, because the
 * managers do not exist yet. After that, each request passes its ad unit id, retry count and
 * commiter to the matching manager, which reports results itself. The close and debugger calls
 * report success as soon as the call returns.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;
import android.net.Uri;

import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MaxMgr {
    private static final String TAG = "MaxMgr";

    /**
     * Set by init and shared with the managers and with the debugger and consent calls.
     */
    private static Activity activity;

    private static MaxRewardedAdManager maxRewardedAdManager;
    private static MaxBannerAdManager maxBannerAdManager;
    private static MaxInterstitialAdManager maxInterstitialAdManager;
    private static MaxMrecAdManager maxMrecAdManager;

    /**
     * Becomes true only inside the SDK init callback, and the code here never sets it back to
     * false.
     */
    private static Boolean bInit = false;

    public static void init(Activity a, final _IMJSDK_MsgCommiter _commiter){
        AppLog.e(TAG, "Max init");
        activity = a;
        AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings(activity);
        appLovinSdkSettings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);

        String appLovin_FlowTermsOfService = MJSDK_CommonMethod.getMetaDataValue(activity, "AppLovin_FlowTermsOfService");
        String appLovin_FlowPrivacyPolicy = MJSDK_CommonMethod.getMetaDataValue(activity, "AppLovin_FlowPrivacyPolicy");
        AppLog.e(TAG, "appLovin_FlowTermsOfService: " + appLovin_FlowTermsOfService + ", appLovin_FlowPrivacyPolicy: " + appLovin_FlowPrivacyPolicy);
        // The manifest values are parsed as they are, so the policy and terms links come entirely
        // from the app's metadata.
        appLovinSdkSettings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse(appLovin_FlowPrivacyPolicy));
        appLovinSdkSettings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse(appLovin_FlowTermsOfService));

        boolean setDebugUserGeography = MJSDK_CommonMethod.getBooleanMetaDataValue(activity, "MAX_setDebugUserGeography");
        AppLog.e(TAG, "max_setDebugUserGeography: " + setDebugUserGeography);

        // A manifest debug setting that makes the consent flow act as if the user were in a GDPR
        // region.
        if (setDebugUserGeography)
            appLovinSdkSettings.getTermsAndPrivacyPolicyFlowSettings().setDebugUserGeography(AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR );

        // The settings are given to getInstance before initializeSdk, so the SDK instance is built
        // with the consent-flow settings above.
        AppLovinSdk.getInstance(appLovinSdkSettings, activity).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized( final AppLovinSdkConfiguration configuration )
            {
                // Runs once the SDK finishes initializing; the managers are created only here,
                // which is why earlier requests are turned away.
                bInit = true;
                AppLog.e(TAG, "AppLovin SDK is initialized, start loading ads");
                maxRewardedAdManager = new MaxRewardedAdManager(activity);
                maxBannerAdManager = new MaxBannerAdManager(activity);
                maxInterstitialAdManager = new MaxInterstitialAdManager(activity);
                maxMrecAdManager = new MaxMrecAdManager(activity);

                // The configuration is not inspected, so the commiter is told only that init
                // finished, not that it succeeded.
                _commiter.commitCallbackMsg("max 初始化完成（不一定成功）！");
            }
        } );
    }

    /**
     * Has no commiter to report to, so before init it only logs.
     */
    public static void preLoadAd(String adUnitId, int retryAttempt){
        if (!bInit) {
            AppLog.e(TAG, "max未初始化");
            return;
        }
        maxRewardedAdManager.preLoadAd(adUnitId, retryAttempt);
    }

    public static void showRewardedAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter c){
        if (!bInit) {
            c.commitFail(70105, "max未初始化");
            return;
        }
        maxRewardedAdManager.showAd(adUnitId, retryAttempt, c);
    }

    public static void showInterstitialAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter c){
        if (!bInit) {
            c.commitFail(70105, "max未初始化");
            return;
        }
        maxInterstitialAdManager.showAd(adUnitId, retryAttempt, c);
    }

    public static void mediationDebugger(_IMJSDK_MsgCommiter c){
        if (!bInit) {
            c.commitFail(70105, "max未初始化");
            return;
        }

        // Success is reported as soon as the debugger is asked to show.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
        c.commitCallbackMsg("mediationDebugger suc");
    }

    public static void closeBanner(_IMJSDK_MsgCommiter c){
        if (!bInit) {
            c.commitFail(70105, "max未初始化");
            return;
        }
        maxBannerAdManager.closeBanner();
        c.commitCallbackMsg("closeBanner suc");
    }

    public static void closeMrec(_IMJSDK_MsgCommiter c){
        if (!bInit) {
            c.commitFail(70105, "max未初始化");
            return;
        }
        maxMrecAdManager.closeMrec();
        c.commitCallbackMsg("closeMrec suc");
    }

    public static void showAppLovinConsentFlow(){
        // Shows the consent prompt again for a user who has already been through it; the
        // completion result, including any error, is ignored.
        AppLovinSdk.getInstance(activity).getCmpService().showCmpForExistingUser(activity, new AppLovinCmpService.OnCompletedListener() {
            @Override
            public void onCompleted(AppLovinCmpError appLovinCmpError) {

            }
        });
    }

    public static void showMrecAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter c){
        if (!bInit) {
            c.commitFail(70105, "max未初始化");
            return;
        }
        maxMrecAdManager.createMrecAd(adUnitId, retryAttempt, c);
    }

    public static void showBannerAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter c){

        if (!bInit) {
            c.commitFail(70105, "max未初始化");
            return;
        }
        // Each call rebuilds the banner, so showing twice replaces the first view rather than
        // adding a second one.
        maxBannerAdManager.createBannerAd(adUnitId, retryAttempt, c);
    }
}
