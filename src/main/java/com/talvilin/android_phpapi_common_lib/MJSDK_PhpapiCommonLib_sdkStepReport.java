/*
 * Sends SDK step events to the tracking server. sdkStepReport starts from the buried common
 * parameters and adds the step, time, device, network and app fields. For steps 10102 and 10103 it
 * derives a protocol tag from the extend text, then signs the whole map and posts it. It relies on
 * MJSDK_PhpapiCommonLib_InitDealer.init having stored the activity and user id and filled the
 * request parameters manager; results only reach the log.
 */
package com.talvilin.android_phpapi_common_lib;

import android.app.Activity;
import android.os.Build;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_NetCommonInfo;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Track_SdkStep;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceInfoManage;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Locale;
import java.util.Map;

public class MJSDK_PhpapiCommonLib_sdkStepReport implements _IMJSDK_Track_SdkStep {
    public static final String TAG = "MJSDK_PhpapiCommonLib_sdkStepReport";
    private static final String _api = "/api/game_trace/sdk_step_report";

    @Override
    public void sdkStepReport(final int step, final String extend) {
        AppLog.e(TAG, "step=" + step + ", extend=" + extend);
        try {
            // Read from the init dealer's static field, which is null before init runs.
            Activity activity = MJSDK_PhpapiCommonLib_InitDealer._activity;
            Map<String, Object> buriedCommonPara = MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara();
            buriedCommonPara.put("game_id", MJSDK_RequestCommonParametersMgr.getInstance().getApp_buried_id());
            // op_time is in seconds: the synced value once MJSDK_TimeManager has been set,
            // otherwise the device clock.
            buriedCommonPara.put("op_time", String.valueOf(MJSDK_TimeManager.getCurTime()));
            buriedCommonPara.put("udid", DeviceUuid.getDeviceUuid(activity));
            buriedCommonPara.put("step", step);
            buriedCommonPara.put("ip", MJSDK_NetCommonInfo.getInstance().getIp());
            buriedCommonPara.put("system", "aos");
            buriedCommonPara.put("uid", MJSDK_PhpapiCommonLib_InitDealer.user_id);
            buriedCommonPara.put("login_tag", MJSDK_CommonMethod.getVersionName(activity));
            buriedCommonPara.put("os", Build.VERSION.RELEASE);
            buriedCommonPara.put("device", Build.MODEL);
            buriedCommonPara.put("devres", DeviceInfoManage.getResolution(activity));
            buriedCommonPara.put("language", Locale.getDefault().getLanguage());
            buriedCommonPara.put("nation", MJSDK_NetCommonInfo.getInstance().getCity());
            // Only steps 10102 and 10103 get a protocol field; for them extend must not be null,
            // or indexOf throws and the catch below drops the report.
            if (step == 10102 || step == 10103) {
                // Turns "[a-b]" in the extend text into the protocol "a_b"
                int index = extend.indexOf("[");
                int indexEnd = extend.indexOf("]");
                String bracketed = "";
                String protocol = "err_err";
                // Needs a '[' with a later ']'. Example: extend "req fail [12-34]" gives bracketed
                // "12-34", parts {"12","34"} and protocol "12_34"; "[1-2-3]" splits into three
                // parts and keeps err_err, as does text with no brackets.
                if (index >= 0 && indexEnd > index) {
                    bracketed = extend.substring(index + 1, indexEnd);
                    String[] parts = bracketed.split("-");
                    if (parts.length == 2) {
                        protocol = parts[0] + "_" + parts[1];
                    }
                }
                AppLog.e(TAG, "starIndex: " + index + ", endIndex: " + indexEnd + ", bracketed: " + bracketed + ", protocol: " + protocol);
                buriedCommonPara.put("protocol", protocol);
            }
            buriedCommonPara.put("extend", extend);
            buriedCommonPara.put("adfrom2", "aos_" + MJSDK_CommonMethod.getPackage(activity));
            buriedCommonPara.put("bundleId", MJSDK_CommonMethod.getPackage(activity));
            // The sign covers every field put so far, using the type-3 app secret, so a field
            // added after this line would not be signed; new fields belong above it.
            buriedCommonPara.put("sign", MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getBuriedParamsString(buriedCommonPara), MJSDK_ConstantCfg.app_secret_type_3));
            // Posts to the track head URL currently held by MJSDK_HeartbeatManager; the fail and
            // exception handlers are empty, so those outcomes are not logged.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curTrackHeadUrl, MJSDK_SDKServerAPI.GAME_TRACE_SDK_STEP_REPORT, buriedCommonPara, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestFail(int status, String errMsg) {
                }

                @Override
                public void sdkRequestException(int status, String errMsg) {
                }

                @Override
                public void sdkRequestSuc(int status, String errMsg, String res) {
                    // A null errMsg ends the callback without logging anything.
                    if (errMsg == null) {
                        return;
                    }
                    // Status 1 counts as success; any other status is logged with the step and
                    // extend so the failed report can be traced.
                    if (status == 1) {
                        AppLog.e(MJSDK_PhpapiCommonLib_sdkStepReport.TAG, "sdkStepReport Suc");
                    } else {
                        AppLog.e(MJSDK_PhpapiCommonLib_sdkStepReport.TAG, "sdkStepReport Fail!code = " + status + ", step= " + step + ", extend=" + extend);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or posting, such as a null extend for the protocol
            // steps, is printed and that step is not reported.
            e.printStackTrace();
        }
    }
}
