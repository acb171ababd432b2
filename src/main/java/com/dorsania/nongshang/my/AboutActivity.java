/*
 * Shows the app's "about" page by loading a fixed web address into a WebView under the "关于" title.
 */
package com.dorsania.nongshang.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;

public class AboutActivity
        extends ActivitySupport
{
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews()
    {
        this.webView = ((WebView)findViewById(R.id.wv_content));
        // The page is handled by an AboutWebViewClient that is given this activity, not by the
        // WebView's default handling.
        this.webView.setWebViewClient(new AboutWebViewClient(this));
        this.webView.loadUrl("http://shop.example:8180/shop/about.html");
    }

    public String getTitleText()
    {
        return "关于";
    }

    @Override
    public View createContentView()
    {
        return View.inflate(this, R.layout.about, null);
    }
}
