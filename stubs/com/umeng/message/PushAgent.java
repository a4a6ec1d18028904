/*
 * Stand-in for the push SDK's PushAgent (a push service, not to be had here): one agent an
 * application, keeping its settings, enabled state, tags, aliases and local notifications in memory.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.local.UmengLocalNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private final TagManager tagManager = new TagManager();
	private final Map<String, String> aliases = new HashMap<String, String>();
	private final List<UmengLocalNotification> localNotifications = new ArrayList<UmengLocalNotification>();
	private int lastLocalNotificationId = 0;
	private boolean enabled = false;
	private String appKey;
	private String appSecret;
	private String messageChannel;
	/**
	 * These settings are only stored; nothing in this stub reads them or acts on them.
	 */
	private boolean notificationOnForeground = true;
	private int displayNotificationNumber;
	private boolean debugMode;
	private int[] noDisturbMode;
	private boolean localNotificationIntervalLimit;
	private UmengMessageHandler messageHandler;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new PushAgent(application);
		}
		return instance;
	}

	public void setAppkeyAndSecret(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public void setMessageChannel(String channel) {
		messageChannel = channel;
	}

	/** Enables push and reports this install's registration id. */
	public void enable(IUmengRegisterCallback callback) {
		enable();
		callback.onRegistered(UmengRegistrar.getRegistrationId(context));
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** The real SDK counts the start for its statistics; there is nothing to count here. */
	public void onAppStart() {
	}

	public void setNotificaitonOnForeground(boolean status) {
		notificationOnForeground = status;
	}

	public void setDisplayNotificationNumber(int number) {
		displayNotificationNumber = number;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setAlias(String alias, String aliasType) {
		aliases.put(aliasType, alias);
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		noDisturbMode = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public TagManager getTagManager() {
		return tagManager;
	}

	public void setLocalNotificationIntervalLimit(boolean limit) {
		localNotificationIntervalLimit = limit;
	}

	/**
	 * Local notifications are only kept in this list and never fire, unlike the SDK, which
	 * schedules and shows them.
	 */
	public void addLocalNotification(UmengLocalNotification notification) {
		notification.setId(String.valueOf(++lastLocalNotificationId));
		localNotifications.add(notification);
	}

	public void updateLocalNotification(UmengLocalNotification notification) {
		for (int i = 0; i < localNotifications.size(); i++) {
			if (localNotifications.get(i).getId().equals(notification.getId())) {
				localNotifications.set(i, notification);
			}
		}
	}

	public void deleteLocalNotification(String id) {
		localNotifications.remove(findLocalNotification(id));
	}

	public void clearLocalNotifications() {
		localNotifications.clear();
	}

	public UmengLocalNotification findLocalNotification(String id) {
		for (UmengLocalNotification notification : localNotifications) {
			if (notification.getId().equals(id)) return notification;
		}
		return null;
	}

	public List<UmengLocalNotification> findLocalNotifications(String title) {
		List<UmengLocalNotification> found = new ArrayList<UmengLocalNotification>();
		for (UmengLocalNotification notification : localNotifications) {
			if (notification.getTitle().equals(title)) found.add(notification);
		}
		return found;
	}

	public List<UmengLocalNotification> findAllLocalNotifications() {
		return new ArrayList<UmengLocalNotification>(localNotifications);
	}

	/** The push tags of this install. */
	public static class TagManager {

		private final Set<String> tags = new LinkedHashSet<String>();

		/**
		 * Tags stay in memory; nothing is sent to the push service.
		 */
		public void add(String tag) {
			tags.add(tag);
		}

		public void delete(String tag) {
			tags.remove(tag);
		}

		/** Replaces all tags with this one. */
		public void update(String tag) {
			tags.clear();
			tags.add(tag);
		}

		public void reset() {
			tags.clear();
		}

		public List<String> list() {
			return new ArrayList<String>(tags);
		}
	}
}
