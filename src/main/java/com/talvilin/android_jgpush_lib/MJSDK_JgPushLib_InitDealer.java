/*
 * Startup hook that prepares the push library for the SDK's component manager. init stores the
 * Activity in the static _activity that JGPushMgr and initThirdSdk read, so it has to run before
 * both. It then checks the common and resource library versions, creates the local notification
 * channel, sets debug logging, initializes MTPushPrivatesApi, optionally enables the Google
 * config, and registers eight message dealers with the dispatcher. initThirdSdk later clears the
 * badge and reports an empty app key or channel. The remaining hooks only log and return true.
 */
package com.talvilin.android_jgpush_lib;

import android.app.Activity;
import android.util.Log;

import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushPrivatesApi;
import com.talvilin.android_jgpush_lib.LocalPush.LocalPushMgr;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_addTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_cleanTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_deleteTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_getTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_local;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_regid;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_removeLocal;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_setUserLan;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_JgPushLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_JgPushLib_InitDealer";

    /**
     * Assigned in init before the version checks, so it keeps the Activity even when init returns
     * false.
     */
    public static Activity _activity;

    public boolean afterActivityCreate()
    {
        Log.e("MJSDK_JgPushLib","after pre activity create");
        return true;
    }

    public MJSDK_ComponentVersion creatLibVersion()
    {
        // This library reports itself as version 0.1.1.0.
        return new MJSDK_JgPushLib_Version(0,1,1,0);
    }

    public boolean init(Activity activity) {
        Log.d("MJSDK_JgPushLib", "start init JgPush Lib");

        _activity = activity;

        /*判断common-lib的版本是否兼容*/
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 6, 0)){
            Log.e("MJSDK_JgPushLib", "JgPush Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(10002, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        if(!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0,1,2,0)){
            Log.e("MJSDK_JgPushLib", "JgPush Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(10002, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        /* 创建本地推送通道 */
        LocalPushMgr.createNotificationChannel();

        /* debug */
        boolean showLog = MJSDK_CommonMethod.getBooleanMetaDataValue(activity,"SHOWLOG");
        // The SHOWLOG meta-data flag sets the SDK's debug mode, and it is applied before
        // MTPushPrivatesApi.init is called.
        MTCorePrivatesApi.configDebugMode(activity, showLog);


        /* 初始化 */
        MTPushPrivatesApi.init(activity);

        /* 按 meta-data 开关启用 Google 配置 */
        boolean jg_SetConfigGoogle = MJSDK_CommonMethod.getBooleanMetaDataValue(activity,"JG_SetConfigGoogle");
        AppLog.e("MJSDK_JgPushLib", "jg_SetConfigGoogle: " + jg_SetConfigGoogle);
        // The Google config is enabled only when the JG_SetConfigGoogle meta-data flag is true;
        // otherwise no call is made.
        if(jg_SetConfigGoogle) {
            MTCorePrivatesApi.testConfigGoogle(activity, true);
        }

        /* 注册消息分派器 */
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_addTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_deleteTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_cleanTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_getTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_local());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_regid());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_removeLocal());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_setUserLan());

        return true;
    }

    public boolean initPreActivityCreate()
    {
        Log.e("MJSDK_JgPushLib","init pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG,"---initThirdSdk---");
        // 设置角标
        MTPushPrivatesApi.setNotificationBadge(_activity, 0);

        String jg_privates_appkey = MJSDK_CommonMethod.getMetaDataValue(_activity, "jg_privates_appkey");
        String jg_privates_channel = MJSDK_CommonMethod.getMetaDataValue(_activity, "jg_privates_channel");
        AppLog.e(TAG,"---jg_privates_appkey: " +  jg_privates_appkey + ", jg_privates_channel: " +  jg_privates_channel);
        // Both values come from manifest meta-data. If either is empty, error 80401 is reported
        // with both values, but the method carries on and returns normally.
        if(jg_privates_appkey.equals("") || jg_privates_channel.equals("")){
            MJSDK.onSDKError(80401, "---jg_privates_appkey: " +  jg_privates_appkey + ", jg_privates_channel: " +  jg_privates_channel);
        }
    }
}
