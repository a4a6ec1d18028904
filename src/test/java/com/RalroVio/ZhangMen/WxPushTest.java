/*
 * Robolectric tests of WxPush: registration and the on/off switch, tags, local notifications and a
 * custom notification layout. launch() calls InitPush before every test, so each one starts
 * registered. The methods are static except GetTags, which is read through a new WxPush.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;

import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxPushTest {

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WxPush.InitPush("key", "secret", "channel");
	}

	@Test
	public void pushSetupRegistersAndFollowsTheCalls() {
		assertFalse(WxPush.GetRegistrationId().isEmpty());
		assertTrue(WxPush.IsEnabled());
		WxPush.Disable();
		assertFalse(WxPush.IsEnabled());
		WxPush.Enable();
		assertTrue(WxPush.IsEnabled());
		// SetAlias and SetNoDisturbMode are only called; nothing here checks their effect.
		WxPush.SetAlias("player7");
		WxPush.SetNoDisturbMode(23, 0, 7, 0);
		WxPush.AddTag("a");
		WxPush.AddTag("b");
		WxPush.DelTag("a");
		assertEquals("[b]", new WxPush().GetTags().toString());
		// UpdateTag replaces the whole tag set rather than adding to it, so [b] becomes [c].
		WxPush.UpdateTag("c");
		assertEquals("[c]", new WxPush().GetTags().toString());
		WxPush.ResetTags();
		assertTrue(new WxPush().GetTags().isEmpty());
	}

	@Test
	public void localNotificationsAreKeptOncePerTitle() {
		WxPush.AddLocalNotification("Daily", "gift", "gift", "3600", 1, 1);
		String id = WxPush.FindLocalNotifications("Daily").get(0).getId();
		// A second notification with the same title is not added as a new one: the count stays 1
		// and the first id is kept.
		WxPush.AddLocalNotification("Daily", "bigger gift", "gift", "7200", 1, 1);
		assertEquals(1, WxPush.FindLocalNotifications("Daily").size());
		assertEquals(id, WxPush.FindLocalNotifications("Daily").get(0).getId());
		WxPush.AddLocalNotification("Weekly", "boss", "boss", "3600", 1, 7);
		assertEquals(2, WxPush.FindAllLocalNotifications().size());
		WxPush.DeleteLocalNotificationByTitle("Daily");
		assertTrue(WxPush.FindLocalNotifications("Daily").isEmpty());
		assertEquals(1, WxPush.FindAllLocalNotifications().size());
		WxPush.ClearLocalNotifications();
		assertTrue(WxPush.FindAllLocalNotifications().isEmpty());
	}

	@Test
	public void customUIShowsTheMessageInTheLayout() {
		// The arguments are the layout and the view ids that receive the title and the text,
		// followed by two more ids. The handler's notification uses that layout and fills text1
		// with the title and text2 with the text.
		WxPush.SetPushCustomUI(android.R.layout.two_line_list_item, android.R.id.text1, android.R.id.text2, android.R.id.icon, android.R.id.icon1);
		UMessage msg = new UMessage();
		msg.title = "Title";
		msg.text = "Text";
		Notification notification = WxPush.mMessageHandler.getNotification(activity, msg);
		assertEquals(android.R.layout.two_line_list_item, notification.contentView.getLayoutId());
		View view = notification.contentView.apply(activity, new FrameLayout(activity));
		assertEquals("Title", ((TextView) view.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Text", ((TextView) view.findViewById(android.R.id.text2)).getText().toString());
	}
}
