/*
 * Callback receiving a request's id with either its response text or its status code and error
 * body.
 */
package com.dorsania.nongshang.util;

public interface ResultCallback {
    void onSuccess(int id, String message);
    void onFailure(int id, int statusCode, String responseString);
}
