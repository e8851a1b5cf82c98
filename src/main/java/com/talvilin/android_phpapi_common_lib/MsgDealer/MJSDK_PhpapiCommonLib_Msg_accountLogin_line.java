/*
 * Handles the "accountLogin"/"line" message. It requires snake_case access_token and user_id in
 * the caller's JSON, copies them under the same names into the common request parameters, signs
 * the map and posts it to the LINE login endpoint on the current login host. The committer
 * receives every result: validation and exception failures synchronously, server results from the
 * callback.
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

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_line extends _AMJSDK_MsgSubDealer {

	@Override
	public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
		try {
			JSONObject obj = new JSONObject(msg);
			// The input keys here are snake_case, unlike the camelCase accessToken and userID used
			// by the facebook and google dealers; a missing key fails with 10102 before any
			// request is built.
			if (!obj.has("access_token") || !obj.has("user_id")) {
				_commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
			} else { 
				String access_token = obj.getString("access_token");
				String user_id = obj.getString("user_id");
				Map<String, Object> map = MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara();
				map.put("access_token", access_token);
				map.put("user_id", user_id);

				// The signature is computed from the map after both login fields are added and
				// before "sign" is added, so it never covers itself.
				String sign = MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getParamsString(map), MJSDK_ConstantCfg.app_secret_type_1);
				map.put("sign", sign);
				MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.ACCOUNT_LINELOGIN, map, new MJSDK_SdkCallBack() {

					public void sdkRequestFail(int errorCode, String msg) {
						 _commiter.commitFail(errorCode, msg);
					}

					@Override
					public void sdkRequestException(int errorCode, String msg) {
						 _commiter.commitFail(errorCode, msg);
					}

					public void sdkRequestSuc(int code, String msg, final String response) {
						// A null server message means failure 30001 whatever the code. With a
						// message, only 200 is success, returning the raw response and tracing
						// 10202; other codes are logged, fail with 30301 and trace 10201.
						if(msg==null)
						{
							_commiter.commitFail(30001, "C_Req_Fail");
						}
						else
						{
							if (code == 200){
								_commiter.commitCallbackMsg(response);
								MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10202, "Line账号登录-成功，msg="+msg);
							}
							else
							{
								Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:"+msg);
								_commiter.commitFail(30301, msg);
								MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10201, "Line账号登录-失败，msg="+msg);
							}
						}
					}
				});

			}
		} catch (Exception e) {
			// Reached on malformed JSON or any exception during signing or posting; replies 10100
			// with dealMsg's input and the exception message.
			_commiter.commitFail(10100, msg + "\n" + e.getMessage());
		}
	}

	@Override
	public String getMainOrderStr() {
		return "accountLogin";
	}

	@Override
	public String getSubOrderStr() {
		return "line";
	}

}
