/*
 * Hosts the Unity player and acts as the two-way bridge. onCreate registers this activity with
 * MJSDK_Unity before MJSDK.init, so messages the SDK sends during init can already reach Unity.
 * Engine requests arrive as JSON text in unityCallFunc and are dispatched to MJSDK.dealMsg along
 * with a reply committer. Results return as JSON through UnitySendMessage to the "MJSDK" object:
 * messages go to onRecMJPhoneMsg, callback results to ReceivePlatformReceipt, and errors to
 * onMJPhoneError. Lifecycle and result callbacks are passed on to MJSDK_Activity_Result after the
 * base class has handled them.
 */
package com.talvilin.mjsdk_unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvilin.mjsdk_unity.MsgCommiter.MJSDK_Unity_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.platinmods.PMLauncher;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PMLauncher.init(this);
        super.onCreate(savedInstanceState);
        // Must come before MJSDK.init; otherwise sends made during init find no activity and are
        // dropped.
        MJSDK_Unity.setUnityActivity(this);
        MJSDK.init(new MJSDK_Unity_CommonLib_Handle(), this);
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // The base class handles the result first, then the SDK sees the same request code, result
        // code and data.
        MJSDK_Activity_Result.onActivityResult(_requestCode, _resultCode, _data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MJSDK_Activity_Result.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MJSDK_Activity_Result.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MJSDK_Activity_Result.onDestroy();
    }

    /**
     * Expects a JSON object with mainOrder, subOrder, callbackId and args, for example
     * {"mainOrder":"a","subOrder":"b","callbackId":5,"args":"x"}. A missing key or malformed text
     * throws, and the error is reported to Unity as 10100 carrying the exception message.
     */
    public void unityCallFunc(String _msg) {
        AppLog.e("MJSDK_Unity", "receive msg: " + _msg);

        JSONObject msg = null;
        try {
            msg = new JSONObject(_msg);
            String mainOrder = msg.getString("mainOrder");
            String subOrder = msg.getString("subOrder");
            long callbackId = msg.getLong("callbackId");
            String par = msg.getString("args");

            _IMJSDK_MsgCommiter msgCommiter = null;
            // callbackId 0: the engine expects no reply
            if ( 0L == callbackId ) {
                msgCommiter = MJSDK_Unity.getMsgNoneCommit();
            } else {
                msgCommiter = new MJSDK_Unity_MsgCommiter(callbackId, mainOrder, subOrder, par);
            }

            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10105, "引擎消息协议" + ",_msg: " + _msg);
            // When dealMsg returns false, Unity receives error 10101 with "mainOrder - subOrder"
            // as its text. No callback result is sent for that callbackId here.
            if (!MJSDK.dealMsg(mainOrder, subOrder, par, msgCommiter)) {
                Log.e("MJSDK_Unity", "deal msg fail: " + _msg);
                callSDKError(10101, mainOrder + " - " + subOrder);
            }
        } catch (Exception _e) {
            callSDKError(10100, _e.getMessage());
        }
    }

    public void sendMsgToUnity(String _mainOrder, String _subOrder, String _msg) {
        callUnityMethod("MJSDK", "onRecMJPhoneMsg", MJSDK_Unity_Msg_Format.retSetMsg(_mainOrder, _subOrder, _msg));
    }

    public void unityCallBackDealer(long _callbackId, String _content) {
        callUnityMethod("MJSDK", "ReceivePlatformReceipt", MJSDK_Unity_Msg_Format.retSDKDealDoneMsg(_callbackId, _content));
    }

    public void unityCallbackFail(long _callbackId, int _code, String _content) {
        callUnityMethod("MJSDK", "ReceivePlatformReceipt", MJSDK_Unity_Msg_Format.resetSDKDealFailMsg(_callbackId, _code, _content));
    }

    /**
     * Exceptions from UnitySendMessage are logged and swallowed, so no caller ever learns that a
     * send failed.
     */
    public void callUnityMethod(String _objName, String _funcName, String _msg) {
        try {
            AppLog.e("UnitySendMessage", "_objName:" + _objName + ",_funcName:" + _funcName + ",_msg:" + _msg);
            UnityPlayer.UnitySendMessage(_objName, _funcName, _msg);
        } catch (Exception e) {
            Log.e("MainActivity", "callUnityMethod失败，reason:" + e.getMessage());
        }
    }

    /**
     * Errors carry no callbackId, so the engine cannot link them to a pending request.
     */
    public void callSDKError(int _errCode, String _errInfo) {
        callUnityMethod("MJSDK", "onMJPhoneError", MJSDK_Unity_Msg_Format.retSetErrMsg(_errCode, _errInfo));
    }
}
