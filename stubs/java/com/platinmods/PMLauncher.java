// Stand-in for the PMLauncher that the shipped MainActivity starts first: it only notes the call.
package com.platinmods;

import android.app.Activity;
import android.util.Log;

public class PMLauncher {
    public static void init(Activity activity) {
        Log.d("PMLauncher", "init " + activity.getClass().getName());
    }
}
