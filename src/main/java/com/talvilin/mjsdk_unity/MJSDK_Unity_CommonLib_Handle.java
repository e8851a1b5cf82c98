/*
 * Implements the common library's engine handle with two delivery routes. The direct methods go
 * through MJSDK_Unity to UnitySendMessage. The ByProxy methods format the same data as JSON and
 * hand it to the registered proxy. Every method reports a trace step after delivering: code 10101
 * for messages and 10104 for errors.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib._IMJSDK_CommonLib_Handle;

public class MJSDK_Unity_CommonLib_Handle implements _IMJSDK_CommonLib_Handle {
    @Override
    public void sendMsgToEngine(String _mainOrder, String _subOrder, String _msg) {
        MJSDK_Unity.sendMsgToUnity(_mainOrder, _subOrder, _msg);
        // The step report runs even when delivery was dropped because no activity was registered,
        // so a report does not prove that Unity received the message.
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10101, "SDK发送消息协议" + ", _mainOrder=" + _mainOrder + ", _subOrder=" + _subOrder + ", _msg=" + _msg);
    }

    @Override
    public void onSDKError(int _errCode, String _errInfo) {
        MJSDK_Unity.callSDKError(_errCode, _errInfo);
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10104, "SDK错误信息" + ", _errCode=" + _errCode + ", _errInfo=" + _errInfo);
    }

    @Override
    public void sendMsgToEngineByProxy(String _mainOrder, String _subOrder, String _msg){
        // Uses the same JSON shape that MainActivity sends to onRecMJPhoneMsg, so a proxy receives
        // identical content.
        MJSDK_Unity_CallBack_Proxy.onMJSDKMsg(MJSDK_Unity_Msg_Format.retSetMsg(_mainOrder, _subOrder, _msg));
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10101, "SDK发送消息协议【代理方式】" + ", _mainOrder=" + _mainOrder + ", _subOrder=" + _subOrder + ", _msg=" + _msg);
    }

    @Override
    public void onSDKErrorByProxy(int _errCode, String _errInfo){
        // If no proxy is registered the error goes nowhere, but it is still traced below.
        MJSDK_Unity_CallBack_Proxy.onMJSDKError(MJSDK_Unity_Msg_Format.retSetErrMsg(_errCode, _errInfo));
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10104, "SDK错误信息【代理方式】" + ", _errCode=" + _errCode + ", _errInfo=" + _errInfo);
    }
}
