/*
 * Routes the host Activity's result and permission callbacks to the Facebook component. It is
 * registered in MJSDK_Activity_Result.activityResultObjs by MJSDK_FacebookLib_InitDealer. One-shot
 * static flags, set before a request is made, decide whether an incoming callback belongs to
 * Facebook login or to the image share that waits for a storage permission. Each flag is cleared
 * on first use, so one request causes at most one forward.
 */
package com.talvilin.android_facebook_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FacebookLib_Activity_Result implements _IMJSDK_Activity_Result {
    public static final String TAG = "MJSDK_FacebookLib_Activity_Result";
    /**
     * While this is set, the next activity result of any request code is forwarded to
     * FaceBookLoginMgr, and the flag is then cleared.
     */
    public static boolean bRequestFacebookLogin = false;
    public static _IMJSDK_MsgCommiter _commiter;
    public static boolean bRequestPermissions = false;
    /**
     * Request code that onRequestPermissionsResult compares against before it starts the pending
     * image share.
     */
    public static int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 201;
    /**
     * JSON text of the pending share request; shareImg reads its "img_path" member.
     */
    public static String _msg = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.e(TAG, "onActivityResult");
        if (bRequestFacebookLogin) {
            bRequestFacebookLogin = false;
            FaceBookLoginMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        AppLog.e(TAG, "onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.e(TAG, "onRequestPermissionsResult, requestCode=" + requestCode);
        // Both conditions must hold. A result with a different request code leaves the flag set
        // and the share still pending.
        if (bRequestPermissions && requestCode == REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE) {
            bRequestPermissions = false;
            shareImg();
        }
    }

    private void shareImg()
    {
        // Runs on a new thread. Missing "img_path" commits 10102, unparsable _msg commits 60107,
        // and otherwise FaceBookShareActivity is started with the photo share.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(_msg);
                    if (object.has("img_path"))
                    {
                        String img_path = object.getString("img_path");
                        Intent intent = new Intent();
                        intent.setClass(MJSDK_FacebookLib_InitDealer._activity, FaceBookShareActivity.class);
                        // These statics must be written before startActivity, because
                        // FaceBookShareActivity reads them in its onCreate.
                        FaceBookShareActivity.bSharePhoto = true;
                        FaceBookShareActivity.cPath = img_path;
                        FaceBookShareActivity._commiter = _commiter;
                        MJSDK_FacebookLib_InitDealer._activity.startActivity(intent);
                    }else {
                        _commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                    }
                } catch (JSONException e) {
                    _commiter.commitFail(60107, "shareImg, e.getMessage()=" + e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        AppLog.e(TAG, "onResume");
    }
}
