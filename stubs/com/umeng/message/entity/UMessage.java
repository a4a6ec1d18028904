/*
 * Stand-in for the push SDK's pushed message (a push service, not to be had here).
 */
package com.umeng.message.entity;

public class UMessage {
	public String title;
	public String text;
	public String ticker;
}
