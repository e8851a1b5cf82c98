// Stand-in for Unity's UnityPlayerActivity: the engine is not part of this project. Here it is a
// plain Activity, so MainActivity starts as the host starts it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
