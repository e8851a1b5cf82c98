/*
 * Ties the fixed component name "MJSDK_MJacc" to whichever four version numbers the caller passes.
 */
package com.vellevan.android_mjacc_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_MJaccLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_MJaccLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_MJacc", major, minor, build, fix);
    }
}
