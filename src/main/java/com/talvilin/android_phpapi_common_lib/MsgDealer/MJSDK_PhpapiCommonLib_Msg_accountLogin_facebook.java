/*
 * Handles the "accountLogin"/"facebook" message. It parses the caller's JSON, requires accessToken
 * and userID, adds both to the common request parameters, signs the map and posts it to the
 * Facebook login endpoint on the current login host. The caller hears back only through the
 * committer. This happens synchronously when validation or parsing fails, or later from the
 * request callback.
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
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_facebook extends _AMJSDK_MsgSubDealer {

	@Override
	public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
		try {
			JSONObject object = new JSONObject(msg);

			// Both keys must be present; if either is missing, the caller gets code 10102 and no
			// request is sent.
			if (!object.has("accessToken") || !object.has("userID")) {
				_commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
			} else {
				String accessToken = object.getString("accessToken");
				String userID = object.getString("userID");

				Map<String, Object> map = MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara();
				map.put("accessToken", accessToken);
				map.put("userID", userID);

				// The sign is computed over the parameter string before "sign" is put into the
				// map, so it covers the common parameters plus the two login fields but not
				// itself.
				String sign = MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getParamsString(map), MJSDK_ConstantCfg.app_secret_type_1);
				map.put("sign", sign);
				// The callback can run after dealMsg returns, which is why the committer is final;
				// the callback's own msg parameter shadows dealMsg's msg.
				MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.ACCOUNT_FACEBOOKLOGIN, map, new MJSDK_SdkCallBack() {

					public void sdkRequestFail(int errorCode, String msg) {
						 _commiter.commitFail(errorCode, msg);
					}

					@Override
					public void sdkRequestException(int errorCode, String msg) {
						 _commiter.commitFail(errorCode, msg);
					}

					public void sdkRequestSuc(int code, String msg, final String response) {
						// A null server message fails with 30001 even when the code is 200.
						if(msg==null)
						{
							_commiter.commitFail(30001, "C_Req_Fail");
						}
						else
						{
							// Only code 200 is success: the raw response goes to the caller and
							// step 10202 is traced. Any other code is logged, fails with 30301 and
							// is traced as 10201.
							if (code == 200){
								_commiter.commitCallbackMsg(response);
								MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10202, "facebook账号登录-成功，msg="+msg);
							}
							else
							{
								Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:"+msg);
								_commiter.commitFail(30301, msg);
								MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10201, "facebook账号登录-失败，msg="+msg);
							}
						}
					}
				});

			}
		} catch (Exception e) {
			// Catches bad JSON and anything thrown while building or posting the request, replying
			// 10100 with the original message and the exception text.
			_commiter.commitFail(10100, msg + "\n" + e.getMessage());
		}
		
	}


	/**
	 * Main key shared by every login dealer shown here; getSubOrderStr tells them apart.
	 */
	@Override
	public String getMainOrderStr() {
		return "accountLogin";
	}

	@Override
	public String getSubOrderStr() {
		return "facebook";
	}

}
