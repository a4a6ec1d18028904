/*
 * Robolectric tests that launch MainActivity, drive the shared platform object and check its
 * output. Messages to Unity are read back from the log tag UnitySendMessage, and calls reaching
 * HYSDK are read from its own tag. HYSDK lists HYSDK.servers and answers pay from a static flag,
 * so launch refills that list before every test. Tests that need a signed-in user and a server
 * call Login first.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.gh.sdk.dto.Server;
import com.hy.sdk.HYSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformGDTest {

	private MainActivity activity;
	private PlatformGD platform;

	@Before
	public void launch() {
		// The list is static and outlives each test, so it is cleared before the two servers are
		// added.
		HYSDK.servers.clear();
		// Servercode S0012999 is what the login test later sees as DistrictId 2999 and port 43300.
		HYSDK.servers.add(new Server("First", "zm", "S0012999", 1, "open", "localhost"));
		HYSDK.servers.add(new Server("Second", "zm", "S0010001", 2, "full", "localhost"));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		platform = PlatformManager.GetPlatform();
	}

	/** The last message of this name that reached Unity, or null. */
	static String toUnity(String method) {
		// Messages are matched as WxPlatformEvt.<method> followed by a space. The loop keeps the
		// last match, and jsonToUnity fails if none was found.
		String prefix = "WxPlatformEvt." + method + " ";
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
			if (item.msg.startsWith(prefix)) found = item.msg.substring(prefix.length());
		}
		return found;
	}

	static JSONObject jsonToUnity(String method) throws Exception {
		return new JSONObject(toUnity(method));
	}

	private static List<String> sdkLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HYSDK")) messages.add(item.msg);
		return messages;
	}

	@Test
	public void launchStartsTheSdkSoLoginAnswers() throws Exception {
		platform.Login("");
		assertEquals("Success", jsonToUnity("OnLoginCallback").getString("ErrCode"));
	}

	@Test
	public void loginSendsUserAndServer() throws Exception {
		platform.Login("");
		JSONObject msg = jsonToUnity("OnLoginCallback");
		assertFalse(msg.getString("openId").isEmpty());
		assertFalse(msg.getString("openKey").isEmpty());
		assertFalse(msg.getString("accessToken").isEmpty());
		// HYSDK.servers was just refilled with new Server objects, and Server keeps Object's
		// identity equals. A server chosen in an earlier test is therefore no longer in the list,
		// and login falls back to the first one, First.
		assertEquals("First", msg.getString("ServerName"));
		assertEquals("zm", msg.getString("DisName"));
		assertEquals("2999", msg.getString("DistrictId"));
		assertEquals("1", msg.getString("Status"));
		assertEquals("open", msg.getString("Label"));
		assertEquals("https://localhost:43300", msg.getString("WebAddr"));
		assertEquals("localhost", msg.getString("LocalGameServerAddr"));
	}

	@Test
	public void loginWithoutServerSendsNoDistrict() throws Exception {
		HYSDK.servers.clear();
		platform.Login("");
		JSONObject msg = jsonToUnity("OnLoginCallback");
		assertEquals("Success", msg.getString("ErrCode"));
		assertFalse(msg.has("DistrictId"));
	}

	@Test
	public void chooseServerSetsPortsByDistrict() {
		// Each row holds a servercode, then WebAddr, PayAddr and SpeechAddr. The district sets the
		// base port (2999 gives 43300, 2998 gives 42300, 0001 gives 44300); pay adds 40 and speech
		// adds 70 over http.
		String[][] expected = {
				{ "S0012999", "https://h:43300", "https://h:43340", "http://h:43370" },
				{ "S0012998", "https://h:42300", "https://h:42340", "http://h:42370" },
				{ "S0010001", "https://h:44300", "https://h:44340", "http://h:44370" } };
		for (String[] ports : expected) {
			PlatformMsgParser msg = new PlatformMsgParser();
			platform.ChooseServer(new Server("n", "g", ports[0], 0, "", "h"), msg);
			assertEquals(ports[1], msg.ReadValue("WebAddr", null));
			assertEquals(ports[2], msg.ReadValue("PayAddr", null));
			assertEquals(ports[3], msg.ReadValue("SpeechAddr", null));
		}
	}

	@Test
	public void selectServerSendsTheOnePicked() throws Exception {
		platform.Login("");
		platform.SelectServer();
		// Item 1 is Second, since the dialog lists names in list order. The click makes HYSDK
		// remember it and call the listener.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		JSONObject msg = jsonToUnity("OnSelectServerCallback");
		assertEquals("Second", msg.getString("ServerName"));
		assertEquals("0001", msg.getString("DistrictId"));
		assertEquals("https://localhost:44300", msg.getString("WebAddr"));
	}

	@Test
	public void checkServerAnswers() throws Exception {
		platform.Login("");
		// HYSDK.checkServer answers only when the serverCode it gets matches a listed server. With
		// no match, no OnCheckServerCallback would arrive and jsonToUnity would fail.
		platform.CheckServer();
		assertEquals("Success", jsonToUnity("OnCheckServerCallback").getString("ErrCode"));
	}

	@Test
	public void memberCenterLogoutReachesUnity() throws Exception {
		platform.Login("");
		platform.EnterMemberCenter();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers a button's click through a Handler on the main looper, so the queue
		// is run before the logout reply is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Success", jsonToUnity("OnLoginOutCallback").getString("ErrCode"));
	}

	@Test
	public void loginOutReachesUnity() throws Exception {
		platform.Login("");
		platform.LoginOut();
		assertEquals("Success", jsonToUnity("OnLoginOutCallback").getString("ErrCode"));
	}

	@Test
	public void payIsFailedUnlessPaid() throws Exception {
		platform.Pay("{\"roleLevel\":\"12\"}");
		assertEquals("Failed", jsonToUnity("OnPayCallback").getString("ErrCode"));
		HYSDK.setPaidForTest(true);
		// try/finally puts the static flag back even if Pay throws, so later tests still see
		// unpaid.
		try {
			platform.Pay("{\"roleLevel\":\"12\"}");
		} finally {
			HYSDK.setPaidForTest(false);
		}
		assertEquals("Success", jsonToUnity("OnPayCallback").getString("ErrCode"));
	}

	@Test
	public void shareSucceedsOnlyWithLinkOrImage() {
		platform.ShareFacebook("{\"Name\":\"zm\",\"Title\":\"T\",\"Context\":\"C\",\"SharedWebpage\":\"https://localhost/\",\"SharedImagePath\":\"\"}");
		// The link alone is enough for HYSDK.facebookShare to start an ACTION_SEND intent and
		// report 1. The platform turns that into a toast and the OnSharedResult message.
		assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("success", toUnity("OnSharedResult"));
		// With no SharedWebpage and no SharedImagePath, HYSDK reports 0 without starting anything,
		// which gives the other toast and failed.
		platform.ShareFacebook("{\"Name\":\"zm\",\"Title\":\"T\",\"Context\":\"C\"}");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertEquals("failed", toUnity("OnSharedResult"));
	}

	@Test
	public void roleDataReachesTheSdk() {
		platform.CommitExtendData("{\"scene\":\"createRole\",\"roleId\":\"7\",\"roleName\":\"Hero\"}");
		platform.CommitExtendData("{\"scene\":\"enterServer\",\"roleId\":\"7\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
		platform.CommitExtendData("{\"scene\":\"guideFinish\"}");
		// These two take the role id from the key roledId, while CommitExtendData takes it from
		// roleId.
		platform.CreateNewRole("{\"roledId\":\"8\",\"roleName\":\"Mage\"}");
		platform.SaveRole("{\"roledId\":\"8\",\"roleName\":\"Mage\",\"roleLevel\":\"4\"}");
		List<String> log = sdkLog();
		assertTrue(log.contains("newRoleName 7 Hero"));
		assertTrue(log.contains("saveRoleName 7 Hero 3"));
		assertTrue(log.contains("appsFlyerEvent af_tutorial_completion null"));
		assertTrue(log.contains("newRoleName 8 Mage"));
		assertTrue(log.contains("saveRoleName 8 Mage 4"));
	}

	@Test
	public void levelUpSendsAnEventOnlyAtTenTwentyThirty() {
		// Levels 9 and 40 send nothing; only 10, 20 and 30 become af_level_achieved_ events, in
		// call order.
		for (String level : new String[] { "9", "10", "20", "30", "40" }) {
			platform.CommitExtendData("{\"scene\":\"levelUp\",\"roleId\":\"7\",\"roleLevel\":\"" + level + "\"}");
		}
		List<String> events = new ArrayList<String>();
		for (String line : sdkLog()) {
			if (line.startsWith("appsFlyerEvent")) events.add(line.split(" ")[1]);
		}
		assertEquals("[af_level_achieved_10, af_level_achieved_20, af_level_achieved_30]", events.toString());
	}

	@Test
	public void gotogoogleplayOpensTheStorePage() {
		platform.Gotogoogleplay("");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.vending", intent.getComponent().getPackageName());
		assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", intent.getComponent().getClassName());
		assertEquals("market://details?id=com.RalroVio.ZhangMen", intent.getDataString());
	}

	@Test
	public void onlyTheSdkStartResultReachesHandlerStart() {
		// First the right request code with a wrong result, then a wrong code with the right
		// result. Neither reaches handlerStart, which would have logged it.
		activity.onActivityResult(9401, 0, null);
		activity.onActivityResult(1, -9501, null);
		assertTrue(sdkLog().isEmpty());
		activity.onActivityResult(9401, -9501, null);
		assertEquals("[handlerStart 9401 -9501]", sdkLog().toString());
	}
}
