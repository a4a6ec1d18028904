/*
 * Stand-in for the platform SDK's MemberListener (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.listener;

public interface MemberListener {
	void onLogout();
}
