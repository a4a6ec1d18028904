/*
 * Forwards every callback Android gives the launcher activity (lifecycle steps, activity results,
 * new intents and configuration changes) to the one platform object held by PlatformManager. Each
 * override calls super first, so the platform only sees an event after UnityPlayerActivity has
 * handled it.
 */
package com.RalroVio.ZhangMen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The activity Android launches: Unity's, with each of its callbacks handed on to the platform.
 */
public class MainActivity extends UnityPlayerActivity {

	/**
	 * PlatformManager always returns the same object, so a recreated activity keeps driving the
	 * same platform and whatever state it holds.
	 */
	private final PlatformGD mPlatform = PlatformManager.GetPlatform();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPlatform.OnCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPlatform.OnStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mPlatform.OnRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPlatform.OnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlatform.OnPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mPlatform.OnStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlatform.OnDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPlatform.OnActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mPlatform.HandleIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mPlatform.OnConfigurationChanged(newConfig);
	}
}
