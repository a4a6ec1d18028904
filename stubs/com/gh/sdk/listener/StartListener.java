/*
 * Stand-in for the platform SDK's StartListener (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.listener;

public interface StartListener {
	void onSuccess();

	void onExit();
}
