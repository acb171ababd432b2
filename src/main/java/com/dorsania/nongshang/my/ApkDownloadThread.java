/*
 * Runs off the UI thread to download the update package from the settings screen's download
 * address into the app directory, replacing any earlier copy. Progress and completion go to the
 * screen's UI handler as messages 1 and 2. The loop checks the screen's cancel flag after each
 * chunk, so a cancel stops it at the next read. The progress dialog is dismissed whatever the
 * outcome.
 */
package com.dorsania.nongshang.my;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.dorsania.nongshang.settings.AppConfig;

/**
 * app 更新的apk下载任务
 */
public class ApkDownloadThread extends Thread {
	final SettingActivity activity;
	public ApkDownloadThread(SettingActivity sa){
		this.activity = sa;
	}
	 
	@Override
	public void run() {
		try {
			/*
			 *	先判断是否有SD卡
			 */
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				URL url = new URL(activity.downloadUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection(); 
				 //获取文件大小 
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File file = new File(AppConfig.appDir + "nongshang.apk");
				//文件已存在则先删除
				if(file.exists()){
						file.delete();
				}
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file); 
				int count = 0;
				byte buf[] = new byte[1024];
				do{
					int numread = is.read(buf);
					count += Math.max(numread, 0);
					// Progress is the share of the reported content length in percent, e.g. 512000
					// of 1024000 bytes gives 50.
					activity.downloadProgress = (int)(((float) count / length) * 100);  
					//更新进度
					activity.uiHandler.sendEmptyMessage(1);
					// A read of -1 marks the end of the stream, so message 2 asks the screen to
					// install and the loop ends.
					if(numread <= 0) {
						//下载完成通知安装
						activity.uiHandler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf,0,numread);
				}while(!activity.downloadCancelled);//点击取消就停止下载
				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//取消下载对话框显示
		activity.progressDialog.dismiss();
	}
}
