/*
 * Sets out the calls every platform bridge answers: hooks that mirror the activity's callbacks,
 * then the game's requests for sign-in, servers, payment, sharing and reported data. Only OnCreate
 * has a body, and it stores the activity that later requests work with, so nothing that reads
 * mActivity may run before it.
 */
package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * What every platform bridge does for the game. The activity given to OnCreate is kept for the
 * platform's own calls.
 */
public abstract class PlatformBase {

	protected Activity mActivity;

	public void OnCreate(Context activity) {
		// A Context that is not an Activity makes this cast throw ClassCastException; MainActivity
		// always passes itself.
		mActivity = (Activity) activity;
	}

	public abstract void OnStart(Context activity);
	public abstract void OnRestart(Context activity);
	public abstract void OnResume(Context activity);
	public abstract void OnPause(Context activity);
	public abstract void OnStop(Context activity);
	public abstract void OnDestroy(Context activity);
	public abstract void OnActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void HandleIntent(Intent intent);
	public abstract void OnConfigurationChanged(Configuration newConfig);

	public abstract void HideFloatingWindow();
	public abstract void ShowFloatingWindow();
	public abstract void Register();
	public abstract void Exit();
	public abstract void Login(String data);
	public abstract void QueryUserInfo(String data);
	public abstract void Pay(String payInfo);
	public abstract void LoginOut();
	public abstract void SelectServer();
	public abstract void CheckServer();
	public abstract void EnterMemberCenter();
	public abstract void ShareFacebook(String msgs);
	public abstract void CommitExtendData(String data);
}
