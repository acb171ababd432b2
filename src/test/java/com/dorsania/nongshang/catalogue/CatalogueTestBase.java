/*
 * Helpers for the catalogue tests: each test begins with cleared filter lists, the search and
 * load-more helpers act through the views as a user would, and the list helpers unwrap the adapter
 * XListView puts around ProductAdapter.
 */
package com.dorsania.nongshang.catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.ProductAdapter;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.entity.ProductDetailVO;

import org.junit.Before;

/** Helpers of the catalogue screens' tests. */
abstract class CatalogueTestBase extends AppTestBase {

    /** Each test is a fresh start of the app: no filter choices left by an earlier test's list screen. */
    @Before
    public void freshFilterState() {
        // The lists are static, so they outlive any one list screen and are cleared before each
        // test.
        ProductListActivity.brandList.clear();
        ProductListActivity.categoryList.clear();
        ProductListActivity.priceRangeList.clear();
    }

    /** The launcher run without logging in (the guide is skipped, the login screen stays open). */
    static void launchLoggedOut() {
        openLogin();
    }

    /** Types a word into a search bar's field and presses the keyboard's search key. */
    static void search(EditText field, String word) {
        // The mask drops the other IME flags; the assert fails when the field would not offer a
        // search key.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static ProductAdapter products(ListView list) {
        // XListView adds a header and footer, so ListView wraps the adapter in a
        // HeaderViewListAdapter.
        return (ProductAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * i indexes ProductAdapter directly, so header rows don't shift it.
     */
    static String name(ListView list, int i) {
        return ((ProductDetailVO) products(list).getItem(i)).getProductName();
    }

    /** Scrolls to the end of an XListView and taps its "查看更多" footer once the list offers it (a feed's
     * items can show before the list's first page came). */
    static void loadMore(ListView list) {
        View footer = list.findViewById(R.id.xlistview_footer_content);
        waitUntil("load more offered", () -> footer.getVisibility() == View.VISIBLE);
        // Moves to the last row, the footer, then idles so the list lays out before the tap.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The footer's click handler starts a load only while loading is enabled and no load is
        // running.
        footer.performClick();
    }
}
