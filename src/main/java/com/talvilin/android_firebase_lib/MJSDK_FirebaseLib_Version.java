/*
 * Names the Firebase component's version by passing its fixed name and four number parts to
 * MJSDK_ComponentVersion.
 */
package com.talvilin.android_firebase_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_FirebaseLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_FirebaseLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_Firebase", major, minor, build, fix);
    }
}
