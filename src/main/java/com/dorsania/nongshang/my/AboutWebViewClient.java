/*
 * WebViewClient with default behaviour that keeps a reference to the AboutActivity it was created
 * for.
 */
package com.dorsania.nongshang.my;

import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {
    final AboutActivity aboutActivity;

    AboutWebViewClient(AboutActivity activity) {
        super();
        this.aboutActivity = activity;
    }
}
