/*
 * Declares what a component library offers its manager: a version object, setup with an activity,
 * hooks around the activity's creation, and a call that starts third-party SDKs.
 */
package com.talvilin.sdk_common_lib.MJSDK_ComponentMgr;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

/**
 * The entry of one component lib, created and started by MJSDK_ComponentMgr.
 */
public interface _IMJSDK_ComponentInitDealer
{
    MJSDK_ComponentVersion creatLibVersion();

    boolean init(Activity activity);

    boolean initPreActivityCreate();

    boolean afterActivityCreate();

    void initThirdSdk();
}
