/*
 * Starts a Facebook login for the "facebook"/"userInfo" message and reports the outcome through
 * the commiter saved at request time. dealMsg stores that commiter in a static field and sets a
 * login flag on the result class before calling signIn. The static onSuccess, onCancel and onError
 * methods then commit the result to that saved commiter.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.talvilin.android_facebook_lib.FaceBookLoginMgr;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_Activity_Result;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FacebookLib_Msg_facebook_userInfo extends _AMJSDK_MsgSubDealer {
    /**
     * Holds the commiter of the latest request, so overlapping requests all report to the last
     * one.
     */
    private static _IMJSDK_MsgCommiter _cb_commiter;

    @Override
    public String getMainOrderStr() {
        return "facebook";
    }

    @Override
    public String getSubOrderStr() {
        return "userInfo";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        if(!MJSDK_FacebookLib_InitDealer.isThirdInit){
            commiter.commitFail(60102, "初始化失败");
            return;
        }

        // The commiter and flag are set before signIn so they are in place when a callback
        // arrives.
        _cb_commiter = commiter;
        MJSDK_FacebookLib_Activity_Result.bRequestFacebookLogin = true;
        FaceBookLoginMgr.signIn();
    }

    public static void onCancel(){
        // Cancel and error both fail with code 60104.
        _cb_commiter.commitFail(60104, "取消登录");
    }

    public static void onError(FacebookException error){
        _cb_commiter.commitFail(60104, "onError="+error.toString());
    }

    /**
     * Commits JSON of the form {"accessToken":"…","userID":"…"} taken from the login's access
     * token.
     */
    public static void onSuccess(LoginResult loginResult){
        JSONObject result = new JSONObject();
        try {
            result.put("accessToken", loginResult.getAccessToken().getToken());
            result.put("userID", loginResult.getAccessToken().getUserId());
            _cb_commiter.commitCallbackMsg(String.valueOf(result));
        } catch (JSONException e) {
            e.printStackTrace();
            _cb_commiter.commitFail(60104, "拼凑返回数据 err: "+e.getMessage());
        }
    }
}
