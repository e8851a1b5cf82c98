/*
 * Implements the main-activity callback interface for this lib with bodies that only write a line
 * through AppLog.e. None of the four callbacks changes state or answers a request.
 */
package com.talvilin.android_phpapi_common_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;

/**
 * This lib's activity listener; it has nothing to do but log.
 */
public class MJSDK_PhpapiCommonLib_Activity_Result implements _IMJSDK_Activity_Result {
    public static final String TAG = "MJSDK_PhpapiCommonLib_Activity_Result";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are ignored, and no result is routed to any dealer.
        AppLog.e(TAG, "onActivityResult");
    }

    @Override
    public void onDestroy() {
        AppLog.e(TAG, "onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.e(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onResume() {
        AppLog.e(TAG, "onResume");
    }
}
