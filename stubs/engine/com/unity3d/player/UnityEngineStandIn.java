// Stand-in for the Unity engine, for the README's start command: under Robolectric as the host, it
// starts MainActivity, reads engine messages (one unityCallFunc JSON a line) from the file named by
// -Dmessages, passes each to MainActivity.unityCallFunc, waits for its answer, and prints every
// UnityPlayer.UnitySendMessage. Its name keeps it out of the default test run.
package com.unity3d.player;

import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UnityEngineStandIn {
    @Test
    public void run() throws Exception {
        String file = System.getProperty("messages", "stubs/engine_messages.txt");
        MainActivity activity = TestEngine.start();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("[unityCallFunc] " + line);
            activity.unityCallFunc(line);
            long callbackId = 0;
            try {
                callbackId = new JSONObject(line).optLong("callbackId");
            } catch (JSONException e) {
                // a line the app can't read either is answered with 10100 and waited for as callbackId 0
            }
            if (callbackId != 0) {
                TestEngine.findOrNull("MJSDK.ReceivePlatformReceipt", "callbackId", callbackId, 10000);
            } else {
                TestEngine.findOrNull("", "", "", 200);
            }
        }
    }
}
