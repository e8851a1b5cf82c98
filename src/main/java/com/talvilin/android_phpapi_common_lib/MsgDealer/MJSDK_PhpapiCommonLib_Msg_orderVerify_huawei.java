/*
 * Maps "orderVerify"/"huawei" to the NOTIFY_HUAWEIPAY endpoint. The base class builds the signed
 * login-server request and treats code 200 as success.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_huawei extends _AMJSDK_PhpapiCommonLib_ForwardMsgDealer {
	@Override
	protected String getApi() {
		return MJSDK_SDKServerAPI.NOTIFY_HUAWEIPAY;
	}

	@Override
	public String getMainOrderStr() {
		return "orderVerify";
	}

	@Override
	public String getSubOrderStr() {
		return "huawei";
	}
}
