/*
 * Static entry point shared by the activity and Unity scripts. The platform object is built once,
 * when the class is first loaded, so every GetPlatform call returns the same instance. Each
 * callback forwards its text unchanged through UnitySendMessage, with no check or parsing.
 */
package com.RalroVio.ZhangMen;

import com.unity3d.player.UnityPlayer;

/**
 * Unity's way in: the one platform of the game, and the results sent back to the Unity object
 * WxPlatformEvt under the callback's own name.
 */
public class PlatformManager {

	private static final PlatformGD mPlatform = new PlatformGD();

	public static PlatformGD GetPlatform() {
		return mPlatform;
	}

	public static void OnLoginCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnLoginCallback", msg);
	}

	public static void OnPayCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnPayCallback", msg);
	}

	public static void OnLoginOutCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnLoginOutCallback", msg);
	}

	public static void OnSelectServerCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnSelectServerCallback", msg);
	}

	public static void OnCheckServerCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnCheckServerCallback", msg);
	}
}
