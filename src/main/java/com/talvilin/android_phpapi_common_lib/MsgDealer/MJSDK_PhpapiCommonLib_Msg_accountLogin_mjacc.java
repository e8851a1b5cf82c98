/*
 * Handles the accountLogin/mjacc message. It reads mj_token and an optional user_id from the
 * incoming JSON, adds them to the common request parameters, signs the map and posts it to the
 * mjacc login endpoint on the current login host. The result reaches the caller only through the
 * committer. Code 200 commits the server's data. Every other path commits a failure code, and each
 * server reply with a non-null msg also sends a success or failure step report.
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

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_mjacc extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter _commiter) {
		try {
			JSONObject _object = new JSONObject(msg);
			// mj_token is the only required field. Without it no request is sent and 10102 is
			// committed.
			if (!_object.has("mj_token")) {
				_commiter.commitFail (10102, 
						"消息处理失败 - 消息接收参数缺失");
				return;
			}
			String mj_token = _object.getString("mj_token");
			//设置公共请求参数
			Map<String,Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara();
			params.put("mj_token", mj_token);
			// user_id is optional and goes into the request only when the caller supplied it.
			if(_object.has("user_id")) {
				params.put("user_id", _object.getString("user_id"));
			}
			// The signature is computed over the parameter string before "sign" is put in the map,
			// so sign is not part of its own input. Any field added after this point would go out
			// unsigned.
			String paramStr = MJSDK_HttpCommonMethod.getParamsString(params);
	        params.put("sign", MJSDK_HttpCommonMethod.getSign(paramStr, MJSDK_ConstantCfg.app_secret_type_1));
			//设置公共请求参数 end

			//调用登录接口
			MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.ACCOUNT_MJLOGIN, params, new MJSDK_SdkCallBack() {
				@Override
				public void sdkRequestFail(int code, String msg) {
					_commiter.commitFail (code, msg);
				}

				@Override
				public void sdkRequestException(int code, String msg) {
					_commiter.commitFail (code, msg);
				}
				@Override
				public void sdkRequestSuc(int code, String msg, String data) {
					// A null msg counts as a failed request with 30001, and the status code is
					// never looked at.
					if (msg==null){
						_commiter.commitFail ( 30001, "C_Req_Fail");
						return;
					}
					// Only 200 counts as a login. Any other code commits 30301 with the server's
					// msg and reports step 10201.
					if(code==200){
						_commiter.commitCallbackMsg (data);
						MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance ().sdkStepReport (10202, "mjacc账号登录-成功，msg="+msg);
					}else{
						Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:"+msg);
						_commiter.commitFail (30301, msg);
						MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance ().sdkStepReport (10201, "mjacc账号登录-失败，msg="+msg);
					}
				}
			});
		} catch (Exception e) {
			// This catches malformed JSON and errors while building or posting the request. The
			// raw input is echoed back with the exception text.
			_commiter.commitFail (10100, msg+"\n" + e.getMessage());
		}
	}

	@Override
	public String getMainOrderStr() {
		return "accountLogin";
	}

	@Override
	public String getSubOrderStr() {
		return "mjacc";
	}
}
