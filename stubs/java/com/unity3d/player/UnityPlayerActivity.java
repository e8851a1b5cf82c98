// Stand-in for Unity's UnityPlayerActivity: the engine is not part of this project. Here it is a
// plain Activity, so MainActivity starts as the host starts it; like Unity's, it takes a new intent
// (a deep link) as its intent.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
