/*
 * Stand-in for the platform SDK's signed-in user (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.dto;

public class User {

	private final String userId;
	private final String sessionId;
	private final String token;

	public User(String userId, String sessionId, String token) {
		this.userId = userId;
		this.sessionId = sessionId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getToken() {
		return token;
	}
}
