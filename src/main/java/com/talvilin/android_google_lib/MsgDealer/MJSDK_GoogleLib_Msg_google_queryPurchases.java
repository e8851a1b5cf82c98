/*
 * Routes "google"/"queryPurchases" to GooglePayMgr.queryPurchases, which answers through the
 * commiter; the message text is never read, so any argument, even an empty one, is accepted.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GooglePayMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "google"/"queryPurchases": answers the owned purchases not consumed yet.
 */
public class MJSDK_GoogleLib_Msg_google_queryPurchases extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "queryPurchases";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // There is no parse step, so this class itself never sends a failure code.
        GooglePayMgr.queryPurchases(commiter);
    }
}
