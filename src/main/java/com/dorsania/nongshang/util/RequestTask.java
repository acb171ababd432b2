/*
 * Runs api.uploadFile with the first two execute arguments on a background thread, with a loading
 * indicator shown around it, and dispatches the JSON reply to the ResultCallback, tagged with
 * requestCode. Status 200 goes to onSuccess, other statuses go to onFailure with the reply's
 * message, and 911 also goes to ResponseErrorHandler.showError.
 */
package com.dorsania.nongshang.util;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class RequestTask extends AsyncTask<String, Integer, String> {

	final NetworkClient api;
	private Context context;
	private ResultCallback callback;
	private int requestCode;

	public RequestTask(NetworkClient api, Context context, int requestCode, ResultCallback callback) {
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
		return api.uploadFile(params[0], params[1]);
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
				// The message key is required here, so a non-200 reply without it throws, and the
				// catch then reports status 0 with the raw reply instead of the real status.
				callback.onFailure(requestCode, status, jsonObject.getString("message"));
			}
			if (911 == status) {
				ResponseErrorHandler.showError(context, "", status + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(requestCode, 0, result == null ? "" : result);
		}

	}
}
