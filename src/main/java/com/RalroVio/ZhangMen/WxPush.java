/*
 * Static wrapper around the Umeng PushAgent that keeps the agent, device token, channel and
 * context in static fields shared by all methods. InitPush must run first, because most other
 * methods call mPushAgent without a null check. The device token arrives later through the
 * registration callback, and GetRegistrationId falls back to UmengRegistrar until it does. A
 * custom notification handler from SetPushCustomUI is attached at once if the agent exists, or
 * otherwise by the next InitPush. Local notifications are matched by title, so the convenience
 * overload updates existing ones instead of adding duplicates.
 */
package com.RalroVio.ZhangMen;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.local.UmengLocalNotification;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class WxPush {
	
	static PushAgent mPushAgent = null;
	static String mDeviceToken;
	static UmengMessageHandler mMessageHandler = null;

	static String mChannelId;
	static Context mContext;
	
	/**
	 * Binds the agent to the current activity, sets key, secret and channel, enables push with a
	 * callback that caches the device token, and marks app start. It then turns off notifications
	 * while in the foreground, passes 0 as the display count and disables debug mode. A handler
	 * stored earlier by SetPushCustomUI is attached last.
	 */
	public static void InitPush(String appKey, String appSecret, String channelId) {
    	
		mContext = UnityPlayer.currentActivity;
    	mChannelId = channelId;
    	
    	mPushAgent = PushAgent.getInstance(mContext);
    	mPushAgent.setAppkeyAndSecret(appKey, appSecret);
    	mPushAgent.setMessageChannel(channelId);
    	mPushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(final String deviceToken) {
            	mDeviceToken = deviceToken;
            }
        });
    	mPushAgent.onAppStart();
    	SetNotificaitonOnForeground(false);
    	SetDisplayNotificationNumber(0);
    	mPushAgent.setDebugMode(false);
    	
    	if (mMessageHandler != null)
    		mPushAgent.setMessageHandler(mMessageHandler);
    }

	public static void Enable() {
		mPushAgent.enable();
	}

	public static void Disable() {
		mPushAgent.disable();
	}
	
	public static boolean IsEnabled() {
		return mPushAgent.isEnabled();
	}
		
	/**
	 * Returns the cached token when it is non-empty; otherwise it asks UmengRegistrar and caches
	 * whatever comes back.
	 */
	public static String GetRegistrationId() {
		if (mDeviceToken != null && mDeviceToken.length() != 0)
			return mDeviceToken;
		mDeviceToken = UmengRegistrar.getRegistrationId(mContext);
		return mDeviceToken;
	}
	
	public static void SetAlias(String alias, String aliasType) {
		mPushAgent.setAlias(alias, aliasType);
	}
	
	/**
	 * The channel id given to InitPush becomes the alias type.
	 */
	public static void SetAlias(String alias) {
		mPushAgent.setAlias(alias, mChannelId);
	}
	
	public static void SetNoDisturbMode(int startH, int startM, int endH, int endM) {
		mPushAgent.setNoDisturbMode(startH, startM, endH, endM);
	}
	
	public static void SetDisplayNotificationNumber(int number) {
		mPushAgent.setDisplayNotificationNumber(number);
	}
	
	public static void SetNotificaitonOnForeground(boolean status) {
		mPushAgent.setNotificaitonOnForeground(status);
	}
	
	/**
	 * Each tag call catches and prints any exception, a missing agent included, instead of
	 * throwing.
	 */
	public static void AddTag(String tag) {
		try {
			mPushAgent.getTagManager().add(tag);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void DelTag(String tag) {
		try {
			mPushAgent.getTagManager().delete(tag);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void UpdateTag(String tag) {
		try {
			mPushAgent.getTagManager().update(tag);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void ResetTags() {
		try {
			mPushAgent.getTagManager().reset();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An instance method, unlike the rest, so callers need a WxPush object; returns null if
	 * listing fails.
	 */
	public List<String> GetTags() {
		List<String> tags = null;
		try {
			tags = mPushAgent.getTagManager().list();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return tags;
	}
	
	public static void AddLocalNotification(UmengLocalNotification notification) {
		mPushAgent.addLocalNotification(notification);
	}

	public static void UpdateLocalNotification(UmengLocalNotification notification) {
		mPushAgent.updateLocalNotification(notification);
	}

	public static void DeleteLocalNotification(String id) {
		mPushAgent.deleteLocalNotification(id);
	}
	
	/**
	 * Deletes every local notification with a matching title, one id at a time; nothing happens
	 * when none match.
	 */
	public static void DeleteLocalNotificationByTitle(String title) {
		List<UmengLocalNotification> localNotifications = FindLocalNotifications(title);
		if (localNotifications == null || localNotifications.isEmpty()) return;
		for (UmengLocalNotification notification : localNotifications) {
			DeleteLocalNotification(notification.getId());
		}
	}

	public static void ClearLocalNotifications() {
		mPushAgent.clearLocalNotifications();
	}

	public static UmengLocalNotification FindLocalNotification(String id) {
		return mPushAgent.findLocalNotification(id);
	}
	
	public static List<UmengLocalNotification> FindLocalNotifications(String title) {
		return mPushAgent.findLocalNotifications(title);
	}

	public static List<UmengLocalNotification> FindAllLocalNotifications() {
		return mPushAgent.findAllLocalNotifications();
	}

	public static void setLocalNotificationIntervalLimit(boolean isLocalNotifiactionLimit) {
		mPushAgent.setLocalNotificationIntervalLimit(isLocalNotifiactionLimit);
	}

	/**
	 * Replaces the notification builder so pushed messages render in the given layout. The ids
	 * name the title and text views and the large and small image views, which are filled from the
	 * message and the handler's icons. Notifications cancel themselves when tapped.
	 */
	public static void SetPushCustomUI(final int layoutId, final int titleViewId, final int textViewId, final int imageViewId, final int smallImageViewId) {
		mMessageHandler = new UmengMessageHandler() {
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				Notification.Builder builder = new Notification.Builder(context);
				RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), layoutId);
				myNotificationView.setTextViewText(titleViewId, msg.title);
				myNotificationView.setTextViewText(textViewId, msg.text);
				myNotificationView.setImageViewBitmap(imageViewId, getLargeIcon(context, msg));
				myNotificationView.setImageViewResource(smallImageViewId, getSmallIconId(context, msg));
				builder.setContent(myNotificationView)
						.setSmallIcon(getSmallIconId(context, msg))
						.setTicker(msg.ticker).setAutoCancel(true);
				return builder.getNotification();
			}
		};
		if (mPushAgent != null)
			mPushAgent.setMessageHandler(mMessageHandler);
	}

	/**
	 * Creates or updates a repeating local notification keyed by title. If any with this title
	 * exist, each one is rewritten with the new text, ticker, time and repeat settings and then
	 * updated, and no new one is added. Otherwise a single new notification is built with the same
	 * fields. afterSeconds goes to setDateTime unchanged, and the repeat unit is 6 in both
	 * branches.
	 */
	public static void AddLocalNotification(String title, String text, String tickerText, String  afterSeconds, int number, int interval) {
		List<UmengLocalNotification> localNotifications = FindLocalNotifications(title);
		if (localNotifications != null && !localNotifications.isEmpty()) {
			for (UmengLocalNotification notification : localNotifications) {
				notification.setContent(text);
				notification.setTicker(tickerText);
				notification.setDateTime(afterSeconds);
				notification.setTitle(title);
				notification.setRepeatingNum(number);
				notification.setRepeatingInterval(interval);
				notification.setRepeatingUnit(6);
				UpdateLocalNotification(notification);
			}
			return;
		}
		UmengLocalNotification notification = new UmengLocalNotification();
		notification.setTitle(title);
		notification.setContent(text);
		notification.setTicker(tickerText);
		notification.setRepeatingNum(number);
		notification.setRepeatingInterval(interval);
		notification.setRepeatingUnit(6);
		notification.setDateTime(afterSeconds);
		AddLocalNotification(notification);
	}
}
