/*
 * Routes the main order "google" with sub order "appReview" to GoogleMgr.appReview, passing it the
 * activity kept by MJSDK_GoogleLib_InitDealer and the commiter that carries the answer.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GoogleMgr;
import com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "google"/"appReview": runs the Play in-app review flow and answers when it ends.
 */
public class MJSDK_GoogleLib_Msg_google_appReview extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "appReview";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // The message text is never read; only the stored activity and the commiter are passed on.
        GoogleMgr.appReview(MJSDK_GoogleLib_InitDealer._activity, commiter);
    }
}
