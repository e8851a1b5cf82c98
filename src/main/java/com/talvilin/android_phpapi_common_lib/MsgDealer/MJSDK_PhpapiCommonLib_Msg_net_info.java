/*
 * Answers the "net"/"info" order at once with the network state MJSDK_IntenetUtil already holds,
 * as a decimal string. The message text is ignored and no request is made.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.NetWork.MJSDK_IntenetUtil;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Answers the kept network type: 0 none, 1 wifi, 2 mobile, 3 other.
 */
public class MJSDK_PhpapiCommonLib_Msg_net_info extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter _commiter) {
		// Reads the kept value without a fresh check.
		_commiter.commitCallbackMsg(String.valueOf(MJSDK_IntenetUtil.getCurNetworkState()));
	}

	@Override
	public String getMainOrderStr() {
		return "net";
	}

	@Override
	public String getSubOrderStr() {
		return "info";
	}
}
