/*
 * Receives Activity lifecycle events for the VK component. It forwards an activity result to VkMgr
 * only while a VK login is pending, which the one-shot flag bRequestVkLogin marks. The other
 * callbacks only log.
 */
package com.talvilin.android_vk_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_VkLib_Activity_Result implements _IMJSDK_Activity_Result {

    public static final String TAG = "MJSDK_PhpapiCommonLib_Activity_Result";

    public static _IMJSDK_MsgCommiter _commiter;
    public static boolean bRequestVkLogin = false;


    @Override
    public void onResume() {
        AppLog.e(TAG, "onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.e(TAG, "onActivityResult");

        // The flag is cleared before forwarding, so at most one result goes to VkMgr per request.
        // Later results are only logged.
        if(bRequestVkLogin) {
            bRequestVkLogin = false;
            VkMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        AppLog.e(TAG, "onRequestPermissionsResult");
    }


    public void onDestroy(){


        AppLog.e(TAG, "onDestroy");


    }
}
