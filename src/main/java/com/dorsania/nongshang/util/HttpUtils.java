/*
 * Sends a blocking JSON POST carrying the client and access-token headers, and returns the whole
 * response body as one string, or null if anything throws. Each call builds its own client with
 * 10-second connect and read timeouts and shuts it down afterwards.
 */
package com.dorsania.nongshang.util;

import android.util.Log;

import com.dorsania.nongshang.MyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class HttpUtils {

    private static HttpClient httpClient = new DefaultHttpClient();
    static {
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);
    }

    /**
     * Runs on the calling thread until the response is read, so on Android it must not be called
     * from the main thread.
     */
    public static String postJson(String url, String content, Charset encoding) {
        String result = null;

        Log.v("url", url);
        Log.v("content", content);

        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);

        try {
            HttpPost request = new HttpPost(url);

            request.addHeader("AppClient", "Android");
            request.addHeader("AccessToken", MyApplication.getInstance().accessToken);

            // Null or empty content sends the POST with neither a body nor a Content-Type header.
            if (content != null && content.length() > 0) {
                request.addHeader("Content-Type", "application/json;charset=UTF-8");
                // The body is always encoded as UTF-8; the encoding argument only affects how the
                // response is decoded.
                StringEntity entity = new StringEntity(content, HTTP.UTF_8);
                request.setEntity(entity);
            }

            HttpResponse response = httpClient.execute(request);
            StringBuilder resultBuilder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(response
                    .getEntity().getContent(), encoding));
            // Lines are joined without separators, so a response of a, a newline, then b comes
            // back as ab.
            String line = reader.readLine();
            while (line != null) {
                resultBuilder.append(line);
                line = reader.readLine();

            }
            result = resultBuilder.toString();
        } catch (Exception e) {

            // Any failure, including a timeout after 10 seconds, leaves result null.
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                try {
                    // The connection manager is shut down on every path, so the per-call client's
                    // connections are released.
                    httpClient.getConnectionManager().shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
