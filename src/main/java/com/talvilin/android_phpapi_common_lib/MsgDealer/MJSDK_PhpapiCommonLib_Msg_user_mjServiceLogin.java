/*
 * Forwards a login token that arrives as a dispatcher message to the server, and reports the
 * outcome back through the commiter. dealMsg rejects an empty message. It then adds the token to
 * the common parameters, signs them and posts them to the current login host. The anonymous
 * callback turns each request outcome into either commitCallbackMsg or commitFail. The dispatcher
 * picks this dealer by the pair "user" / "mjServiceLogin" that the two order-string methods
 * return.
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
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

public class MJSDK_PhpapiCommonLib_Msg_user_mjServiceLogin extends _AMJSDK_MsgSubDealer {


    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {

        try {

            if (_msg == null || _msg.isEmpty()) {
                _commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }



            Map<String, Object> reqParams = MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara();

            reqParams.put("token", _msg);
            // The sign is computed before the "sign" key is put, so it covers the common
            // parameters plus the token. A parameter added after this line would not be covered by
            // the signature.
            reqParams.put("sign", MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getParamsString(reqParams) , MJSDK_ConstantCfg.app_secret_type_1));

            // Outcomes of the post are reported only through the three callback methods. The catch
            // below sees only exceptions thrown while this method itself runs.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.USER_MJSERVICELOGIN, reqParams, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int reqCode, String msg, String result) {

                    // A null msg is reported as 30001 whatever the reqCode. A non-200 reqCode
                    // with a msg is reported as 30301 carrying that msg.
                    if (msg != null) {
                        if (reqCode == 200) {
                            // The raw server result string is forwarded unchanged, whereas
                            // tokenVerify sends only a fixed "1".
                            _commiter.commitCallbackMsg(result);
                        } else {
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + msg);

                            _commiter.commitFail(30301, msg);


                        }
                    } else {
                        _commiter.commitFail(30001, "C_Req_Fail");
                    }
                }

                @Override
                public void sdkRequestFail(int reqCode, String resultDes) {

                    // Failure codes and texts from the request layer pass through untouched, so
                    // callers can see codes outside the 10xxx/30xxx values used here.
                    _commiter.commitFail(reqCode, resultDes);
                }

                @Override
                public void sdkRequestException(int errorCode, String errorDes) {

                    _commiter.commitFail(errorCode, errorDes);
                }
            });

        } catch (Exception e) {

            // The original message is prepended to the exception text, so the report shows which
            // input caused the failure.
            _commiter.commitFail(10100, _msg + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "user";
    }

    @Override
    public String getSubOrderStr() {
        return "mjServiceLogin";
    }
}
