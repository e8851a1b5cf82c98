/*
 * Handles the "facebook"/"shareImg" message by opening the Facebook share screen for a local
 * image. It first requires the Facebook layer to report itself initialized and write-storage
 * permission to be granted. It then reads img_path from the JSON message and launches
 * FaceBookShareActivity. The path and the commiter travel to that activity in its static fields.
 * Without the permission it requests it instead and reports nothing.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.talvilin.android_facebook_lib.FaceBookShareActivity;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_Activity_Result;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FacebookLib_Msg_facebook_shareImg extends _AMJSDK_MsgSubDealer {
    /**
     * Logs the call and then starts the activity; a null intent is ignored silently.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public String getMainOrderStr() {
        return "facebook";
    }

    @Override
    public String getSubOrderStr() {
        return "shareImg";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // isThirdInit is a static flag on the init dealer; while it is false the message fails
        // with code 60102 and nothing else runs.
        if(!MJSDK_FacebookLib_InitDealer.isThirdInit){
            commiter.commitFail(60102, "初始化失败");
            return;
        }

        // The check goes through the application context of the activity held by the init dealer,
        // so that static activity must already be set.
        if(MJSDK_FacebookLib_InitDealer._activity.getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // The message, commiter and flag are saved in static fields of the result class before
            // the request, and this branch commits neither success nor failure itself.
            MJSDK_FacebookLib_Activity_Result._commiter = commiter;
            MJSDK_FacebookLib_Activity_Result._msg = msg;
            MJSDK_FacebookLib_Activity_Result.bRequestPermissions = true;
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(MJSDK_FacebookLib_InitDealer._activity, permissions, MJSDK_FacebookLib_Activity_Result.REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
        }
        else {
            try {
                JSONObject jsonObj = new JSONObject(msg);
                // A missing key fails with code 10102 and malformed JSON fails with code 60107 in
                // the catch block; for example {"img_path":"/sdcard/a.png"} passes, {} fails with
                // 10102 and abc fails with 60107.
                if (jsonObj.has("img_path")) {
                    String img_path = jsonObj.getString("img_path");

                    Intent intent = new Intent();
                    intent.setClass(MJSDK_FacebookLib_InitDealer._activity, FaceBookShareActivity.class);
                    // The share parameters go through static fields rather than intent extras, so
                    // they are set before the activity starts, and a later share overwrites them.
                    FaceBookShareActivity.bSharePhoto = true;
                    FaceBookShareActivity.cPath = img_path;
                    FaceBookShareActivity._commiter = commiter;
                    safedkStartActivity(MJSDK_FacebookLib_InitDealer._activity, intent);

                } else {
                    commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                    return;
                }
            } catch (JSONException e) {
                commiter.commitFail(60107, "shareImg, e.getMessage()=" + e.getMessage());
            }
        }
    }
}
