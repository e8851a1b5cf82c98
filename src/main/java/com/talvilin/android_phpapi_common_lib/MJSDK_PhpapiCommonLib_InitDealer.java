/*
 * Sets up this HTTP API library for the SDK's component manager. init checks the common and
 * resource library versions first. It then reads the stored user id and the app's manifest
 * meta-data, installs the step reporter, starts heartbeat tracking, registers for network changes
 * and activity results, and registers the message sub-dealers with the dispatcher. The activity
 * and user id it stores in static fields are read later by MJSDK_PhpapiCommonLib_sdkStepReport, so
 * init must succeed before any step report is sent. The other lifecycle callbacks only log and
 * return true.
 */
package com.talvilin.android_phpapi_common_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.NetWork.MJSDK_IntenetUtil;
import com.talvilin.android_phpapi_common_lib.Http.NetWork.MJSDK_NetStateChangeReceiver;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_facebook;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_gamecenter;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_google;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_guest;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_line;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_mjacc;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_twitter;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_accountLogin_vk;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_net_info;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_net_ip;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_google;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_orderVerify_huawei;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_order_createOrder;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_order_getProduct;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameActivate;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameAd;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameErr;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_gameStep;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_translation_google;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_accountBind;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_accountUnBind;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_autoLogin;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_closeDel;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_del;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_login;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_mjServiceLogin;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_user_tokenVerify;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_PhpapiCommonLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_PhpapiCommonLib_InitDealer";
    /**
     * Set by init and read by the step reporter to reach device and package data; null until init
     * runs.
     */
    public static Activity _activity;
    /**
     * The activity-result handler created in init; it is also added to the shared
     * MJSDK_Activity_Result list, so each init call adds another entry there.
     */
    public static MJSDK_PhpapiCommonLib_Activity_Result _activityResult;
    /**
     * Shared-preferences key under which init looks up the user id; it is not final, so changing
     * it before init changes which entry is read.
     */
    public static String SDK_UID = "SDK_UID";
    /**
     * User id loaded from shared preferences in init; stays empty until then and is sent as uid in
     * every step report.
     */
    public static String user_id = "";

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        return new MJSDK_PhpapiCommonLib_Version(0, 1, 7, 0);
    }

    @Override
    public boolean init(Activity activity) {
        _activity = activity;
        Log.d("MJSDK_PhpapiCommonLib", "start init Phpapi Common Lib");
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 7, 0)) {
            Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(10002, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        } else if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 0, 3)) {
            Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(10002, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        } else {
            // The user id is read before the step reporter is installed, so reports sent from that
            // point carry it as uid.
            user_id = MJSDK_CommonMethod.getSharedPreferencesData(_activity, SDK_UID);
            AppLog.e(TAG, "user_id: " + user_id);
            // Fills the request parameters manager from six manifest meta-data values, in
            // id/secret pairs for login, tool and buried requests; the step reporter reads the
            // buried id and common parameters from it, so this must come before the reporter is
            // installed.
            MJSDK_RequestCommonParametersMgr.getInstance().InitSet(MJSDK_CommonMethod.getMetaDataValue(_activity, "App_login_id"), MJSDK_CommonMethod.getMetaDataValue(_activity, "App_login_secret"), MJSDK_CommonMethod.getMetaDataValue(_activity, "App_tool_id"), MJSDK_CommonMethod.getMetaDataValue(_activity, "App_tool_secret"), MJSDK_CommonMethod.getMetaDataValue(_activity, "App_buried_id"), MJSDK_CommonMethod.getMetaDataValue(_activity, "App_buried_secret"));
            // From here the common library's sdk step tracing is routed to
            // MJSDK_PhpapiCommonLib_sdkStepReport, which posts each step to the tracking server.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().setMJSDK_PhpapiCommonLib_trace_sdkStep(new MJSDK_PhpapiCommonLib_sdkStepReport());
            // The TYPEURL meta-data must hold an integer string; if it is missing or not a number,
            // Integer.valueOf throws and init ends with that exception instead of returning. The
            // same value selects the head URL here and starts the track heartbeat check below.
            MJSDK_HeartbeatManager.initHeadUrl(Integer.valueOf(MJSDK_CommonMethod.getMetaDataValue(_activity, "TYPEURL")));
            MJSDK_HeartbeatManager.doTrackHeartCheck(Integer.valueOf(MJSDK_CommonMethod.getMetaDataValue(_activity, "TYPEURL")));
            // The receiver follows later network changes, while the getNetworkState call below
            // reads the current state once at startup.
            MJSDK_NetStateChangeReceiver.registerReceiver(_activity);
            _activityResult = new MJSDK_PhpapiCommonLib_Activity_Result();
            MJSDK_Activity_Result.activityResultObjs.add(_activityResult);
            MJSDK_IntenetUtil.getNetworkState(_activity);
            // Registers one sub-dealer per supported message with the shared dispatcher, covering
            // network info and IP, game trace events, account logins, user account operations,
            // orders and their verification, and translation. Each is a new instance, so a second
            // init call passes a second set to regSubDealer.
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_net_info());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_net_ip());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameActivate());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameStep());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameErr());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_trace_gameAd());
            // Account login sub-dealers, one for each login channel.
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_facebook());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_google());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_vk());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_line());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_twitter());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_guest());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_mjacc());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_accountLogin_gamecenter());
            // Sub-dealers for user sessions: login, auto login, binding, token checks and account
            // deletion.
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_login());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_autoLogin());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_accountBind());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_accountUnBind());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_tokenVerify());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_del());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_mjServiceLogin());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_user_closeDel());
            // Sub-dealers for order creation, product lookup and purchase verification.
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_order_createOrder());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_order_getProduct());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_google());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_orderVerify_huawei());
            MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_PhpapiCommonLib_Msg_translation_google());
            // Reached only after every registration above has run.
            return true;
        }
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_PhpapiCommonLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_PhpapiCommonLib", "after pre activity create");
        return true;
    }
}
