/*
 * Stand-in for the platform SDK (sign-in, servers, member center, pay, share and events). The real
 * SDK is a sign-in and billing service and is not rebuilt here: this one signs in a guest, offers
 * the servers of its list, answers every payment unpaid and logs what the game reports to it.
 */
package com.hy.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.gh.sdk.dto.Server;
import com.gh.sdk.dto.User;
import com.gh.sdk.listener.CheckServerListener;
import com.gh.sdk.listener.FacebookShareListener;
import com.gh.sdk.listener.LoginListener;
import com.gh.sdk.listener.MemberListener;
import com.gh.sdk.listener.PayListener;
import com.gh.sdk.listener.ServerListListener;
import com.gh.sdk.listener.StartListener;
import com.gh.sdk.share.ShareFacebookContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HYSDK {

	private static final String TAG = "HYSDK";

	/** The servers offered to the player; whoever runs the plug-in fills it. */
	public static final List<Server> servers = new ArrayList<Server>();

	private static LoginListener loginListener;
	private static User user;
	private static Server chosen;
	private static boolean paid;

	/** Only a test's own call makes pay answer paid. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static void start(Activity activity, StartListener listener) {
		listener.onSuccess();
	}

	public static void handlerStart(int requestCode, int resultCode, Intent data, StartListener listener) {
		Log.i(TAG, "handlerStart " + requestCode + " " + resultCode);
		listener.onExit();
	}

	public static void handlerLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	/** Signs in a guest, kept per install, and answers the registered login listener. */
	public static void login(Activity activity, LoginListener listener) {
		SharedPreferences prefs = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String userId = prefs.getString("userId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			prefs.edit().putString("userId", userId).apply();
		}
		user = new User(userId, UUID.randomUUID().toString(), UUID.randomUUID().toString());
		loginListener.onLogin(user, currentServer());
	}

	public static void logout(Activity activity) {
		Log.i(TAG, "logout " + (user != null ? user.getUserId() : null));
		user = null;
	}

	/** The last chosen server while it is still offered, else the first one, else null. */
	private static Server currentServer() {
		if (servers.contains(chosen)) return chosen;
		return servers.isEmpty() ? null : servers.get(0);
	}

	public static void serverList(Activity activity, HashMap<String, String> info, final ServerListListener listener) {
		String[] names = new String[servers.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = servers.get(i).getServername();
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				chosen = servers.get(which);
				listener.onServerList(chosen);
			}
		}).show();
	}

	/** Answers only when a listed server has the code asked for. */
	public static void checkServer(Activity activity, HashMap<String, String> info, CheckServerListener listener) {
		for (Server server : servers) {
			if (server.getServercode().equals(info.get("serverCode"))) {
				listener.onCheckServer(server);
				return;
			}
		}
	}

	public static void memberCenter(final Activity activity, final MemberListener listener) {
		new AlertDialog.Builder(activity).setTitle("Member center").setPositiveButton("Logout", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				logout(activity);
				listener.onLogout();
			}
		}).show();
	}

	public static void checkPurchase(Activity activity) {
		Log.i(TAG, "checkPurchase: no purchase pending");
	}

	public static void pay(Activity activity, HashMap<String, String> info, PayListener listener) {
		Log.i(TAG, "pay " + info);
		listener.onPayResult(paid, 0);
	}

	/** Hands the content to Android's share sheet: 1 when shared, 0 with neither link nor image. */
	public static void facebookShare(Activity activity, ShareFacebookContent content, FacebookShareListener listener) {
		String link = content.getLinkUrl();
		String image = content.getImageURL();
		if (TextUtils.isEmpty(link) && TextUtils.isEmpty(image)) {
			listener.onFacebookShare(0);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
				.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(link) ? content.getDescription() : content.getDescription() + " " + link);
		if (!TextUtils.isEmpty(image)) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
		}
		activity.startActivity(intent);
		listener.onFacebookShare(1);
	}

	public static void newRoleName(Context context, String roleId, String roleName) {
		Log.i(TAG, "newRoleName " + roleId + " " + roleName);
	}

	public static void saveRoleName(Context context, String roleId, String roleName, String roleLevel) {
		Log.i(TAG, "saveRoleName " + roleId + " " + roleName + " " + roleLevel);
	}

	public static void appsFlyerEvent(Context context, String eventName, Map<String, Object> values) {
		Log.i(TAG, "appsFlyerEvent " + eventName + " " + values);
	}
}
