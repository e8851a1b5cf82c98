/*
 * Names the Facebook component's version by passing its fixed name and four number parts to
 * MJSDK_ComponentVersion.
 */
package com.talvilin.android_facebook_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_FacebookLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_FacebookLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_Facebook", major, minor, build, fix);
    }
}
