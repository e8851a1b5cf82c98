/*
 * Sends "order"/"createOrder" messages to RECHARGE_CREATE. Because this is not the trace main
 * order, the request goes to the login server and needs code 200.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;

public class MJSDK_PhpapiCommonLib_Msg_order_createOrder extends _AMJSDK_PhpapiCommonLib_ForwardMsgDealer {
	@Override
	protected String getApi() {
		return MJSDK_SDKServerAPI.RECHARGE_CREATE;
	}

	@Override
	public String getMainOrderStr() {
		return "order";
	}

	@Override
	public String getSubOrderStr() {
		return "createOrder";
	}
}
