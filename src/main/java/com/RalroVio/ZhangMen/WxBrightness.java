/*
 * Saves, changes and restores the system-wide screen brightness through Settings.System, and sets
 * brightness for a single window through the activity's layout params. Initial stores the current
 * mode and level in static fields and switches automatic mode to manual so that levels written
 * later are applied. Reset writes the stored values back, skipping any still at the -1 sentinel,
 * so Initial must run first for it to restore anything.
 */
package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class WxBrightness {

	/**
	 * Stored mode and level; -1 means nothing has been saved.
	 */
	static int _saveMode = -1;
	static int _saveBrightness = -1;
	
	
	public static void Initial(Activity activity) {
		// Cleared first so a failed read leaves Reset no mode to restore; the stored level is not
		// cleared, so it can remain from an earlier call.
		_saveMode = -1;
		try {
			_saveMode = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
			_saveBrightness = GetScreenBrightness(activity);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		if (_saveMode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}
	
	public static void Reset(Activity activity) {
		if (_saveMode != -1) {
			setScreenMode(activity, _saveMode);
		}
		if (_saveBrightness != -1) {
			SetScreenBrightness(activity, _saveBrightness);
		}
	}
	
    public static float GetActivityBrightness(Activity activity) {
    	WindowManager.LayoutParams layoutpars = activity.getWindow().getAttributes();
        return layoutpars.screenBrightness;
    }
    
    /**
     * Changes brightness for this window only; the system setting stays unchanged.
     */
    public static void SetActivityBrightness(Activity activity, float brightness) {
    	WindowManager.LayoutParams layoutpars = activity.getWindow().getAttributes();
        layoutpars.screenBrightness = brightness;
        activity.getWindow().setAttributes(layoutpars);
    }
    
    public static int GetScreenBrightness(Activity activity) {
        // Returns -1 if the brightness setting does not exist.
        int value = -1;
        try {
        	value = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
        return value;
    }
    
    public static void SetScreenBrightness(Activity activity, int brightness) {
        android.provider.Settings.System.putInt(activity.getContentResolver(),
        		android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
        
    }
    
    public static void setScreenMode(Activity activity, int mode) {
        try {
        	android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
