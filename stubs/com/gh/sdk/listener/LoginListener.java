/*
 * Stand-in for the platform SDK's LoginListener (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.listener;

import com.gh.sdk.dto.Server;
import com.gh.sdk.dto.User;

public interface LoginListener {
	void onLogin(User user, Server server);
}
