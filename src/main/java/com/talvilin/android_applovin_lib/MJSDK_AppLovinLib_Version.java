/*
 * Names the AppLovin component's version by passing its fixed name and four number parts to
 * MJSDK_ComponentVersion.
 */
package com.talvilin.android_applovin_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_AppLovinLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_AppLovinLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_AppLovin", major, minor, build, fix);
    }
}
