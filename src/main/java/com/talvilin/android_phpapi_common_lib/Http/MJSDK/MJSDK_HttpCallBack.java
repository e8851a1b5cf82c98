/*
 * Implemented by callers of MJSDK_HttpRequest.doPost, which calls one of these methods for each
 * request it sends.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

/**
 * The outcome of one HTTP request: the body of a 200, another status, or an I/O error.
 */
public interface MJSDK_HttpCallBack {
    void httpRequestSuc(String msg);

    void httpRequestFail(int code, String msg);

    void httpRequestException(int code, String msg);
}
