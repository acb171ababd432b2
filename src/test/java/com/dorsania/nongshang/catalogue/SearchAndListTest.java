/*
 * Drives the catalogue screens against the server that stopServer and startServer control: typing
 * or tapping a search word, reading the product list adapter, paging and refreshing the list,
 * sorting it and switching its layout, and applying type, brand and price filters through the
 * filter screens. Each test starts from a logged-in or logged-out app and opens each screen from
 * the intent the app itself started, so extras pass the same way as in the app. Results arrive
 * asynchronously, so checks wait on the adapter's count and first name rather than reading them at
 * once. Two private helpers supply what the views offer no direct call for: tapping a category
 * cell found by its label, and feeding a drag gesture to the list.
 */
package com.dorsania.nongshang.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.category.BrandScreenActivity;
import com.dorsania.nongshang.category.PriceScreenActivity;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.category.ScreenActivity;
import com.dorsania.nongshang.category.SearchActivity;
import com.dorsania.nongshang.category.TypeScreenActivity;
import com.dorsania.nongshang.fragment.HomeFragment;
import com.dorsania.nongshang.view.FlowLayoutView;
import com.dorsania.nongshang.view.TopSearchBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Search, the product list and its filters. */
public class SearchAndListTest extends CatalogueTestBase {

    @Test
    public void searchFromHomeSearchBar() {
        MainActivity main = login();
        TopSearchBar homeBar = (TopSearchBar) main.findViewById(R.id.searchBar);
        // The tap only starts an intent; the search screen is then built from that started intent.
        homeBar.getEdt().performClick();
        SearchActivity page = show(SearchActivity.class, started());
        FlowLayoutView hot = (FlowLayoutView) page.findViewById(R.id.search_hotwords_container);
        ListView list = (ListView) page.findViewById(R.id.search_content_list);
        // Hot words load asynchronously; five chips are expected, and the third one is tapped
        // below.
        waitUntil("hot words", () -> hot.getChildCount() == 5);

        // 苹果 matches two products and becomes the older of the two history entries checked later.
        search(((TopSearchBar) page.findViewById(R.id.search_top_searchbar)).getEdt(), "苹果");
        waitUntil("apples", () -> products(list).getCount() == 2);
        hot.getChildAt(2).performClick(); // 龙井
        // A hot-word tap runs a search for that word, replacing the apple results with the single
        // 龙井 product.
        waitUntil("tea", () -> products(list).getCount() == 1 && name(list, 0).contains("龙井"));
        products(list).getView(0, null, list).findViewById(R.id.product_single_click_area).performClick();
        // The row's click area starts product detail with the product id as an extra, here 1007
        // for the 龙井 product.
        assertEquals("1007", started().getStringExtra("PRODUCTDETAIL_PRODUCTID"));

        // A second search screen reads the history the first one saved, newest first: 龙井, then 苹果.
        homeBar.getEdt().performClick();
        SearchActivity again = show(SearchActivity.class, started());
        FlowLayoutView history = (FlowLayoutView) again.findViewById(R.id.search_history_container);
        ListView results = (ListView) again.findViewById(R.id.search_content_list);
        assertEquals(2, history.getChildCount());
        assertEquals("龙井", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(1).performClick(); // 苹果
        waitUntil("apples again", () -> products(results).getCount() == 2);
        // The chips are gone with no wait, so clearing acts on the container synchronously.
        click(again, R.id.search_clearhistory);
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void searchHistoryKeepsEightNewestWithoutRepeats() {
        launchLoggedOut();
        SearchActivity page = show(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText field = ((TopSearchBar) page.findViewById(R.id.search_top_searchbar)).getEdt();
        // Nine distinct words overflow an eight-entry history, so 词1, the oldest, is dropped.
        for (int i = 1; i <= 9; i++) {
            search(field, "词" + i);
        }
        // 词5 is already stored, so repeating it neither adds an entry nor moves it to the front;
        // the order stays 词9 down to 词2, which the checks below confirm.
        search(field, "词5");
        SearchActivity again = show(SearchActivity.class, new Intent(page, SearchActivity.class));
        FlowLayoutView history = (FlowLayoutView) again.findViewById(R.id.search_history_container);
        assertEquals(8, history.getChildCount());
        assertEquals("词9", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("词2", ((TextView) history.getChildAt(7)).getText().toString());
    }

    @Test
    public void productListFromHomeBridgePagesRefreshesAndSearches() throws Exception {
        // hotSale with an empty argument starts the unfiltered product list.
        MainActivity main = login();
        ((HomeFragment) main.fragments.get(0)).hotSale("");
        ProductListActivity page = show(ProductListActivity.class, started());
        ListView list = (ListView) page.findViewById(R.id.product_list);
        // Pages hold ten products and eleven exist, so the second page adds exactly one.
        waitUntil("first page", () -> products(list).getCount() == 10);
        // The pull-to-refresh header is the parent of its content view; zero height means it is
        // collapsed.
        View header = (View) list.findViewById(R.id.xlistview_header_content).getParent();
        assertEquals(0, header.getHeight());

        stopServer(); // the second page fails, then is asked for again
        loadMore(list);
        // The footer spinner turning GONE shows the failed load has ended, so the same page can be
        // asked for again.
        View spinner = list.findViewById(R.id.xlistview_footer_progressbar);
        waitUntil("failed page stops loading", () -> spinner.getVisibility() == View.GONE);
        startServer();
        loadMore(list);
        waitUntil("second page", () -> products(list).getCount() == 11);

        // The list is scrolled to its first row and laid out before the drag, so the pull starts
        // from the top.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list, 400);
        // The refresh reloads page one, dropping from 11 rows to 10, and the header collapses
        // again afterwards.
        waitUntil("refreshed to page 1", () -> products(list).getCount() == 10);
        assertEquals(0, header.getHeight());

        // The list screen has its own search field; a query replaces the list, and an empty query
        // restores the unfiltered first page, from which paging reaches 11 again.
        EditText field = ((TopSearchBar) page.findViewById(R.id.search_card_input_layout)).getEdt();
        search(field, "洛川");
        waitUntil("one hit", () -> products(list).getCount() == 1 && name(list, 0).contains("洛川"));
        search(field, "");
        waitUntil("all again", () -> products(list).getCount() == 10);
        loadMore(list);
        waitUntil("all 11", () -> products(list).getCount() == 11);
    }

    @Test
    public void productListFromCategoryCellSortsAndSwitchesLayout() {
        ProductListActivity page = openCategoryCell(login(), "苹果");
        ListView list = (ListView) page.findViewById(R.id.product_list);
        waitUntil("apples", () -> products(list).getCount() == 2);

        // The first price tap sorts ascending, putting 洛川 first; a second tap on the same header
        // reverses it, putting 红富士 first.
        click(page, R.id.price_layout);
        waitUntil("price ascending", () -> products(list).getCount() == 2 && name(list, 0).contains("洛川"));
        click(page, R.id.price_layout);
        waitUntil("price descending", () -> products(list).getCount() == 2 && name(list, 0).contains("红富士"));
        click(page, R.id.sales_volume_layout);
        // Only the count is checked for sales order, not which product comes first.
        waitUntil("by sales", () -> products(list).getCount() == 2);

        // The show-mode toggle changes the adapter's row count at once, from two to one and back,
        // with no wait and no reload.
        click(page, R.id.query_list_show_mode);
        assertEquals(1, products(list).getCount());
        click(page, R.id.query_list_show_mode);
        assertEquals(2, products(list).getCount());
    }

    @Test
    public void filterByTypeBrandAndPriceReloadsTheList() {
        ProductListActivity page = openCategoryCell(login(), "苹果");
        ListView list = (ListView) page.findViewById(R.id.product_list);
        waitUntil("apples", () -> products(list).getCount() == 2);
        click(page, R.id.screen_layout);
        // A controller is kept, not just the activity, so the filter screen can be paused and
        // resumed later to reread the choices.
        ActivityController<ScreenActivity> screen =
                Robolectric.buildActivity(ScreenActivity.class, started()).setup();
        // Before any choice, both the type and the price summaries read 全部.
        assertEquals("全部", text(screen.get(), R.id.type_text));
        assertEquals("全部", text(screen.get(), R.id.price_text));

        click(screen.get(), R.id.type_screen_layout);
        TypeScreenActivity type = show(TypeScreenActivity.class, started());
        // Positions count flattened rows: the group at position 1 expands, which puts its first
        // child at position 2.
        ExpandableListView groups = (ExpandableListView) type.findViewById(R.id.typescreen_expandablelistview);
        groups.performItemClick(null, 1, 1); // 新鲜水果 expands
        groups.performItemClick(null, 2, 2); // 国产水果
        // btn_right confirms the choice and finishes the type screen.
        click(type, R.id.btn_right);
        assertTrue(type.isFinishing());

        click(screen.get(), R.id.brand_screen_layout);
        BrandScreenActivity brand = show(BrandScreenActivity.class, started());
        ListView brands = (ListView) brand.findViewById(R.id.listView);
        brands.performItemClick(null, 1, 1); // 山野果园
        click(brand, R.id.btn_right);

        click(screen.get(), R.id.price_layout);
        PriceScreenActivity price = show(PriceScreenActivity.class, started());
        ListView ranges = (ListView) price.findViewById(R.id.listView);
        // The preset 0~50 at position 1 is picked, then the typed range 20 to 40 is entered; the
        // summary later shows 20~40, so the typed values win.
        assertEquals("0~50", ranges.getAdapter().getItem(1));
        ranges.performItemClick(null, 1, 1);
        EditText min = (EditText) price.findViewById(R.id.et_min_price);
        min.requestFocus();
        min.setText("20");
        ((EditText) price.findViewById(R.id.et_max_price)).setText("40");
        click(price, R.id.btn_right);

        // The filter screen rereads the saved choices on resume, so a pause and resume makes it
        // show what the three sub-screens set.
        screen.pause().resume();
        assertEquals("国产水果", text(screen.get(), R.id.type_text));
        assertEquals("山野果园", text(screen.get(), R.id.product_screen_brandname_text));
        assertEquals("20~40", text(screen.get(), R.id.price_text));
        // Confirming applies all three filters to the apple list, leaving only 红富士.
        click(screen.get(), R.id.btn_right);
        waitUntil("filtered", () -> products(list).getCount() == 1 && name(list, 0).contains("红富士"));
    }

    /** Opens the Category tab and taps the cell with this name. */
    private static ProductListActivity openCategoryCell(MainActivity main, String cell) {
        click(main, R.id.main_tab_category);
        // The second-level list exists only after the tab switch, so both its presence and a
        // non-empty adapter are awaited.
        waitUntil("category cells", () -> main.findViewById(R.id.lvSecondeCategory) != null
                && ((ListView) main.findViewById(R.id.lvSecondeCategory)).getAdapter().getCount() > 0);
        ListView cells = (ListView) main.findViewById(R.id.lvSecondeCategory);
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter rather than read from the laid-out list, so
            // cells outside the visible area are found too.
            View row = cells.getAdapter().getView(i, null, cells);
            // Each row holds two cells, left and right, each with its own name view; a hidden cell
            // is skipped even if its label matches.
            for (int id : new int[] {R.id.left_layout, R.id.right_layout}) {
                View c = row.findViewById(id);
                TextView label = (TextView) c.findViewById(id == R.id.left_layout ? R.id.left_name_text : R.id.right_name_text);
                if (c.getVisibility() == View.VISIBLE && cell.equals(label.getText().toString())) {
                    c.performClick();
                    return show(ProductListActivity.class, started());
                }
            }
        }
        // Reaching the end means no visible cell carried that label.
        throw new AssertionError("no cell " + cell);
    }

    /** Drags the list down by dy pixels from its top and lets go. */
    private static void pull(ListView list, int dy) {
        // All events share one timestamp; only their actions and coordinates vary.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Moves go in 25-pixel steps from y=50, so a pull of 400 sends 17 moves, the last at
        // y=450.
        for (int y = 50; y <= 50 + dy; y += 25) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // The up event is sent at the final position, ending the drag where the last move left it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50 + dy, 0));
    }
}
