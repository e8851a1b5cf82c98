/*
 * Names the Google component's version by passing the four numbers a caller gives, under a fixed
 * name, to MJSDK_ComponentVersion.
 */
package com.talvilin.android_google_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_GoogleLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_GoogleLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_Google", major, minor, build, fix);
    }
}
