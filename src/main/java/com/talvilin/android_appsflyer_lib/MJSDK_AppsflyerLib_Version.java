/*
 * Names the AppsFlyer component's version by passing its fixed name and four number parts to
 * MJSDK_ComponentVersion.
 */
package com.talvilin.android_appsflyer_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_AppsflyerLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_AppsflyerLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_Appsflyer", major, minor, build, fix);
    }
}
