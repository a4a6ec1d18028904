/*
 * Keeps a single JSONObject that Parse replaces, ReadValue and WriteValue use, and Serialize turns
 * back into text.
 */
package com.RalroVio.ZhangMen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages between Unity and the platform: one flat JSON object of strings.
 */
public class PlatformMsgParser {

	private JSONObject mValues = new JSONObject();

	public void Parse(String msg) {
		try {
			// On malformed text the exception is only printed and the earlier values stay in
			// place, so later reads see old data or defaults.
			mValues = new JSONObject(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String ReadValue(String key, String def) {
		return mValues.optString(key, def);
	}

	public void WriteValue(String key, String value) {
		try {
			mValues.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String Serialize() {
		return mValues.toString();
	}
}
