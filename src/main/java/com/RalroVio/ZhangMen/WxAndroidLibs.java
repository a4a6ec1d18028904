/*
 * Static helpers that let the Unity side reach Android services, most of them through
 * UnityPlayer.currentActivity, so they assume a live current activity. They read package metadata,
 * open URLs, and manage folders on external storage. They also capture the window into an image
 * file, register images with the media store, read assets, show toasts and schedule an app
 * restart. Clipboard and brightness work is passed on to WxClipboardManager and WxBrightness.
 * Screenshot chains GetScreenshotsPath, which builds and creates a folder under the external
 * storage root, with SaveImageToGallery. Many methods catch exceptions and report failure as null,
 * false or 0 instead of throwing.
 */
package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WxAndroidLibs {
	
	/**
	 * Opens the asset at a path relative to the assets folder and decodes it into a bitmap;
	 * returns null when opening or decoding fails, because the catch leaves image unset.
	 */
	public static Bitmap GetImageFromAssetsFile(Context context, String path) {
        Bitmap image = null;  
        AssetManager am = context.getResources().getAssets();
        try {  
            InputStream is = am.open(path);  
            image = BitmapFactory.decodeStream(is);  
            is.close();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return image;  
    }
	
	//使用系统中的浏览器打开网址
	public static void OpenURL(String url)
    {
        // Any failure, for example no app handling ACTION_VIEW for the parsed URI, is dropped
        // without notice.
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            UnityPlayer.currentActivity.startActivity(intent);
        }
        catch(Exception ignored) {}
    }
	
	/**
	 * Finds the native library directory by looking up the component named in the activity's
	 * launch intent; returns null when the package manager does not know that component.
	 */
	public static String GetLibsPath() {
        String result = null;
        try{
	        Activity context = UnityPlayer.currentActivity;
	    	ComponentName cn = context.getIntent().getComponent(); 
            PackageManager pm = context.getPackageManager(); 
            ActivityInfo info = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            if (info != null) {
            	result = info.applicationInfo.nativeLibraryDir;
            }
        }catch(NameNotFoundException e){  
        }
        return result;
    }
	
	public static String GetApplicationName()
    {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            Context context = UnityPlayer.currentActivity;
            packageManager = context.getApplicationContext().getPackageManager();
            // Label lookup uses the application info of the running package, fetched with no extra
            // flags.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException ignored) {}
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
	
	/**
	 * Returns versionName from the running package's info, or null when the lookup throws
	 * NameNotFoundException.
	 */
	public static String GetVersionName()
    {
        PackageInfo packInfo = null;
        try {
            Context context = UnityPlayer.currentActivity;
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        }catch(NameNotFoundException ignored) {}
        return packInfo != null ? packInfo.versionName : null;
    }

    public static int GetVersionCode()
    {
        PackageInfo packInfo = null;
        try {
            Context context = UnityPlayer.currentActivity;
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        }catch(NameNotFoundException ignored) {}
        // A failed lookup yields 0 rather than an exception.
        return packInfo != null ? packInfo.versionCode : 0;
    }
    
    public static String GetPackageName()
    {
        try
        {
            Context context = UnityPlayer.currentActivity;
            return context.getPackageName();
        }
        catch (Exception ignored) {}
        return null;
    }
    
    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
     * reports a different state and counts as absent.
     */
    public static boolean IsSDCardExisted()
    {
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    public static String GetSDCardRootPath()
    {
    	return IsSDCardExisted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /**
     * Joins projectPath to the storage root with a separator on both sides, so callers can append
     * a file name directly; root /storage/emulated/0 and "a/b" give /storage/emulated/0/a/b/.
     * Returns null when storage is not mounted.
     */
    public static String GetSDCardPath(String projectPath)
    {
    	String strSDCARDROOT = GetSDCardRootPath();
    	return strSDCARDROOT != null ? (strSDCARDROOT + File.separator + projectPath + File.separator) : null;
    }
    
    public static boolean IsDirectoryExisted(String dir)
    {
        File file = new File(dir);
        return file.exists();
    }
    
    /**
     * True if the directory already existed or mkdirs created it together with any missing
     * parents; false when creation fails or throws.
     */
    public static boolean CreateDirectory(String dir)
    {
    	boolean flag = false;
    	try {
    		File path = new File(dir);
    		flag = path.exists() || path.mkdirs() ;
    	} catch (Exception ignored) {}
    	return flag;
    }
    
    /**
     * Builds a name from the current local time by joining year, Calendar's zero-based month, day,
     * hour, minute, second and millisecond with no separators or zero padding, so the length of
     * each field depends on its value.
     */
    static String CreateFileName()
    {
        GregorianCalendar day = new GregorianCalendar();
        int year, month, date, hour, minute, second, millisecond;
        year = day.get(Calendar.YEAR);
        month = day.get(Calendar.MONTH);
        date = day.get(Calendar.DATE);
        hour = day.get(Calendar.HOUR_OF_DAY);
        minute = day.get(Calendar.MINUTE);
        second = day.get(Calendar.SECOND);
        millisecond = day.get(Calendar.MILLISECOND);
        String fileString = String.valueOf(year) + String.valueOf(month) + String.valueOf(date);
        fileString = fileString + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
        return fileString + String.valueOf(millisecond);
    }
    
    /**
     * Returns the screenshot folder under external storage and creates it on first use; null when
     * storage is absent. The path ends in a separator. The result of CreateDirectory is not
     * checked, so the path is returned either way.
     */
    public static String GetScreenshotsPath()
    {
    	String screenshotsPath = null;
    	if (IsSDCardExisted())
    	{
    		screenshotsPath = GetSDCardPath("com/RalroVio/ZhangMen/Screenshots");
    		if (!WxAndroidLibs.IsDirectoryExisted(screenshotsPath)) {
    			WxAndroidLibs.CreateDirectory(screenshotsPath);
    		}
    	}
    	return screenshotsPath;
    }
    
    /**
     * Captures the activity's root view through its drawing cache and writes it under filename in
     * the screenshot folder. No extension is added, so filename must carry one. Format "png"
     * selects PNG; any other value, null included, selects JPEG, both at quality 100. On success
     * it returns the full path and registers the file with the gallery; on any failure it returns
     * null.
     */
    public static String Screenshot(String filename, String format)
    {
    	String result = null;
    	if (WxAndroidLibs.IsSDCardExisted())
    	{
    		String path = WxAndroidLibs.GetScreenshotsPath();
    		try
            {
	            if (null != path)
	            {
	                View view = UnityPlayer.currentActivity.getWindow().getDecorView();
	                view = view.getRootView();
	                // Records the earlier cache setting so it can be restored once the capture is
	                // written.
	                boolean cached = view.isDrawingCacheEnabled();
	                view.setDrawingCacheEnabled(true);
	
	                Bitmap bmp;
		            view.buildDrawingCache();
					bmp = view.getDrawingCache();
	                if (null != bmp)
	                {
	                    // path already ends in a separator, so plain concatenation gives the full
	                    // file path.
	                    File file = new File(path + filename);
	                    if (!file.exists()) file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            if ("png".equals(format)) bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            else bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
	                    view.destroyDrawingCache();
	                    view.setDrawingCacheEnabled(cached);
	                    result = path + filename;
	                    SaveImageToGallery(result);
	                }
	            }
            }
            catch (Exception ignored) {}
    	}
    	return result;
    }
    
    /**
     * Adds an existing image to the media store by inserting a row whose DATA column is the path,
     * then asks the media scanner to index the file. The MIME type is image/png when ".png"
     * appears anywhere in the path, otherwise image/jpg. A missing file is ignored, and every
     * exception is swallowed.
     */
    public static void SaveImagesToGallery(String path)
    {
    	try{
    		File file = new File(path);
    		if (file.exists())
    		{
    			ContentValues values = new ContentValues();    
			    // DATE_TAKEN takes epoch milliseconds.
			    values.put(MediaStore.Images.Media.DATE_TAKEN, new Date().getTime());  
			    if(path.contains(".png")){
			        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");  
			    }else{
			        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");  
			    }
		        values.put(MediaStore.Images.Media.DATA, path);
		    	Application application = UnityPlayer.currentActivity.getApplication();    
			    ContentResolver resolver = application.getContentResolver();    
			    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			    
            	String filePath = file.getAbsolutePath();
            	MediaScannerConnection.scanFile(UnityPlayer.currentActivity, new String[] { filePath }, null,null);
    		}
    	}
    	catch(Exception e){}
    }

    /**
     * Single-image name that forwards to SaveImagesToGallery; Screenshot calls this one.
     */
    public static void SaveImageToGallery(String path) {
    	SaveImagesToGallery(path);
    }
    
	/**
	 * Sizes the buffer from available() and fills it with one read, then decodes the bytes with
	 * the platform default charset. Returns null if the asset cannot be opened or read.
	 */
	public static String ReadStringFromAssetsFile(String path)
	{
		String result = null;
		try
		{
			InputStream is = UnityPlayer.currentActivity.getAssets().open(path);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			result = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Toast.makeText needs a thread with a Looper, so this must run on such a thread, normally the
	 * UI thread.
	 */
	public static void ToastLong(final String tips)
	{
		Toast.makeText(UnityPlayer.currentActivity, tips, Toast.LENGTH_LONG).show();
	}
	
	public static void ToastShort(final String tips)
	{
		Toast.makeText(UnityPlayer.currentActivity, tips, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Restarts the app by scheduling its launch intent with AlarmManager, then finishing the
	 * activity and killing the process, so the call does not return normally. Delays under 200 ms
	 * are raised to 200, so 50 becomes 200 and 1000 stays 1000. RTC alarms use wall-clock time and
	 * do not wake a sleeping device.
	 */
	public static void Restart(int milliseconds)
	{
		if (milliseconds < 200) milliseconds = 200;
		Activity context = UnityPlayer.currentActivity;
		PackageManager pm = context.getPackageManager(); 
		Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());  
		PendingIntent restartIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);  
		AlarmManager mgr = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);  
		// 延迟指定毫秒数后重启应用
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + milliseconds, restartIntent);
		UnityPlayer.currentActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Returns true whenever WxClipboardManager does not throw; no other outcome of the copy is
	 * checked.
	 */
	public static boolean CopyTextToClipboard(String text)
	{
		boolean bSuccessed = false;
		try
		{
			WxClipboardManager.CopyTextToClipboard(UnityPlayer.currentActivity, text);
			bSuccessed = true;
		} catch(Exception e) {
			e.printStackTrace();
			bSuccessed = false;
		}
		return bSuccessed;
	}
	
	@SuppressWarnings("deprecation")
	public static String GetTextFromClipboard()
	{
		String sResult = null;
		try {
			// Null is returned when the clipboard read throws.
			sResult = WxClipboardManager.GetTextFromClipboard(UnityPlayer.currentActivity);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return sResult;
	}
	
	public static void InitialBrightness()
	{
		WxBrightness.Initial(UnityPlayer.currentActivity);
	}
	
	public static void ResetBrightness()
	{
		WxBrightness.Reset(UnityPlayer.currentActivity);
	}
	
	/**
	 * Scales the system brightness setting from 0..255 to 0..1, so 128 gives about 0.502; when the
	 * setting is missing, the -1 sentinel becomes about -0.0039.
	 */
	public static float GetBrightness()
	{
		int iBrightness = WxBrightness.GetScreenBrightness(UnityPlayer.currentActivity);
		return iBrightness / 255.0f;
	}
	
	public static void SetBrightness(float brightness)
	{
		// Inverse of GetBrightness with truncation toward zero: 0.5 gives 127 and 1.0 gives 255.
		// The input is not clamped, so values outside 0..1 pass straight through.
		int iBrightness = (int)(255 * brightness);
		WxBrightness.SetScreenBrightness(UnityPlayer.currentActivity, iBrightness);
	}
	
	/**
	 * Asks the package manager whether this package holds the named permission; false when it is
	 * not granted or when the check throws.
	 */
	public static boolean HasPermission(String name)
    {
        boolean bResult = false;
        try {
            String packageName = UnityPlayer.currentActivity.getPackageName();    
            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            bResult = pm.checkPermission(name, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return bResult;
    }
    
}
