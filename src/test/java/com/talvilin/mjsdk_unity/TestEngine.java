/*
 * Drives MainActivity as the engine would, for tests. start resets the shared state and builds a
 * fresh activity. send and sendWithId pack mainOrder, subOrder, callbackId and args into one JSON
 * string for unityCallFunc. receipt, receipts, find and findOrNull then scan the lines collected
 * in UnityPlayer.messages, each a function name, one space and a JSON body. Scanning first idles
 * the Robolectric main looper so posted answers get delivered. start must run before any send,
 * because the other methods read the activity and controller it makes.
 */
package com.talvilin.mjsdk_unity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.unity3d.player.UnityPlayer;

import standin.ApiServerStandIn;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The engine's side in tests: starts MainActivity as the host does, sends unityCallFunc messages
 * and reads what comes back through UnityPlayer.UnitySendMessage.
 */
public class TestEngine {
    /**
     * Never reset, so callbackIds stay unique across all tests in one JVM, and 0 is never handed
     * out.
     */
    private static long nextCallbackId = 1;
    /** The controller of the activity the last start made. */
    public static ActivityController<MainActivity> controller;

    /** Starts the app afresh; listeners and messages of an earlier test are dropped. */
    public static MainActivity start() {
        try {
            // A server already running makes this return at once, so accounts and tokens it issued
            // carry over between tests. An IOException such as a taken port fails the test.
            ApiServerStandIn.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Clearing the shared results and messages keeps an answer left from an earlier test from
        // matching a new callbackId.
        MJSDK_Activity_Result.activityResultObjs.clear();
        // Taken under the same lock the readers below hold.
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
        // setup() takes the activity through create, start and resume. The controller is kept so
        // tests can later pause it, give it a new intent and resume it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Sends a message and returns its callbackId. */
    public static long send(MainActivity activity, String mainOrder, String subOrder, String args) {
        long callbackId = nextCallbackId++;
        sendWithId(activity, mainOrder, subOrder, args, callbackId);
        return callbackId;
    }

    /**
     * args goes in as a quoted string, not a nested object. The call runs on the test thread, so
     * any work the activity posts to the main looper waits for a later idle.
     */
    public static void sendWithId(MainActivity activity, String mainOrder, String subOrder, String args, long callbackId) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("mainOrder", mainOrder);
            msg.put("subOrder", subOrder);
            msg.put("callbackId", callbackId);
            msg.put("args", args);
            activity.unityCallFunc(msg.toString());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a message and waits for its ReceivePlatformReceipt. */
    public static JSONObject call(MainActivity activity, String mainOrder, String subOrder, String args) {
        // Blocks for up to 10 s and fails the test when no receipt with this callbackId shows up.
        return receipt(send(activity, mainOrder, subOrder, args));
    }

    /** The ReceivePlatformReceipt for callbackId, waiting up to 10 s. */
    public static JSONObject receipt(long callbackId) {
        return find("MJSDK.ReceivePlatformReceipt", "callbackId", callbackId);
    }

    /** Every ReceivePlatformReceipt for callbackId so far, after running what the main looper holds. */
    public static java.util.List<JSONObject> receipts(long callbackId) throws JSONException {
        // Unlike receipt, this never waits: it runs what is posted once and returns what is there,
        // which lets a test count repeated answers.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<JSONObject> found = new java.util.ArrayList<JSONObject>();
        synchronized (UnityPlayer.messages) {
            for (String line : UnityPlayer.messages) {
                if (line.startsWith("MJSDK.ReceivePlatformReceipt ")) {
                    JSONObject json = new JSONObject(line.substring("MJSDK.ReceivePlatformReceipt ".length()));
                    // A receipt without callbackId makes getLong throw out of this method, whereas
                    // findOrNull skips lines it cannot read.
                    if (json.getLong("callbackId") == callbackId) {
                        found.add(json);
                    }
                }
            }
        }
        return found;
    }

    /** The first message to funcName ("MJSDK.onMJPhoneError", ...) whose key has the value. */
    public static JSONObject find(String funcName, String key, Object value) {
        JSONObject found = findOrNull(funcName, key, value, 10000);
        if (found == null) {
            fail("no " + funcName + " with " + key + "=" + value + " in " + UnityPlayer.messages);
        }
        return found;
    }

    /**
     * Returns the first matching line in arrival order, or null once waitMs has passed. The
     * do-while scans at least once even when waitMs is 0.
     */
    public static JSONObject findOrNull(String funcName, String key, Object value, long waitMs) {
        long end = System.currentTimeMillis() + waitMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                for (String line : UnityPlayer.messages) {
                    if (!line.startsWith(funcName + " ")) {
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(line.substring(funcName.length() + 1));
                        // Both sides are compared as text. For value 5L, "5" equals optString of
                        // {"callbackId":5}. A missing key gives "", which only an empty value
                        // matches.
                        if (String.valueOf(value).equals(json.optString(key))) {
                            return json;
                        }
                    } catch (JSONException e) {
                        // not a JSON message
                    }
                }
                try {
                    // wait releases the lock for up to 20 ms so new messages can be added, then
                    // the loop idles the looper and rescans from the start.
                    UnityPlayer.messages.wait(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
