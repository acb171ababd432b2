package com.dorsania.nongshang.catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.GuideActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.ProductAdapter;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.util.PrefsHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the catalogue screens' tests. */
abstract class CatalogueTestBase extends AppTestBase {

    /** Each test is a fresh start of the app: no filter choices left by an earlier test's list screen. */
    @Before
    public void freshFilterState() {
        ProductListActivity.brandList.clear();
        ProductListActivity.categoryList.clear();
        ProductListActivity.priceRangeList.clear();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the next screen the app starts and returns its Intent. */
    static Intent started() {
        waitUntil("a screen to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher run without logging in (the guide is skipped, the login screen stays open). */
    static void launchLoggedOut() {
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        prefs.beginEdit();
        prefs.putBoolean("NEED_SHOW_GUIDE", false);
        prefs.commit();
        Robolectric.buildActivity(GuideActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Types a word into a search bar's field and presses the keyboard's search key. */
    static void search(EditText field, String word) {
        assertEquals(EditorInfo.IME_ACTION_SEARCH, field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static ProductAdapter products(ListView list) {
        return (ProductAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static String name(ListView list, int i) {
        return ((ProductDetailVO) products(list).getItem(i)).getProductName();
    }

    /** Scrolls to the end of an XListView and taps its "查看更多" footer. */
    static void loadMore(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }
}
