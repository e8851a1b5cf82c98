package com.talvilin.android_vk_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.android_vk_lib.MsgDealer.MJSDK_VkLib_Msg_vk_userInfo;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_VkLib_InitDealer implements _IMJSDK_ComponentInitDealer  {


    /**
     * Read by VkMgr.doLogin and initThirdSdk; it stays null until init runs.
     */
    public static Activity _activity;
    public static MJSDK_VkLib_Activity_Result _activityResult;
    private final static String TAG = "MJSDK_VkLib_InitDealer";
    /**
     * Becomes true only when initThirdSdk accepts the app id.
     */
    public static boolean isThirdSdkInit = false;


    @Override
    public MJSDK_ComponentVersion creatLibVersion(){

        return new MJSDK_VkLib_Version(0, 1, 0, 4);
    }


    public boolean init(Activity activity){

        Log.d("MJSDK_VkLib", "start init Vk Lib");

           _activity = activity;



        // Both version checks run before any registration, so a failed check leaves neither the
        // listener nor the dealer registered.
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 2, 8)){

            Log.e("MJSDK_VkLib", "Vk Lib judge Common Lib Version Fail!");

            //操作失败通用处理
            MJSDK.onSDKError(10002, "CommonLib");

            MJSDK_Common_Version.getInstance().printVersion();

            return false;
        }

        if(!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 0, 3)) {

            Log.e("MJSDK_VkLib", "Vk Lib judge Resource Lib Version Fail!");

            //操作失败通用处理
            MJSDK.onSDKError(10002, "ResourceLib");

            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        // 注册 Activity 回调
        _activityResult = new MJSDK_VkLib_Activity_Result();
        // Without this entry, activity results would not reach MJSDK_VkLib_Activity_Result, and VK
        // login results would never get to VkMgr.
        MJSDK_Activity_Result.activityResultObjs.add(_activityResult);

        // 注册业务接口
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_VkLib_Msg_vk_userInfo());

        return true;
    }

    public boolean initPreActivityCreate(){
        Log.e("MJSDK_VkLib", "init pre activity create");

        return true;
    }

    public boolean afterActivityCreate(){
        Log.e("MJSDK_VkLib", "after pre activity create");

        return true;
    }

    public void initThirdSdk(){

        AppLog.e(TAG, "---initThirdSdk---");

        // Reads through _activity, so init must have stored the Activity first.
        String devId = MJSDK_CommonMethod.getMetaDataValue(MJSDK_VkLib_InitDealer._activity, "vk_appId");
        AppLog.e(TAG, "---vk_appId: " + devId);
        // An empty value or the literal 1234567890 raises error 40401 carrying the value, and
        // isThirdSdkInit then stays false.
        if(devId.equals("") || devId.equals("1234567890"))
        {
            MJSDK.onSDKError(40401, "---vk_appId: " + devId);
        }
        else {
            isThirdSdkInit = true;
        }
    }

}
