/*
 * Sets up process-wide services at startup and keeps a registry of open activities. onCreate
 * stores the singleton, empties the registry, builds the shared AsyncHttpClient with a client
 * header, initialises the image loader and crash handler, and creates the app directory; the
 * static getters rely on it having run. Activities enter the registry through pushActivity and
 * leave through the finish methods, which both remove them and call finish. restartApp finishes
 * everything and starts GuideActivity in a fresh task.
 */
package com.dorsania.nongshang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.CrashHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class MyApplication extends Application {
	private static MyApplication instance;
	public static AsyncHttpClient httpClient;
	/**
	 * Insertion-ordered and duplicate-free, so finishActivitiesAbove walks activities in the order
	 * they were pushed, and pushing the same activity twice keeps its first place.
	 */
	private static Set<Activity> activityStack = new LinkedHashSet<Activity>();
	public String accessToken = "";
	private UserDetailsVO userDetails = new UserDetailsVO();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		activityStack.clear();
		httpClient = new AsyncHttpClient() {
			// Requests run at the same time: each gets its own context over the shared one, or one
			// request's connection, which HttpClient keeps in the context, is used by another.
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
						responseHandler, context);
			}
		};
		httpClient.addHeader("AppClient", "Android");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		CrashHandler.getInstance().init(this);
		new File(AppConfig.appDir).mkdirs();
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		// Valid only after onCreate has set instance; before that this throws
		// NullPointerException.
		return instance.getApplicationContext();
	}

	public static Set<Activity> getActivityStack() {
		// Returns a copy, so callers can iterate while the registry changes but cannot add or
		// remove entries through it.
		return new LinkedHashSet<Activity>(activityStack);
	}

	public static DisplayImageOptions buildImageOptions(int loading, int emptyUri, int fail) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loading).showImageForEmptyUri(emptyUri)
				.showImageOnFail(fail).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getAvatarOptions() {
		return buildImageOptions(0, 0, 0);
	}

	public static DisplayImageOptions getProductImageOptions() {
		return buildImageOptions(R.drawable.icon_user, R.drawable.icon_user, R.drawable.icon_user);
	}

	public static DisplayImageOptions getImageOptions() {
		return buildImageOptions(0, 0, 0);
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		activity.finish();
	}

	/**
	 * Loops over a copy, so the registry is not modified during iteration, then clears it in one
	 * step.
	 */
	public void finishAllActivities() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}

	/**
	 * Finishes and removes every activity pushed after the given one, keeping it and those before
	 * it. With A, B, C registered, passing A finishes B and C; an activity not in the set finishes
	 * nothing.
	 */
	public void finishActivitiesAbove(Activity activity) {
		boolean above = false;
		for (Iterator<Activity> it = activityStack.iterator(); it.hasNext();) {
			Activity a = it.next();
			if (above) {
				it.remove();
				a.finish();
			}
			// Set after the check, so the given activity itself is never removed.
			above |= a == activity;
		}
	}

	public void restartApp() {
		finishAllActivities();
		// NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
		// discards any task left behind, so GuideActivity becomes the only screen.
		startActivity(new Intent(this, GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	public UserDetailsVO getUserDetails() {
		return userDetails;
	}

	public void setUserDetails(UserDetailsVO userDetails) {
		this.userDetails = userDetails;
	}
}
