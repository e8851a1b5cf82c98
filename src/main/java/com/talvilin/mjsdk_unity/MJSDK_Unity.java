/*
 * Keeps the single Unity activity in static state and forwards engine-bound calls to it, so code
 * without an activity reference can still reach Unity. MainActivity registers itself through
 * setUnityActivity during onCreate. Before that, every forwarding method logs an error and drops
 * the call instead of throwing. A shared no-reply committer is also kept here for engine requests
 * whose callbackId is 0.
 */
package com.talvilin.mjsdk_unity;

import android.util.Log;

import com.talvilin.mjsdk_unity.MsgCommiter.MJSDK_Unity_MsgNoneCommiter;

public class MJSDK_Unity {
    /**
     * Null until MainActivity registers. A second registration only logs an error and then
     * replaces the earlier activity.
     */
    private static MainActivity _g_aUnityActivity = null;
    /**
     * Created eagerly and never replaced, so every no-reply request gets this same instance.
     */
    private static MJSDK_Unity_MsgNoneCommiter _g_ncNoneCommiter = new MJSDK_Unity_MsgNoneCommiter();

    public static void setUnityActivity(MainActivity _aUnityActivity) {
        if (_g_aUnityActivity != null) {
            Log.e("MJSDK_Unity", "Set Unity Activity when it is already exist!");
        }
        _g_aUnityActivity = _aUnityActivity;
    }

    public static MainActivity getUnityActivity() {
        return _g_aUnityActivity;
    }

    public static MJSDK_Unity_MsgNoneCommiter getMsgNoneCommit() {
        return _g_ncNoneCommiter;
    }

    /**
     * Each forwarder below shares one rule: with no activity registered, the call is logged and
     * lost, and nothing is queued for later.
     */
    public static void sendMsgToUnity(String _mainOrder, String _subOrder, String _msg) {
        if (_g_aUnityActivity == null) {
            Log.e("MJSDK_Unity", "Deal sendMsgToUnity When UnityActivity is null!");
            return;
        }
        _g_aUnityActivity.sendMsgToUnity(_mainOrder, _subOrder, _msg);
    }

    public static void callUnityMethod(String _objName, String _funcName, String _msg) {
        if (_g_aUnityActivity == null) {
            Log.e("MJSDK_Unity", "Deal callUnityMethod When UnityActivity is null!");
            return;
        }
        _g_aUnityActivity.callUnityMethod(_objName, _funcName, _msg);
    }

    public static void callSDKError(int _errCode, String _errInfo) {
        if (_g_aUnityActivity == null) {
            Log.e("MJSDK_Unity", "Deal callSDKError When UnityActivity is null!");
            return;
        }
        _g_aUnityActivity.callSDKError(_errCode, _errInfo);
    }

    /**
     * Success and failure results for one callbackId both end up at the same Unity receiver; the
     * activity tells them apart by the "code" field it writes.
     */
    public static void unityCallBackDealer(long _callbackId, String _content){
        if (_g_aUnityActivity == null) {
            Log.e("MJSDK_Unity", "Deal unityCallBackDealer When UnityActivity is null!");
            return;
        }
        _g_aUnityActivity.unityCallBackDealer(_callbackId, _content);
    }
    public static void unityCallbackFail(long _callbackId, int _code, String _content) {
        if (_g_aUnityActivity == null) {
            Log.e("MJSDK_Unity", "Deal unityCallbackFail When UnityActivity is null!");
            return;
        }
        _g_aUnityActivity.unityCallbackFail(_callbackId, _code, _content);
    }
}
