/*
 * Starts a Google sign-in for "google"/"userInfo" through GoogleMgr.signIn, using the activity
 * kept by MJSDK_GoogleLib_InitDealer.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GoogleMgr;
import com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "google"/"userInfo" by a Google sign-in, answered with {"accessToken", "userID"}.
 */
public class MJSDK_GoogleLib_Msg_google_userInfo extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "userInfo";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // While MJSDK_GoogleLib_InitDealer.isCanLogin is false, the request fails with 50205 and
        // no sign-in is started.
        if (!MJSDK_GoogleLib_InitDealer.isCanLogin) {
            commiter.commitFail(50205, "server_client_id 缺失，不能登录");
            return;
        }
        GoogleMgr.signIn(MJSDK_GoogleLib_InitDealer._activity, commiter);
    }
}
