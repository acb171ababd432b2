/*
 * Walks the main screen's tabs: the cart tab without a token, the double back press, the category
 * tab's lists and its single skipped reload after returning from a product list, a cart row
 * staying open under a new touch, the My tab's user data and row navigation, and the forced logout
 * on status 911. Views are read from the one MainActivity after each tab switch, and several
 * checks read static state the screens keep, such as CategoryFragment.brandData, topCategoryId and
 * MainActivity.radioGroup, which is why some tests clear it first.
 */
package com.dorsania.nongshang.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.fragment.CategoryFragment;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.my.AddressListActivity;
import com.dorsania.nongshang.my.CouponActivity;
import com.dorsania.nongshang.my.IndividualActivity;
import com.dorsania.nongshang.my.MemberActivity;
import com.dorsania.nongshang.my.SettingActivity;
import com.dorsania.nongshang.my.SuggestActivity;
import com.dorsania.nongshang.shopping.ProductDetailActivity;
import com.dorsania.nongshang.shopping.MyOrdersActivity;
import com.dorsania.nongshang.util.PrefsHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends CoreTestBase {

    @Test
    public void cartTabWithoutTokenGoesToLoginAndBackTwiceLeavesToHome() {
        MainActivity main = login();
        tab(main, R.id.main_tab_category);
        // With the token cleared the cart tab starts login instead of switching, and the checked
        // tab stays Category.
        MyApplication.getInstance().accessToken = "";
        tab(main, R.id.main_tab_cart);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(R.id.main_tab_category, MainActivity.radioGroup.getCheckedRadioButtonId());

        // The first back press only shows the toast; a second soon after starts the home screen;
        // after 1600 ms the window has passed, so a third press starts nothing again.
        main.onBackPressed();
        assertEquals("再按一次回到桌面", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        main.onBackPressed();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        main.onBackPressed();
        assertNull(next());
        assertFalse(main.isFinishing());
    }

    @Test
    public void categoryTabListsTopsChildrenAndBrandsAndSkipsOneReloadAfterTheList() {
        // brandData is static and outlives earlier tests, so it is cleared before the category tab
        // loads it.
        CategoryFragment.brandData.clear();
        MainActivity main = login();
        tab(main, R.id.main_tab_category);
        ListView tops = (ListView) main.findViewById(R.id.lvTopCategory);
        ListView cells = (ListView) main.findViewById(R.id.lvSecondeCategory);
        // The first top category, id 1, is selected by default: three top categories, five brands,
        // and a first cell of 苹果.
        waitUntil("categories", () -> cells.getAdapter().getCount() > 0 && CategoryFragment.brandData.size() == 5);
        assertEquals(3, tops.getAdapter().getCount());
        assertEquals("1", CategoryFragment.topCategoryId);
        assertEquals("苹果", cellText(cells));
        // Picking the second top category switches topCategoryId to 2 and reloads the cells.
        tops.performItemClick(null, 1, 1);
        waitUntil("children of 粮油米面", () -> cells.getAdapter().getCount() > 0 && cellText(cells).equals("东北大米"));
        assertEquals("2", CategoryFragment.topCategoryId);

        cellRow(cells).findViewById(R.id.left_layout).performClick();
        Intent list = next();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("211", list.getStringExtra("categoryId"));
        // Returning from the product list with isUpdateCategory false sets
        // updateFromCategoryFragment, so the next return to the category tab skips its reload and
        // brandData stays empty.
        shadowOf(main).receiveResult(list, 0, new Intent().putExtra("isUpdateCategory", false));
        CategoryFragment.brandData.clear();
        tab(main, R.id.main_tab_home);
        tab(main, R.id.main_tab_category);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(CategoryFragment.brandData.isEmpty());
        assertTrue(main.updateFromCategoryFragment);
        // The skip happens once; the following return to the tab loads the five brands again.
        tab(main, R.id.main_tab_home);
        tab(main, R.id.main_tab_category);
        waitUntil("reload", () -> CategoryFragment.brandData.size() == 5);
    }

    @Test
    public void cartRowTouchedWhileAnotherSlidesOpenKeepsTheScreen() {
        MainActivity main = login();
        tab(main, R.id.main_tab_cart);
        ListView list = (ListView) main.findViewById(R.id.lv_cart);
        waitUntil("cart", () -> list.getAdapter().getCount() == 3);
        // Lets the rows lay out before their positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        CartTest.touch(list, MotionEvent.ACTION_DOWN, 300, y);
        CartTest.touch(list, MotionEvent.ACTION_MOVE, 270, y);
        CartTest.touch(list, MotionEvent.ACTION_MOVE, 240, y);
        CartTest.touch(list, MotionEvent.ACTION_UP, 240, y); // past half: slides on to open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        CartTest.touch(list, MotionEvent.ACTION_DOWN, 300, list.getChildAt(0).getTop() + 5); // asks it to close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the animation time the first row is still fully open, its scroll equal to the
        // delete width.
        assertEquals(row.findViewById(R.id.right_container).getWidth(), row.getScrollX());
    }

    /**
     * Builds row 0 fresh from the adapter rather than reading the laid-out list.
     */
    static View cellRow(ListView cells) {
        return cells.getAdapter().getView(0, null, cells);
    }

    static String cellText(ListView cells) {
        return ((TextView) cellRow(cells).findViewById(R.id.left_name_text)).getText().toString();
    }

    @Test
    public void myTabShowsUserLevelAndBadgesAndEachRowOpensItsScreen() {
        MainActivity main = login();
        tab(main, R.id.main_tab_my);
        View level = main.findViewById(R.id.level);
        waitUntil("vip level", () -> level.getVisibility() == View.VISIBLE);
        assertEquals("老王", text(main, R.id.tv_username));
        assertEquals("2", text(main, R.id.unpaid_nb));
        assertEquals("1", text(main, R.id.receving_nb));
        // The level image is created from star1 for this user.
        assertEquals(R.drawable.star1, shadowOf(((ImageView) level).getDrawable()).getCreatedFromResId());

        // Each row id is paired with the activity its click starts; one started intent is consumed
        // per row.
        Object[][] rows = {{R.id.rl_user, IndividualActivity.class}, {R.id.individual, IndividualActivity.class},
                {R.id.rl_coupon, CouponActivity.class}, {R.id.rl_setting, SettingActivity.class},
                {R.id.my_address, AddressListActivity.class}, {R.id.member_centre, MemberActivity.class},
                {R.id.rl_suggest, SuggestActivity.class}, {R.id.rl_bookdinner, MyOrdersActivity.class},
                {R.id.not_login, LoginActivity.class}, {R.id.tv_login, LoginActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), next().getComponent().getClassName());
        }
        // Order rows start their list with a STATUS extra; the receiving row passes SIPN.
        Object[][] orders = {{R.id.rl_UnPaid, "UNPAID"}, {R.id.rl_onship, "ONSHIP"},
                {R.id.rl_receving_goods, "SIPN"}, {R.id.rl_accept, "ACCEPT"}};
        for (Object[] row : orders) {
            main.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1], next().getStringExtra("STATUS"));
        }
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void status911WithoutAContextLogsOutToLogin() {
        MainActivity main = login();
        // A stale token header makes the server answer status 911 to the next request, sent here
        // by the My tab.
        MyApplication.httpClient.addHeader("AccessToken", "stale");
        tab(main, R.id.main_tab_my);
        // Logout finishes main, starts exactly one LoginActivity and clears the token, the saved
        // password and the nickname.
        waitUntil("logout", main::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
        assertEquals("", MyApplication.getInstance().accessToken);
        assertEquals("", new PrefsHelper(main).getString("password", ""));
        assertNull(MyApplication.getInstance().getUserDetails().getNickName());

        // 加入购物车 hands the 911 to showError from the screen and from the request's handler: one login screen
        ProductDetailActivity detail = detailFromHome(login(), "1001");
        MyApplication.httpClient.addHeader("AccessToken", "stale");
        click(detail, R.id.product_detail_add_to_cart);
        waitUntil("logout", detail::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }
}
