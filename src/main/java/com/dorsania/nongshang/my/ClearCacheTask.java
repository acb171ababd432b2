/*
 * Empties the app directory on a background thread and shows a short toast on the UI thread once
 * it is done.
 */
package com.dorsania.nongshang.my;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.FileUtils;

/**
 * 清空缓存异步方法
 */
@SuppressLint("StaticFieldLeak")
class ClearCacheTask extends AsyncTask<Void, Void, Void> {
	final SettingActivity activity;
	ClearCacheTask(SettingActivity sa){
		this.activity = sa;
	}
	@Override
	protected Void doInBackground(Void... params) {
		File cacheFolder = new File(AppConfig.appDir);
		File toDelete = new File(cacheFolder.getAbsolutePath() + "_rename");
		// The rename moves the whole tree away from the app path, so the delete works on the
		// renamed copy and mkdir recreates an empty directory at the original path.
		cacheFolder.renameTo(toDelete);
		FileUtils.deleteFile(toDelete);
		cacheFolder.mkdir();
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		Toast.makeText(this.activity.getApplicationContext(), "清空完毕", Toast.LENGTH_SHORT).show();
	}

}
