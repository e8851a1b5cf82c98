package com.talvilin.android_facebook_lib;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_customEvent;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_purchaseEvent;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_shareImg;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_shareLink;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_userInfo;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_FacebookLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_FacebookLib_InitDealer";

    /**
     * Set by init and read here for metadata and by FaceBookLoginMgr.signIn and the share flow to
     * launch UI.
     */
    public static Activity _activity;
    /**
     * Kept so the host's activity and permission callbacks reach the Facebook login and share
     * code.
     */
    public static MJSDK_FacebookLib_Activity_Result _activityResult;
    /**
     * Set only at the end of a complete initThirdSdk; initThirdSdk itself never reads it.
     */
    public static boolean isThirdInit = false;

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_FacebookLib","init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_FacebookLib","after pre activity create");
        return true;
    }

    @Override
    public boolean init(Activity activity) {
        Log.d("MJSDK_FacebookLib", "start init Facebook Lib");

        _activity = activity;

        //版本依赖向下检测
        if(!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 2, 8)){
            Log.e("MJSDK_FacebookLib", "Facebook Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(10002, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }
        // Either failed check reports 10002 with the library name and prints that library's
        // version.
        if(!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 0, 3)){
            Log.e("MJSDK_FacebookLib", "Facebook Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(10002, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        // Added to the SDK-wide list that receives the host Activity's result, permission, resume
        // and destroy callbacks.
        _activityResult = new MJSDK_FacebookLib_Activity_Result();
        MJSDK_Activity_Result.activityResultObjs.add(_activityResult);

        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_userInfo());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_purchaseEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_customEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_shareLink());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_shareImg());

        return true;
    }

    /**
     * No early return on isThirdInit, so each call creates a new CallbackManager and a new
     * AppEventsLogger, replacing the previous ones.
     */
    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");
        String facebook_app_id = MJSDK_CommonMethod.getMetaDataValue(_activity, "facebook_app_id");
        String facebook_client_token = MJSDK_CommonMethod.getMetaDataValue(_activity, "facebook_client_token");
        String fb_login_protocol_scheme = MJSDK_CommonMethod.getMetaDataValue(_activity, "fb_login_protocol_scheme");
        AppLog.e(TAG, "---facebook_app_id: "+facebook_app_id+", facebook_client_token: "+facebook_client_token
                +", fb_login_protocol_scheme: "+fb_login_protocol_scheme);
        // If any of the three values is blank, the code reports 60101 with all three values and
        // returns before login or events are set up, so isThirdInit stays false.
        if (facebook_app_id.equals("") || facebook_client_token.equals("") || fb_login_protocol_scheme.equals("")) {
            MJSDK.onSDKError(60101, "---facebook_app_id: "+facebook_app_id+", facebook_client_token: "+facebook_client_token
                    +", fb_login_protocol_scheme: "+fb_login_protocol_scheme);
            return;
        }
        // The flag is set last, so it becomes true only after both login and event logging have
        // been set up.
        FaceBookLoginMgr.init();
        initFaceBookEvent();
        isThirdInit = true;
    }

    private void initFaceBookEvent(){
        FaceBookEvent.init(_activity);
        // Turns on the Facebook SDK's automatic app event logging and its collection of the
        // advertiser ID.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // Version that the host records for this component, given as the four-part number 0.1.2.0.
        return new MJSDK_FacebookLib_Version(0,1,2,0);
    }
}
