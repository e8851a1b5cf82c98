/*
 * Names this lib's version record MJSDK_Vk and hands the four numbers to MJSDK_ComponentVersion.
 */
package com.talvilin.android_vk_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_VkLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_VkLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_Vk", major, minor, build, fix);
    }
}
