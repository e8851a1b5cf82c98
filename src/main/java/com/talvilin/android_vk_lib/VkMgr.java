/*
 * Connects the VK SDK login flow to the dispatcher's commiter. doLogin starts VK login from the
 * Activity that MJSDK_VkLib_InitDealer stored. The result comes back through onActivityResult,
 * which passes it to VK and turns the callback into a JSON success message or a 40404 failure.
 * Both static fields used here must be set before a login result arrives.
 */
package com.talvilin.android_vk_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VkMgr {


    /**
     * Used by both callback branches, so it must be set before onActivityResult is called.
     */
    public static _IMJSDK_MsgCommiter _commiter;

    public static void doLogin(){

        VK.login(MJSDK_VkLib_InitDealer._activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){

        VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken vkAccessToken) {
                int curUserId = vkAccessToken.getUserId();
                String curToken = vkAccessToken.getAccessToken();

                try {

                    // The success message has the form {"access_token": token, "user_id": id},
                    // with user_id stored as a JSON number.
                    JSONObject json = new JSONObject();
                    json.put("access_token", curToken);
                    json.put("user_id", curUserId);

                    AppLog.e("MJSDK_VkLib", "Vk onLogin suc!");
                    _commiter.commitCallbackMsg(String.valueOf(json));

                } catch ( JSONException e) {
                    e.printStackTrace();

                    _commiter.commitFail(40404, e.getMessage());
                }
            }

            @Override
            public void onLoginFailed(int errorCode) {

                AppLog.e("MJSDK_VkLib", "Vk LoginFailed!");

                // The VK error code is appended only to the text; the reported code is always
                // 40404.
                _commiter.commitFail(40404, "Vk LoginFailed i: "+errorCode );
            }
        });

    }
}
