/*
 * Stand-in for the platform SDK's PayListener (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.listener;

public interface PayListener {
	void onPayResult(boolean flag, int payType);
}
