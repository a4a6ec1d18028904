/*
 * Stand-in for the platform SDK's ServerListListener (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.listener;

import com.gh.sdk.dto.Server;

public interface ServerListListener {
	void onServerList(Server server);
}
