/*
 * Robolectric tests of the WxAndroidLibs static helpers, most of which take no Context and act on
 * the activity launched in launch(). They cover app and package information, URLs, external
 * storage paths and screenshots, assets, toasts, restarting through an alarm, the clipboard and
 * screen brightness. Storage is marked mounted before each test so the storage helpers return
 * paths; one test then unmounts it to check the null results.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WxAndroidLibsTest {

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals("ZhangMen", WxAndroidLibs.GetApplicationName());
		assertEquals("1.0", WxAndroidLibs.GetVersionName());
		assertEquals(1, WxAndroidLibs.GetVersionCode());
		assertEquals("com.RalroVio.ZhangMen", WxAndroidLibs.GetPackageName());
		// Writes a known native library directory into Robolectric's package info for GetLibsPath
		// to return.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.nativeLibraryDir = "/data/app/lib";
		assertEquals("/data/app/lib", WxAndroidLibs.GetLibsPath());
		// Permissions follow the test manifest: WRITE_SETTINGS is declared there and CAMERA is
		// not.
		assertTrue(WxAndroidLibs.HasPermission("android.permission.WRITE_SETTINGS"));
		assertFalse(WxAndroidLibs.HasPermission("android.permission.CAMERA"));
	}

	@Test
	public void openURLStartsAView() {
		WxAndroidLibs.OpenURL("https://localhost/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://localhost/news", intent.getDataString());
	}

	@Test
	public void storagePathsEndInASeparatorAndAreNullWhenUnmounted() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		assertEquals(root, WxAndroidLibs.GetSDCardRootPath());
		String dir = WxAndroidLibs.GetSDCardPath("a/b");
		// The path joins the storage root, a separator, the given relative path and a trailing
		// separator, so a/b gives root + /a/b/.
		assertEquals(root + "/a/b/", dir);
		assertFalse(WxAndroidLibs.IsDirectoryExisted(dir));
		// CreateDirectory returns true when it makes the missing directory.
		assertTrue(WxAndroidLibs.CreateDirectory(dir));
		assertTrue(WxAndroidLibs.IsDirectoryExisted(dir));
		// From here on storage is unmounted, so both the path helper and the screenshot helper
		// return null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(WxAndroidLibs.IsSDCardExisted());
		assertNull(WxAndroidLibs.GetSDCardPath("a/b"));
		assertNull(WxAndroidLibs.Screenshot("shot.png", "png"));
	}

	@Test
	public void screenshotIsWrittenAndAddedToTheGallery() {
		String path = WxAndroidLibs.Screenshot("shot.png", "png");
		// The folder is named after the package with its dots turned into separators:
		// com.RalroVio.ZhangMen gives com/RalroVio/ZhangMen/Screenshots.
		assertTrue(path.endsWith("/com/RalroVio/ZhangMen/Screenshots/shot.png"));
		assertTrue(new File(path).length() > 0);
		// The saved file is also inserted into MediaStore's external images, which is what puts it
		// in the gallery.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
	}

	@Test
	public void assetsAreReadAndMissingOnesGiveNull() {
		// The test assets hold hello.txt with the text hello and dot.png, one pixel wide. Missing
		// names give null rather than an exception.
		assertEquals("hello", WxAndroidLibs.ReadStringFromAssetsFile("hello.txt"));
		assertEquals(1, WxAndroidLibs.GetImageFromAssetsFile(activity, "dot.png").getWidth());
		assertNull(WxAndroidLibs.ReadStringFromAssetsFile("missing.txt"));
		assertNull(WxAndroidLibs.GetImageFromAssetsFile(activity, "missing.png"));
	}

	@Test
	public void toastsShowTheText() {
		WxAndroidLibs.ToastLong("long");
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		WxAndroidLibs.ToastShort("short");
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void restartSetsAnAlarmAtLeast200msAhead() {
		long before = System.currentTimeMillis();
		// Asking for 50 ms still schedules the RTC alarm at least 200 ms ahead, and the activity
		// is told to finish.
		WxAndroidLibs.Restart(50);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= before + 200);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clipboardRoundTrip() {
		assertTrue(WxAndroidLibs.CopyTextToClipboard("code 42"));
		assertEquals("code 42", WxAndroidLibs.GetTextFromClipboard());
	}

	@Test
	public void brightnessIsManualWhileSetAndResetRestoresIt() throws Exception {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		// Switches automatic brightness off, keeping the earlier mode and level for
		// ResetBrightness to put back.
		WxAndroidLibs.InitialBrightness();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		WxAndroidLibs.SetBrightness(0.5f);
		// 0.5 × 255 = 127.5 is stored as 127, and GetBrightness reads it back as 127 / 255.
		assertEquals(127, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(127 / 255.0f, WxAndroidLibs.GetBrightness(), 0.0001f);
		WxAndroidLibs.ResetBrightness();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(100, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
	}
}
