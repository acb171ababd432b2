/*
 * Checks the home tab: the bundled page loaded into the WebView and the screens its links open
 * through the JavaScript bridge, the pull-to-refresh that hides and restores the top bars, and the
 * update check that offers and downloads a newer version. Links are not clicked in a page; the
 * test reads the page file itself, finds every webview call in it and invokes the matching
 * annotated bridge method by reflection, recording the intent each one starts.
 */
package com.dorsania.nongshang.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.WebViewActivity;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.category.SearchActivity;
import com.dorsania.nongshang.my.CanReceivedCouponActivity;
import com.dorsania.nongshang.my.SuggestActivityHome;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.shopping.ProductDetailActivity;
import com.dorsania.nongshang.util.PrefsHelper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.ShopServer;

public class HomeTest extends CoreTestBase {

    @Test
    public void pageLinksCallTheBridgeAndEachOpensItsScreen() throws Exception {
        MainActivity main = login();
        WebView web = (WebView) main.findViewById(R.id.orderHomeWebView);
        assertEquals("file:///android_asset/wwwhome/index.html", shadowOf(web).getLastLoadedUrl());
        // The page finish is delivered by hand through the stored client, and only then does the
        // view become visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        Object bridge = shadowOf(web).getJavascriptInterface("webview");
        String page;
        try (InputStream in = main.getAssets().open("wwwhome/index.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<Intent> opened = new ArrayList<Intent>();
        // Group 1 captures the bridge method name and group 2 the raw text between the
        // parentheses.
        Matcher link = Pattern.compile("webview\\.(\\w+)\\(([^)]*)\\)").matcher(page);
        while (link.find()) {
            List<String> args = new ArrayList<String>();
            // Arguments are split on commas and stripped of single quotes; an empty list splits
            // into one empty string, which is skipped so a no-argument call matches a
            // zero-parameter method.
            for (String a : link.group(2).split(",")) {
                if (!a.isEmpty()) args.add(a.replace("'", ""));
            }
            // Only methods with the same name and arity that carry the JavascriptInterface
            // annotation are called.
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(link.group(1)) && m.getParameterCount() == args.size()
                        && m.isAnnotationPresent(JavascriptInterface.class)) m.invoke(bridge, args.toArray()); // as WebView on API 17+
            }
            // One entry per link is recorded, null if the call started nothing, so the expected
            // list follows the page's order of links.
            opened.add(next());
        }
        // Eight links in page order: product detail 1001, a category list, a web page, three home
        // lists, product detail 1007 and the suggestion screen.
        String[][] expected = {{ProductDetailActivity.class.getName(), "1001"}, {ProductListActivity.class.getName(), null},
                {WebViewActivity.class.getName(), null}, {ProductListActivity.class.getName(), null},
                {ProductListActivity.class.getName(), null}, {ProductListActivity.class.getName(), null},
                {ProductDetailActivity.class.getName(), "1007"}, {SuggestActivityHome.class.getName(), null}};
        assertEquals(expected.length, opened.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], opened.get(i).getComponent().getClassName());
            assertEquals(expected[i][1], opened.get(i).getStringExtra("PRODUCTDETAIL_PRODUCTID"));
        }
        assertEquals("1", opened.get(1).getStringExtra("categoryId"));
        // The three home lists carry TYPE 0, 1 and 2 in page order, all marked as coming from
        // HOME.
        for (int type = 0; type < 3; type++) {
            assertEquals(type, opened.get(3 + type).getIntExtra("TYPE", -1));
            assertEquals("HOME", opened.get(3 + type).getStringExtra("FROM"));
        }
        // Building the web screen from its intent shows which address the link makes it load.
        WebViewActivity ad = Robolectric.buildActivity(WebViewActivity.class, opened.get(2)).setup().get();
        assertEquals("http://shop.example:8180/shop/about.html",
                shadowOf((WebView) ad.findViewById(R.id.wv_content)).getLastLoadedUrl());

        main.findViewById(R.id.tvVoucher).performClick();
        assertEquals(CanReceivedCouponActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.edt_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshHidesTheBarsAndShowsThemAgain() {
        MainActivity main = login();
        ((OnRefreshListener) main.fragments.get(0)).onRefresh();
        assertEquals(View.GONE, main.findViewById(R.id.searchBar).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchBar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvVoucher).getVisibility());
    }

    /**
     * Returns the latest dialog's left button, or null when no dialog has been shown.
     */
    static View updateButton() {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.left);
    }

    @Test
    public void updateCheckOffersANewerVersionAndDownloadsItSameVersionStaysQuiet() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = login();
        // The server reports no newer version yet, so the startup check shows no dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(updateButton());

        // The server now reports 1.1; the finally block resets this so later tests see no update.
        ShopServer.setNewestVersion("1.1");
        try {
            // Switching to My and back to Home runs the update check again.
            tab(main, R.id.main_tab_my);
            tab(main, R.id.main_tab_home);
            waitUntil("update dialog", () -> updateButton() != null);
            View update = updateButton();
            assertEquals("更新", ((TextView) update).getText().toString());
            update.performClick();
            // NEED_SHOW_GUIDE turning true is taken as the sign the download finished, after which
            // the apk in appDir must be non-empty.
            waitUntil("download finished", () -> new PrefsHelper(RuntimeEnvironment.getApplication()).getBoolean("NEED_SHOW_GUIDE", false));
            assertTrue(new File(AppConfig.appDir + "nongshang.apk").length() > 0);
        } finally {
            ShopServer.setNewestVersion(null);
        }
    }
}
