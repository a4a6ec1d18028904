/*
 * Stand-in for the platform SDK's game server entry (a sign-in and billing SDK, not rebuilt here).
 */
package com.gh.sdk.dto;

public class Server {

	private final String servername;
	private final String gamecode;
	private final String servercode;
	private final int status;
	private final String repairNoticeContext;
	private final String address;

	public Server(String servername, String gamecode, String servercode, int status, String repairNoticeContext, String address) {
		this.servername = servername;
		this.gamecode = gamecode;
		this.servercode = servercode;
		this.status = status;
		this.repairNoticeContext = repairNoticeContext;
		this.address = address;
	}

	public String getServername() {
		return servername;
	}

	public String getGamecode() {
		return gamecode;
	}

	public String getServercode() {
		return servercode;
	}

	public int getStatus() {
		return status;
	}

	public String getRepairNoticeContext() {
		return repairNoticeContext;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return servername + " " + servercode + " " + address;
	}
}
