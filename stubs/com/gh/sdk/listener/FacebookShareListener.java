/*
 * Stand-in for the platform SDK's FacebookShareListener (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.listener;

public interface FacebookShareListener {
	void onFacebookShare(int iErrorCode);
}
