/*
 * Only sdkRequestSuc takes a result; failures and exceptions carry just a code and message text.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

/**
 * The outcome of a server request, as MJSDK_RequestManager reads the reply: its code, the whole
 * reply text, and its "result" (null when absent).
 */
public interface MJSDK_SdkCallBack {
    void sdkRequestSuc(int code, String msg, String result);

    void sdkRequestFail(int code, String msg);

    void sdkRequestException(int code, String msg);
}
