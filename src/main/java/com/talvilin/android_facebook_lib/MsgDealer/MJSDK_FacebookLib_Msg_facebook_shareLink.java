/*
 * Handles the "facebook"/"shareLink" message. Once the Facebook layer reports itself initialized,
 * it reads the link field from the JSON message. It then opens FaceBookShareActivity with the URL
 * and the commiter placed in that activity's static fields. Unlike the image share, it checks no
 * permission.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import android.app.Activity;
import android.content.Intent;

import com.talvilin.android_facebook_lib.FaceBookShareActivity;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FacebookLib_Msg_facebook_shareLink extends _AMJSDK_MsgSubDealer {
    /**
     * Logs the call and starts the activity only when the intent is non-null.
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
        return "shareLink";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        if(!MJSDK_FacebookLib_InitDealer.isThirdInit){
            commiter.commitFail(60102, "初始化失败");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(msg);
            if (jsonObj.has("link")) {
                String link = jsonObj.getString("link");

                Intent intent = new Intent();
                intent.setClass(MJSDK_FacebookLib_InitDealer._activity, FaceBookShareActivity.class);
                // The flag, URL and commiter are set before the start call because they are static
                // fields, not intent extras.
                FaceBookShareActivity.bShareLink = true;
                FaceBookShareActivity.cUrl = link;
                FaceBookShareActivity._commiter = commiter;
                safedkStartActivity(MJSDK_FacebookLib_InitDealer._activity, intent);

            } else {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
        }catch (JSONException e) {
            commiter.commitFail(60107, "shareLink, e.getMessage()=" + e.getMessage());
        }
    }
}
