/*
 * Stand-in for the push SDK's UmengRegistrar (a push service, not to be had here): one
 * registration id per install, kept in SharedPreferences.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("UmengRegistrar", Context.MODE_PRIVATE);
		String registrationId = prefs.getString("registrationId", null);
		if (registrationId == null) {
			// The id is a random local UUID, not a token issued by the push service.
			registrationId = UUID.randomUUID().toString();
			prefs.edit().putString("registrationId", registrationId).apply();
		}
		return registrationId;
	}
}
