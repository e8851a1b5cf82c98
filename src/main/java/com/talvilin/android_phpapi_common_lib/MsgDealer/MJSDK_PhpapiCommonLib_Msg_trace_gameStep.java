/*
 * Forwards "trace"/"gameStep" to GAME_TRACE_STEP_REPORT on the track server. It gives no step
 * name, so its own results report no step.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;

public class MJSDK_PhpapiCommonLib_Msg_trace_gameStep extends _AMJSDK_PhpapiCommonLib_ForwardMsgDealer {
	@Override
	protected String getApi() {
		return MJSDK_SDKServerAPI.GAME_TRACE_STEP_REPORT;
	}

	@Override
	public String getMainOrderStr() {
		return "trace";
	}

	@Override
	public String getSubOrderStr() {
		return "gameStep";
	}
}
