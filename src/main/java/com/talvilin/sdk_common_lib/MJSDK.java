/*
 * Offers static entry points that tie the host activity, the component manager, the message
 * dispatcher and an engine-side handle together. init must come first: it stores the handle and
 * the activity, prints the common library version, and initialises the component manager with the
 * activity. Messages from the engine go through dealMsg to the dispatcher, which routes them to
 * sub-dealers added with regMsgDealer. Errors and messages toward the engine go through the stored
 * handle. The two lifecycle hooks let components run work before and after the activity is
 * created.
 */
package com.talvilin.sdk_common_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common._AMJSDK_Common_BasicVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_ComponentMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK
{
    /**
     * Set only by init; until then the error and send methods log and drop their input instead of
     * reaching the engine.
     */
    private static _IMJSDK_CommonLib_Handle _m_clhCommonLibHandle = null;
	private static Activity mainActivity;

    public static boolean dealAfterActivityInit()
    {
        return MJSDK_ComponentMgr.getInstance().dealAfterActivityCreate();
    }

    public static boolean dealMsg(String mainOrder, String subOrder, String arg, _IMJSDK_MsgCommiter commiter)
    {
        return MJSDK_MsgDispather.getInstance().dealMsg(mainOrder, subOrder, arg, commiter);
    }

    public static boolean dealPreActivityInit()
    {
        return MJSDK_ComponentMgr.getInstance().dealPreActivityCreate();
    }

    public static _AMJSDK_Common_BasicVersion getComponentVersion(String componentTag)
    {
        return MJSDK_ComponentMgr.getInstance().getComponentVersion(componentTag);
    }

	/**
	 * Returns null until init has run.
	 */
	public static Activity getMainActivity(){
		return mainActivity;
	}

    public static void init(_IMJSDK_CommonLib_Handle commonLibHandle, Activity activity){
        _m_clhCommonLibHandle = commonLibHandle;
		mainActivity = activity;

        //打印版本号
        MJSDK_Common_Version.getInstance().printVersion();

		// Runs after the handle and activity are stored, so components set up here can already use
		// getMainActivity and send to the engine.
		MJSDK_ComponentMgr.getInstance().init(activity);

    }

    public static void onSDKError(int errCode, String errMsg)
    {
        if(null == _m_clhCommonLibHandle)
        {
            Log.e("MJSDK_Common", "CommonLib Handle is null!");
            return;
        }
        _m_clhCommonLibHandle.onSDKError(errCode, errMsg);
    }

    public static void onSDKErrorByProxy(int errCode, String errMsg)
    {
        if(null == _m_clhCommonLibHandle)
        {
            Log.e("MJSDK_Common", "onSDKErrorByProxy CommonLib Handle is null!");
            return;
        }
        _m_clhCommonLibHandle.onSDKErrorByProxy(errCode, errMsg);
    }

    public static void regMsgDealer(_AMJSDK_MsgSubDealer subDealer)
    {
        MJSDK_MsgDispather.getInstance().regSubDealer(subDealer);
    }

    public static void sendMsgToEngine(String mainOrder, String subOrder, String arg)
    {
        if(null == _m_clhCommonLibHandle)
        {
            Log.e("MJSDK_Common", "CommonLib Handle is null!");
            return;
        }
        _m_clhCommonLibHandle.sendMsgToEngine(mainOrder, subOrder, arg);
    }

    public static void sendMsgToEngineByProxy(String mainOrder, String subOrder, String arg)
    {
        if(null == _m_clhCommonLibHandle)
        {
            Log.e("MJSDK_Common", "CommonLib Handle is null!");
            return;
        }
        _m_clhCommonLibHandle.sendMsgToEngineByProxy(mainOrder, subOrder, arg);
    }
}
