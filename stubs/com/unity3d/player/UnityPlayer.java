// Stand-in for the Unity engine's side of UnitySendMessage; the Unity engine is not to be had here.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /** Logs one line on tag "Unity": gameObject.methodName(message). */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
