// Stand-in for Unity's UnityPlayer: UnitySendMessage keeps and prints what the SDK sends, so the
// engine side (a test, or the engine stand-in of the start command) can read it.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Each message as "objName.funcName msg", in the order sent. */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String objName, String funcName, String msg) {
        String line = objName + "." + funcName + " " + msg;
        synchronized (messages) {
            System.out.println("[UnitySendMessage] " + line);
            // No game object receives it, unlike in Unity.
            messages.add(line);
            messages.notifyAll();
        }
    }
}
