/*
 * Names this lib's version record MJSDK_Unity and passes the four numbers to
 * MJSDK_ComponentVersion unchanged.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_Unity_Version extends MJSDK_ComponentVersion {
    public MJSDK_Unity_Version(int major, int minor, int build, int fix) {
        super("MJSDK_Unity", major, minor, build, fix);
    }
}
