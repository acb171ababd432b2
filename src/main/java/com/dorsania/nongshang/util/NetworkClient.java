/*
 * Offers two ways to reach the server. The static get and post methods queue an asynchronous
 * request on the shared MyApplication.httpClient and deliver the outcome to a ResultCallback
 * through GetResponseHandler or PostResponseHandler, optionally with a loading dialog; the short
 * variants pass no context, so no dialog appears. The instance methods hand a url with a JSON
 * string or a file path to EncodedRequestTask or RequestTask, passing this client along.
 * uploadFile sends one file as a multipart form upload over HttpURLConnection and returns the
 * first line of the reply.
 */
package com.dorsania.nongshang.util;

import android.content.Context;

import com.dorsania.nongshang.MyApplication;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkClient {
    public static void requestGet(String url, int requestId, ResultCallback callback) {
        requestGetWithContext(null, null, url, requestId, callback);
    }

    public static void requestGetWithContext(Context context, String loadingText,
                                             String url, int requestId, ResultCallback callback) {
        MyApplication.httpClient.get(url, new GetResponseHandler(loadingText, context, callback, requestId));
    }
    public void requestInBackground(Context context, String url, String json, int requestId,
                                    ResultCallback callback) {
        EncodedRequestTask requestTask = new EncodedRequestTask(this, context, requestId, callback);
        // The task's execute arguments are the url first and the JSON second.
        requestTask.execute(url, json);
    }
    public void uploadInBackground(Context context, String url, String filePath, int requestId,
                                   ResultCallback callback){
        RequestTask requestTask = new RequestTask(this,context,requestId,callback);
        // Here the second execute argument is the local file path, not JSON.
        requestTask.execute(url, filePath);

    }
    public static void requestPost(String url, RequestParams params, int requestId, ResultCallback callback) {
        requestPostWithContext(null, null, url, params, requestId, callback);
    }

    public static void requestPostWithContext(Context context,
                                              String loadingText, String url, RequestParams params,
                                              int requestId, ResultCallback callback) {
        MyApplication.httpClient.post(url, params, new PostResponseHandler(loadingText, context,
                callback, requestId));
    }

       /**
        * Blocks while the file is written and the reply read, so it belongs off the main thread;
        * any exception yields an empty string.
        */
       final String uploadFile(String url, String filePath) {

        String result = "";
        // The boundary must match in the Content-Type header, before the file part and in the
        // closing delimiter.
        String BOUNDARY = "******";
        String TWO_HYPHENS = "--";
        String lineEnd = "\r\n";
        try {
            URL urlObj = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObj
                    .openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);
            connection.setRequestProperty("AppClient", "Android");
            connection.setRequestProperty("AccessToken", MyApplication.getInstance().accessToken);
            DataOutputStream os = new DataOutputStream(
                    connection.getOutputStream());
            StringBuilder fileWriter = new StringBuilder();
            // The part header names the field file and uses the text after the last slash as file
            // name: /sdcard/pic/a.jpg gives a.jpg, and a path with no slash gives index -1 + 1 =
            // 0, the whole path.
            fileWriter.append(TWO_HYPHENS).append(BOUNDARY).append(lineEnd)
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(filePath.substring(filePath.lastIndexOf("/") + 1))
                    .append("\"").append(lineEnd)
                    .append(lineEnd);
            os.writeBytes(fileWriter.toString());
            FileInputStream fis = new FileInputStream(filePath);
            // The file is copied in 8192-byte chunks, so it is never held whole in memory.
            int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            fis.close();
            System.out.println("file send to server............");
            os.writeBytes(lineEnd);
            StringBuilder builder = new StringBuilder();
            // The boundary between two pairs of hyphens closes the multipart body.
            builder.append(TWO_HYPHENS).append(BOUNDARY).append(TWO_HYPHENS).append(lineEnd);
            os.writeBytes(builder.toString());
            os.flush();
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            // Only the first line of the reply is kept; an empty reply gives null.
            result = br.readLine();

            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
