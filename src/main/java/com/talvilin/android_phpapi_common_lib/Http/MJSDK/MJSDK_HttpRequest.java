/*
 * Sends form-encoded POST requests on a shared cached thread pool and reports each result to an
 * MJSDK_HttpCallBack. doPost builds the body on the caller's thread, then post opens the
 * connection, writes the body, reads the reply and picks the callback by status. read drains a
 * stream into UTF-8 text.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Form POSTs off the main thread. The callback runs on the request's worker thread.
 */
public class MJSDK_HttpRequest {
    private static final String TAG = "MJSDK_HttpRequest";
    /** An I/O error: the server could not be reached or did not answer. */
    public static final int NET_EXCEPTION_CODE = 30003;
    private static final int TIMEOUT_MS = 10000;
    /**
     * In a cached pool, idle threads are reused and new ones are made as needed, so concurrent
     * requests do not queue behind each other.
     */
    private static final ExecutorService _g_executor = Executors.newCachedThreadPool();

    public static void doPost(final String url, Map<String, Object> params, final MJSDK_HttpCallBack callBack) {
        // The body becomes a string before the hand-off, so the params map can change after doPost
        // returns without affecting this request.
        final String body = MJSDK_HttpCommonMethod.createFormParams(new JSONObject(params));
        _g_executor.execute(new Runnable() {
            @Override
            public void run() {
                post(url, body, callBack);
            }
        });
    }

    private static void post(String url, String body, MJSDK_HttpCallBack callBack) {
        HttpURLConnection connection = null;
        int status;
        String text;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream; getErrorStream may
            // return null, which gives empty text.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            text = in == null ? "" : read(in);
        } catch (Exception e) {
            AppLog.e(TAG, "doPost exception, url=" + url + ", e=" + e);
            // A failure to connect, write or read always maps to NET_EXCEPTION_CODE, so callers
            // cannot tell these failures apart by code.
            callBack.httpRequestException(NET_EXCEPTION_CODE, "url=" + url + ", " + e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Only an exact 200 counts as success; a 201 or 204 goes to httpRequestFail with its
        // status and text.
        if (status == HttpURLConnection.HTTP_OK) {
            callBack.httpRequestSuc(text);
        } else {
            callBack.httpRequestFail(status, text);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
