/*
 * Starts a third-party login for the caller, guarded by the lib's init flag. The commiter is
 * parked on VkMgr for the later answer.
 */
package com.talvilin.android_vk_lib.MsgDealer;

import com.talvilin.android_vk_lib.MJSDK_VkLib_Activity_Result;
import com.talvilin.android_vk_lib.MJSDK_VkLib_InitDealer;
import com.talvilin.android_vk_lib.VkMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "vk"/"userInfo" by a VK login; VkMgr answers with {"access_token","user_id"} when the
 * login's result comes back to the main activity.
 */
public class MJSDK_VkLib_Msg_vk_userInfo extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "vk";
    }

    @Override
    public String getSubOrderStr() {
        return "userInfo";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // Without a finished third-party init, the caller fails with 40402 at once and no login
        // starts.
        if (!MJSDK_VkLib_InitDealer.isThirdSdkInit) {
            commiter.commitFail(40402, "初始化失败");
            return;
        }
        // This is set before the flag and doLogin, so the commiter is in place whenever the result
        // arrives.
        VkMgr._commiter = commiter;
        MJSDK_VkLib_Activity_Result.bRequestVkLogin = true;
        VkMgr.doLogin();
    }
}
