/*
 * Runs one full session, from launch to share, with Robolectric and prints it instead of
 * asserting. ShadowLog.stream sends every log line to standard output, both the Unity messages and
 * the HYSDK calls, followed by the printed results of the WxAndroidLibs and WxPush helpers.
 * Nothing is checked, so the test fails only if a call throws.
 */
package com.RalroVio.ZhangMen;

import static org.robolectric.Shadows.shadowOf;

import com.gh.sdk.dto.Server;
import com.hy.sdk.HYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the part of Unity: Android launches MainActivity, then the game's scripts make their calls.
 * What reaches Unity is printed (tag UnitySendMessage). Run: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void playTheGame() {
		ShadowLog.stream = System.out;
		HYSDK.servers.add(new Server("Dragon Gate", "zhangmen", "S0012999", 1, "open", "localhost"));
		HYSDK.servers.add(new Server("Jade Peak", "zhangmen", "S0010001", 1, "new", "localhost"));
		Robolectric.buildActivity(MainActivity.class).setup();

		PlatformGD platform = PlatformManager.GetPlatform();
		platform.Login("");
		platform.SelectServer();
		// Item 1 is Jade Peak, which HYSDK then keeps as the chosen server.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		platform.CheckServer();
		platform.CommitExtendData("{\"scene\":\"enterServer\",\"roleId\":\"7\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}");
		// The HYSDK pay flag is never set here, so this payment is reported as failed.
		platform.Pay("{\"roleLevel\":\"12\"}");
		platform.ShareFacebook("{\"Name\":\"ZhangMen\",\"Title\":\"Join me\",\"Context\":\"A new sect\",\"SharedWebpage\":\"https://localhost/\"}");

		System.out.println("version: " + WxAndroidLibs.GetVersionName());
		WxAndroidLibs.CopyTextToClipboard("invite code 42");
		System.out.println("clipboard: " + WxAndroidLibs.GetTextFromClipboard());
		WxPush.InitPush("appKey", "appSecret", "channel");
		System.out.println("registration id: " + WxPush.GetRegistrationId());
		WxPush.AddLocalNotification("Daily", "Your gift is ready", "Gift", "3600", 1, 1);
		System.out.println("local notifications: " + WxPush.FindLocalNotifications("Daily").size());
	}
}
