/*
 * init starts logging and registers the built-in sys dealers. It then creates, versions and
 * initializes each listed component in order. Finally it gives the third-party start only to
 * components whose init returned true. The kept dealer list and version map serve the later
 * activity hooks and version lookups, and init rebuilds both each time.
 */
package com.talvilin.sdk_common_lib.MJSDK_ComponentMgr;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_Common._AMJSDK_Common_BasicVersion;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_info;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_mjAdfrom;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_openUrl;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_vibrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the component libs. A game ships only the libs it uses, so each InitDealer is created by
 * class name and one the build does not hold is skipped. phpapi comes early, since the others report
 * their steps through it, and webview comes before mjacc, which opens its pages.
 */
public class MJSDK_ComponentMgr
{
    private static final String TAG = "MJSDK_ComponentMgr";

    /**
     * Order here is start order. Moving a lib ahead of one it relies on changes what is ready when
     * its init runs.
     */
    private static final String[] COMPONENT_INIT_DEALERS = {
            "com.talvilin.mjsdk_unity.MJSDK_UnityLib_InitDealer",
            "com.talvilin.android_resource_lib.MJSDK_AndroidResourceLib_InitDealer",
            "com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer",
            "com.talvilin.android_webview_lib.MJSDK_WebViewLib_InitDealer",
            "com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer",
            "com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer",
            "com.talvilin.android_applovin_lib.MJSDK_AndroidAppLovinLib_InitDealer",
            "com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLib_InitDealer",
            "com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer",
            "com.talvilin.android_jgpush_lib.MJSDK_JgPushLib_InitDealer",
            "com.talvilin.android_vk_lib.MJSDK_VkLib_InitDealer",
            "com.vellevan.android_mjacc_lib.MJSDK_MJaccLib_InitDealer",
    };

    private static MJSDK_ComponentMgr _g_instance = new MJSDK_ComponentMgr();

    private final List<_IMJSDK_ComponentInitDealer> _m_lInitDealers = new ArrayList<_IMJSDK_ComponentInitDealer>();
    private final Map<String, MJSDK_ComponentVersion> _m_mVersions = new HashMap<String, MJSDK_ComponentVersion>();

    public static MJSDK_ComponentMgr getInstance()
    {
        if(null == _g_instance)
        {
            _g_instance = new MJSDK_ComponentMgr();
        }

        return _g_instance;
    }

    /**
     * AppLog comes first: its log file exists only after AppLog.init.
     */
    public void init(Activity activity)
    {
        AppLog.init(activity);

        // These are registered before any component, so the sys orders answer even if every
        // component fails.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_info(activity));
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_mjAdfrom(activity));
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_openUrl(activity));
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_vibrator(activity));

        // Cleared so that a second init keeps no dealers or versions from the first.
        _m_lInitDealers.clear();
        _m_mVersions.clear();
        // Holds only the components whose init succeeded, for initThirdSdk in the second loop.
        List<_IMJSDK_ComponentInitDealer> passed = new ArrayList<_IMJSDK_ComponentInitDealer>();
        for(String className : COMPONENT_INIT_DEALERS)
        {
            _IMJSDK_ComponentInitDealer initDealer;
            try
            {
                // Needs an accessible no-argument constructor. A class that exists but is not an
                // init dealer fails the cast and is logged below as a create failure.
                initDealer = (_IMJSDK_ComponentInitDealer) Class.forName(className).getDeclaredConstructor().newInstance();
            }
            catch (ClassNotFoundException e)
            {
                Log.d(TAG, "Component not in this build: " + className);
                continue;
            }
            catch (Exception e)
            {
                AppLog.e(TAG, "Component create fail: " + className + ", " + e);
                continue;
            }
            // Added before init runs, so a failing component still gets the pre-activity and
            // after-activity hooks.
            _m_lInitDealers.add(initDealer);
            MJSDK_ComponentVersion version = initDealer.creatLibVersion();
            version.printVersion();
            // Versions are keyed by tag, so a later component with the same tag replaces the
            // earlier one.
            _m_mVersions.put(version.getTag(), version);
            // An exception from init is not caught here. It ends the loop, so later components are
            // not started.
            if(initDealer.init(activity))
            {
                passed.add(initDealer);
            }
            else
            {
                AppLog.e(TAG, "Component init fail: " + className);
            }
        }

        // Runs after every component's init, so third-party starts can rely on every lib being
        // initialized or skipped.
        for(_IMJSDK_ComponentInitDealer initDealer : passed)
        {
            initDealer.initThirdSdk();
        }
    }

    public _AMJSDK_Common_BasicVersion getComponentVersion(String componentTag)
    {
        // Returns null for a tag that no component registered in the last init.
        return _m_mVersions.get(componentTag);
    }

    /**
     * True only when every component's hook succeeds; each one is still called.
     */
    public boolean dealPreActivityCreate()
    {
        boolean result = true;
        for(_IMJSDK_ComponentInitDealer initDealer : _m_lInitDealers)
        {
            // Example: hooks returning true, false, true leave result false after the second hook
            // and still call the third.
            result &= initDealer.initPreActivityCreate();
        }
        return result;
    }

    public boolean dealAfterActivityCreate()
    {
        boolean result = true;
        for(_IMJSDK_ComponentInitDealer initDealer : _m_lInitDealers)
        {
            // Same rule as dealPreActivityCreate: every hook runs, and any false makes the result
            // false.
            result &= initDealer.afterActivityCreate();
        }
        return result;
    }
}
