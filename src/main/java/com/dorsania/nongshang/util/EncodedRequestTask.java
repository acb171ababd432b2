/*
 * Posts two strings through HttpUtils.postJson on a background thread, with a loading indicator
 * shown before and dismissed after. The reply is parsed as JSON and routed to the ResultCallback,
 * tagged with requestCode. Status 200 sends the whole reply to onSuccess, and any other status
 * goes to onFailure with an optional message. Status 911 also triggers
 * ResponseErrorHandler.showError, and null or unparseable replies reach onFailure with status 0.
 */
package com.dorsania.nongshang.util;

import android.content.Context;
import android.os.AsyncTask;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class EncodedRequestTask extends AsyncTask<String, Integer, String> {

	final NetworkClient api;
	private Context context;
	private ResultCallback callback;
	private int requestCode;

	public EncodedRequestTask(NetworkClient api, Context context, int requestCode, ResultCallback callback) {
		this.api = api;
		this.context = context;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		UiUtils.showLoading(context, "");
	}

	@Override
	protected String doInBackground(String... params) {
		return postRequest(params);
	}

	protected String postRequest(String... params) {
		// execute needs at least two strings, passed in order, and they are encoded with the
		// device default charset.
		return HttpUtils.postJson(params[0], params[1], Charset.defaultCharset());
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}

	protected void handleResponse(String result) {
		super.onPostExecute(result);
		UiUtils.dismissLoading();
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (200 == status) {
				callback.onSuccess(requestCode, result);
			} else {
				String message = jsonObject.has("message") ? jsonObject.getString("message") : "";
				callback.onFailure(requestCode, status, message);
			}
			// Runs after onFailure, so the callback sees 911 before the session is ended.
			if (911 == status) {
				ResponseErrorHandler.showError(context, "", status + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Catches null or non-JSON replies, a missing status and exceptions thrown by the
			// callbacks themselves, all reported as status 0 with the raw reply.
			callback.onFailure(requestCode, 0, result == null ? "" : result);
		}

	}
}
