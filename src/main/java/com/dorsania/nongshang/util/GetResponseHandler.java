/*
 * Adapts an asynchronous HTTP GET response to a ResultCallback, tagging each result with the
 * request id it was built with. When both loading text and context are given, a loading dialog
 * shows at start; it is dismissed on success or failure.
 */
package com.dorsania.nongshang.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class GetResponseHandler extends AsyncHttpResponseHandler {
    private final String loadingText;
    private final Context context;
    private final ResultCallback callback;
    private final int requestId;

     GetResponseHandler(String loadingText, Context context, ResultCallback callback, int requestId) {
        this.loadingText = loadingText;
        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadingText != null && context != null) {
            UiUtils.showLoading(context, loadingText);
        }
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        UiUtils.dismissLoading();
        // The callback gets the body before the status check, so it runs even when the body is not
        // JSON; a parse failure is only logged.
        callback.onSuccess(requestId, new String(responseBody));
        try {
            int status = new JSONObject(new String(responseBody)).getInt("status");
            // A status field of 911 additionally goes to ResponseErrorHandler, with an empty
            // message and the status as code.
            if (911 == status) {
                ResponseErrorHandler.showError(context, "", "" + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        UiUtils.dismissLoading();
        // A missing body is passed on as an empty string.
        callback.onFailure(requestId, statusCode, responseBody == null ? "" : new String(responseBody));
    }
}
