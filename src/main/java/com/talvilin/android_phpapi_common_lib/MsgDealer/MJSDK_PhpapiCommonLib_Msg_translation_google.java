/*
 * Forwards "translation"/"google" to TRANSLATION_GOOGLE on the login server. When the code is 200,
 * the reply's data goes to the caller unchanged.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;

public class MJSDK_PhpapiCommonLib_Msg_translation_google extends _AMJSDK_PhpapiCommonLib_ForwardMsgDealer {
	@Override
	protected String getApi() {
		return MJSDK_SDKServerAPI.TRANSLATION_GOOGLE;
	}

	@Override
	public String getMainOrderStr() {
		return "translation";
	}

	@Override
	public String getSubOrderStr() {
		return "google";
	}
}
