/*
 * Stand-in for the push SDK's registration callback (a push service, not to be had here).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String deviceToken);
}
