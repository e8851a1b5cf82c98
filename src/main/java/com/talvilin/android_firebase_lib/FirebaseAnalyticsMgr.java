package com.talvilin.android_firebase_lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds one static FirebaseAnalytics instance shared by all callers.
 */
public class FirebaseAnalyticsMgr {

    //    Firebase 变量
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "FirebaseAnalytics";
    private static Activity activity;

    /**
     * 初始化 Firebase
     * @param mActivity
     */
    public static void init(Activity mActivity){
        // The activity is stored even when already initialised, so purchaseEvent can re-run init
        // with it later.
        activity = mActivity;
        // Firebase 初始化
        if (mFirebaseAnalytics == null) {
            Log.e(TAG, "Firebase 初始化开始");
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        } else {
            Log.e(TAG, "Firebase 已初始化");
        }

        // isThirdInit is only ever set to true here and is never cleared.
        if (mFirebaseAnalytics != null) {
            MJSDK_FirebaseLib_InitDealer.isThirdInit = true;
        }
    }

    /**
     * 自定义事件
     * @param key
     * @param bundle
     */
    public static void customEvent(String key,Bundle bundle){
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(key, bundle);
        } else {
            Log.e(TAG, "customEvent: mFirebaseAnalytics=" + mFirebaseAnalytics);
        }
    }

    /**
     * 支付事件
     * @param bundle
     */
    public static void purchaseEvent(Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        } else {
            Log.e(TAG, "purchaseEvent: mFirebaseAnalytics=" + mFirebaseAnalytics);
            // The purchase event that arrives before init is dropped. Only later calls benefit
            // from this retry, which needs the activity that init was given.
            if (activity != null)
                init(activity);
        }
    }
}
