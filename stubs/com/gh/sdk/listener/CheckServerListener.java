/*
 * Stand-in for the platform SDK's CheckServerListener (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.listener;

import com.gh.sdk.dto.Server;

public interface CheckServerListener {
	void onCheckServer(Server server);
}
