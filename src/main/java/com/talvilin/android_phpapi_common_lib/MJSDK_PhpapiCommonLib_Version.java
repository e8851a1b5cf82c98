/*
 * Names this lib's version record MJSDK_PhpapiCommon and passes the four version numbers unchanged
 * to MJSDK_ComponentVersion.
 */
package com.talvilin.android_phpapi_common_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_PhpapiCommonLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_PhpapiCommonLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_PhpapiCommon", major, minor, build, fix);
    }
}
