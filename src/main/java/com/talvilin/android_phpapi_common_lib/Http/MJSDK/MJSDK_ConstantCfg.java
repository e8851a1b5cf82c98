/*
 * Numbers that pick which app secret signs a request; the comment after each names the server it
 * belongs to.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

/**
 * Which secret signs a request: getSign takes one of these.
 */
public class MJSDK_ConstantCfg {
    public static final int app_secret_type_1 = 1; // login server
    public static final int app_secret_type_2 = 2; // tool server
    public static final int app_secret_type_3 = 3; // buried (trace) server
}
