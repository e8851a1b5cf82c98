/*
 * Sends "order"/"getProduct" messages to CREATE_GETPRODUCT on the login server, signed with the
 * login secret. Only code 200 counts as success.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;

public class MJSDK_PhpapiCommonLib_Msg_order_getProduct extends _AMJSDK_PhpapiCommonLib_ForwardMsgDealer {
	@Override
	protected String getApi() {
		return MJSDK_SDKServerAPI.CREATE_GETPRODUCT;
	}

	@Override
	public String getMainOrderStr() {
		return "order";
	}

	@Override
	public String getSubOrderStr() {
		return "getProduct";
	}
}
