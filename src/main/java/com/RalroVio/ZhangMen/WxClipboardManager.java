/*
 * Two static helpers over the system ClipboardManager: one sets a plain-text primary clip, the
 * other reads the primary clip back as text.
 */
package com.RalroVio.ZhangMen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain text on the system clipboard.
 */
public class WxClipboardManager {

	public static void CopyTextToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Returns null when the clipboard holds no clip.
	 */
	public static String GetTextFromClipboard(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		// Only the first item is read; coerceToText turns a non-text item such as a URI into text.
		return clip != null ? clip.getItemAt(0).coerceToText(context).toString() : null;
	}
}
