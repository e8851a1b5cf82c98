/*
 * Answers the appsflyer uid message with AppsflyerAnalyticsMgr.getAppsflyerUid(), but only once
 * MJSDK_AppsflyerLib_InitDealer.isThirdInit is set. Before that it fails with 60305. The message
 * body is never read.
 */
package com.talvilin.android_appsflyer_lib.MsgDealer;

import com.talvilin.android_appsflyer_lib.AppsflyerAnalyticsMgr;
import com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "appsflyer"/"uid": answers AppsFlyer's id of this install.
 */
public class MJSDK_AppsflyerLib_Msg_appsflyer_uid extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "appsflyer";
    }

    @Override
    public String getSubOrderStr() {
        return "uid";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        if (!MJSDK_AppsflyerLib_InitDealer.isThirdInit) {
            commiter.commitFail(60305, "初始化失败");
            return;
        }
        // The id is sent back as the bare callback string, not wrapped in JSON.
        commiter.commitCallbackMsg(AppsflyerAnalyticsMgr.getAppsflyerUid());
    }
}
