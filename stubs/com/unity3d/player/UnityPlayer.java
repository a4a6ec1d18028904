/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): it keeps the
 * current activity and logs each message sent to a Unity object under the tag UnitySendMessage.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	/**
	 * Only logs here; Unity would call the named method on that GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnitySendMessage", gameObject + "." + method + " " + message);
	}
}
