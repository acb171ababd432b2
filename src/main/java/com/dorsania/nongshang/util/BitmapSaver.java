/*
 * Writes a bitmap as a JPEG named by the current millisecond time in AppConfig.appDir and returns
 * its absolute path, or an empty string if writing fails. A non-null bitmap is recycled in every
 * case, so callers must not draw it afterwards.
 */
package com.dorsania.nongshang.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.dorsania.nongshang.settings.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapSaver {
	
	public static Map<Integer,SoftReference<Bitmap>> bitmapCache=new HashMap<Integer,SoftReference<Bitmap>>();
	
	public static String saveBitmap(Bitmap bitmap,int quality) {
		Log.e("", "");
		String path = AppConfig.appDir + System.currentTimeMillis() + ".jpg";
		File f = new File(path);
		// Two saves in the same millisecond get the same name, so the older file is replaced.
		if (f.exists()) {
			f.delete();
		}
		try {
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.flush();
			fos.close();
			Log.e("", f.getAbsolutePath());
			return f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null!=bitmap){
				bitmap.recycle();
			}
		}
		return "";
	}
}
