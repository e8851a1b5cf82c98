/*
 * Handles the "accountLogin"/"guest" message. It takes no fields from the caller and builds the
 * request from the device identifier alone. The identifier is added to the common request
 * parameters, signed and posted to the guest login endpoint on the current login host. The caller
 * hears the outcome only through the committer, from the request callback or the catch block.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_HeartbeatManager;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_guest extends _AMJSDK_MsgSubDealer {	
	@Override
	public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
		try {
			// The identifier is read from the activity held in
			// MJSDK_PhpapiCommonLib_InitDealer._activity, so that field has to be set before a
			// guest login is dispatched; it is sent under the key "imei".
			String imei = DeviceUuid.getDeviceUuid(MJSDK_PhpapiCommonLib_InitDealer._activity);
			Map<String, Object> map = MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara();
			map.put("imei", imei);

			// Signed after "imei" is added and before "sign" is stored, so the signature covers
			// the common parameters and the device identifier.
			String sign = MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getParamsString(map), MJSDK_ConstantCfg.app_secret_type_1);
			map.put("sign", sign);
			MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.ACCOUNT_GUESTLOGIN, map, new MJSDK_SdkCallBack() {

				public void sdkRequestFail(int errorCode, String msg) {
					 _commiter.commitFail(errorCode, msg);
				}

				@Override
				public void sdkRequestException(int errorCode, String msg) {
					 _commiter.commitFail(errorCode, msg);
				}

				public void sdkRequestSuc(int code, String msg, final String response) {
					// A null server message fails with 30001 even when the code is 200. Code 200
					// with a message returns the raw response and traces 10202. Any other code is
					// logged, fails with 30301 and traces 10201.
					if(msg==null)
					{
						_commiter.commitFail(30001, "C_Req_Fail");
					}
					else
					{
						if (code == 200){
							_commiter.commitCallbackMsg(response);
							MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10202, "guest账号登录-成功，msg="+msg);
						}
						else
						{
							Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:"+msg);
							_commiter.commitFail(30301, msg);
							MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10201, "guest账号登录-失败，msg="+msg);
						}
					}
				}
			});
		} catch (Exception e) {
			// dealMsg's msg is never parsed; it appears only here, echoed with the exception text
			// under code 10100.
			_commiter.commitFail(10100, msg + "\n" + e.getMessage());
		}
	}

	@Override
	public String getMainOrderStr() {
		return "accountLogin";
	}

	@Override
	public String getSubOrderStr() {
		return "guest";
	}

}
