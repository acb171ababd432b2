/*
 * Turns an error reply into user feedback. Status 911 shows a re-login toast and signs the user
 * out, unless the access token is already empty. Otherwise a plain-text message is toasted, an
 * empty or markup-looking one is ignored, and one value of a JSON object message is toasted.
 * Signing out clears the token and request header, the saved credentials and the user details,
 * finishes every tracked activity and opens LoginActivity in a new task.
 */
package com.dorsania.nongshang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.login.LoginActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ResponseErrorHandler {

	private static void logout(Context context) {
		// The empty token set here is what makes later 911 reports return early in showError.
		MyApplication.getInstance().accessToken = "";
		MyApplication.getInstance().httpClient.addHeader("AccessToken", "");
		PrefsHelper helper = new PrefsHelper(MyApplication.getAppContext());
		helper.beginEdit();
		helper.putString("userName", "");
		helper.putString("password", "");
		helper.commit();

		Set<Activity> activitys = MyApplication.getActivityStack();
		for (Activity activity : activitys) {
			activity.finish();
		}

		MyApplication.getInstance().setUserDetails(new UserDetailsVO());
		MyApplication.getInstance().accessToken = "";
		MyApplication.getInstance().httpClient.addHeader("AccessToken", "");
		// Falls back to the application context, and FLAG_ACTIVITY_NEW_TASK lets a non-activity
		// context start the login screen.
		if (context == null) context = MyApplication.getAppContext();
		context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void showError(Context context, String message, String status) {
		try {
			// A non-numeric status throws here and is only logged, so the message is still handled
			// below.
			int statusInt = Integer.parseInt(status);
			if (911 == statusInt) {
				// An empty token means the user is already signed out, so repeated 911 replies
				// sign out only once.
				if ("".equals(MyApplication.getInstance().accessToken)) return;
				Toast.makeText(MyApplication.getInstance().getApplicationContext(), "您的帐号可能在其他设备登录，请重新登录", Toast.LENGTH_SHORT)
						.show();
				logout(context);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Trimmed text starting with "<" is dropped as markup, but "{" is tested on untrimmed
		// text, so a JSON object with leading spaces is toasted as raw text.
		if (UiUtils.isEmpty(message) || message.trim().startsWith("<")) {
			return;
		} else if (!message.startsWith("{")) {
			Toast.makeText(MyApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Map<String, String> data = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject(message);
			for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
				String key = String.valueOf(iterator.next());
				// Each value must be a string; a number or nested object makes the cast throw
				// before any toast, so nothing is shown.
				String value = (String) jsonObject.get(key);
				data.put(key, value);
			}

			Set<Map.Entry<String, String>> set = data.entrySet();
			// Only the first entry is toasted, and with several keys the HashMap order decides
			// which one.
			for (Iterator<Map.Entry<String, String>> i = set.iterator(); i.hasNext();) {
				Map.Entry<String, String> entry = i.next();
				Toast.makeText(MyApplication.getInstance().getApplicationContext(), entry.getValue(), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
