/*
 * Fetches the public IP, city and region from the tool host. It gives up when the tool head URL is
 * empty. Otherwise it signs the tool common parameters with the second secret type and posts them
 * to the IP endpoint. On code 200 the three values are stored in the shared MJSDK_NetCommonInfo
 * instance and returned to the caller as a small JSON object. Transport failures and a null msg
 * also clear the shared static doGetIp flag.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_NetCommonInfo;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_HeartbeatManager;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 获取外网ip消息处理(ip|city|region)
public class MJSDK_PhpapiCommonLib_Msg_net_ip extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter _commiter) {
		try {
			// An empty tool URL stops here with 10100. A null one would throw on equals and reach
			// the outer catch, which also commits 10100.
			if(MJSDK_HeartbeatManager._curToolHeadUrl.equals("")) {
				Log.e("MJSDK_PhpapiCommonLib", "UrlManager._curToolHeadUrl == null");
				_commiter.commitFail(10100,
						"UrlManager._curToolHeadUrl == null");
				return;
			}

			//设置公共请求参数
			Map<String,Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getToolCommonPara();
			// Unlike the login dealers, this uses the tool parameter set and app_secret_type_2.
			// "sign" is added only after the string it is computed from.
			String paramStr = MJSDK_HttpCommonMethod.getParamsString(params);
	        params.put("sign", MJSDK_HttpCommonMethod.getSign(paramStr, MJSDK_ConstantCfg.app_secret_type_2));
			//设置公共请求参数 end
			
			//请求
			MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curToolHeadUrl, MJSDK_SDKServerAPI.API_IP, params, new MJSDK_SdkCallBack() {
				@Override
				public void sdkRequestFail(int code, String msg) {
			    	// doGetIp is shared static state. It is set back to false on both transport
			    	// callbacks and on a null msg, which the log text calls resetting the get-ip
			    	// interception state. The code-200 and non-200 branches leave it unchanged.
			    	MJSDK_HttpCommonMethod.doGetIp = false;
					_commiter.commitFail (code, msg);
				}

				@Override
				public void sdkRequestException(int code, String msg) {
			    	MJSDK_HttpCommonMethod.doGetIp = false;
					_commiter.commitFail (code, msg);
				}

				@Override
				public void sdkRequestSuc(int code, String msg, String data) {
					// A null msg fails with 30001 and never reaches the status check.
					if (msg==null){
						AppLog.e ("MJSDK_PhpapiCommonLib_Msg_net_ip", "网络异常, 重置获取ip接口的拦截状态");
				    	MJSDK_HttpCommonMethod.doGetIp = false;
						_commiter.commitFail ( 30001, "网络异常");
						return;
					}
					try {
						if(code==200){
							JSONObject _back_object = new JSONObject(data);
							
							// All three fields are read before any setter runs. If one is missing,
							// getString throws, MJSDK_NetCommonInfo is left unchanged, and the
							// handler below commits 30303.
							String ip = _back_object.getString("ip");
							String city = _back_object.getString("city");
							String region = _back_object.getString("region");
							// The shared info is updated before the caller is notified, so a
							// committer that reads it during the callback sees the new values.
							MJSDK_NetCommonInfo.getInstance().setCode(code);
							MJSDK_NetCommonInfo.getInstance().setIp(ip);
							MJSDK_NetCommonInfo.getInstance().setCity(city);
							MJSDK_NetCommonInfo.getInstance().setRegion(region);
							
							JSONObject _callback_object = new JSONObject();
							_callback_object.put("ip", ip);
							_callback_object.put("city", city);
							_callback_object.put("region", region);
							
							_commiter.commitCallbackMsg (String.valueOf(_callback_object));
						}else{
							// A non-200 reply records its code and msg in the shared info without
							// calling the ip, city or region setters. It then commits 30303 with
							// both values in the text.
							MJSDK_NetCommonInfo.getInstance().setCode(code);
							MJSDK_NetCommonInfo.getInstance().setMsg(msg);
							Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib getIp Fail!code="+code+", msg="+msg);
							_commiter.commitFail (30303, "Phpapi Common Lib getIp Fail!code="+code+", msg="+msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						_commiter.commitFail (30303, "返回数据处理异常，e.getMessage()="+e.getMessage());//返回数据json解析失败
					}
				}
			});
		} catch (Exception e) {
			// Covers errors raised before or while handing the request off, echoing the input msg
			// with the exception text.
			_commiter.commitFail (10100, msg+"\n" + e.getMessage());
		}
	}

	@Override
	public String getMainOrderStr() {
		return "net";
	}

	@Override
	public String getSubOrderStr() {
		return "ip";
	}
}
