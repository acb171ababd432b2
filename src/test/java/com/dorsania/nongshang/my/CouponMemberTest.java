/*
 * Covers the member centre, the user's coupon list and claiming offered coupons. The coupon list
 * is read through CouponActivity's static coupons field, then reopened in ordering mode with that
 * list passed as COUPON_LIST, to check that the chosen coupon comes back as the result. The claim
 * test goes through the home voucher entry, and it also changes the server directly and stops it,
 * to check that refused or failed claims leave the list usable.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CouponVO;
import com.dorsania.nongshang.login.LoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CouponMemberTest extends MyTestBase {

    @Test
    public void memberShowsTheLevelOfTheScore() {
        MemberActivity m = openFromMy(R.id.member_centre, MemberActivity.class);
        // The score text is filled after a server reply, so the level, discount and progress are
        // only read once it shows 1200分.
        waitUntil("vip", () -> text(m, R.id.sumscore_tv).equals("1200分"));
        assertEquals("银牌会员", text(m, R.id.levelname_tv));
        assertEquals("v2", text(m, R.id.level_tv));
        assertEquals("9.5折", text(m, R.id.discount_tv));
        assertEquals(24, ((ProgressBar) m.findViewById(R.id.pb)).getProgress());
    }

    @Test
    public void myCouponsListsUsableOnesAndReturnsTheChosenOne() {
        openFromMy(R.id.rl_coupon, CouponActivity.class);
        waitUntil("coupons", () -> !CouponActivity.coupons.isEmpty());
        List<String> ids = new ArrayList<>();
        for (CouponVO c : CouponActivity.coupons) {
            ids.add(c.getId());
        }
        // Only the usable coupons are listed, in this order.
        assertEquals(List.of("4001", "4002"), ids);

        // as OrderConfirmActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("COUPON_LIST", new ArrayList<>(CouponActivity.coupons)).putExtra("ORDER_COUPON", true);
        CouponActivity choose = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        // Row 0 of the ordering list is a header, so row 2 is the second coupon, 4002; choosing it
        // finishes the screen with result code 7 and the coupon under CHOOSE_COUPON.
        row((ListView) choose.findViewById(R.id.coupon_list), 2).performClick();
        waitUntil("chosen", choose::isFinishing);
        assertEquals(7, shadowOf(choose).getResultCode());
        assertEquals("4002", ((CouponVO) shadowOf(choose).getResultIntent().getSerializableExtra("CHOOSE_COUPON")).getId());
    }

    @Test
    public void claimsCouponsFromTheHomeVoucher() throws Exception {
        // Opened with no logged-in user, the claim screen finishes at once and starts the login
        // screen.
        CanReceivedCouponActivity gate = Robolectric.buildActivity(CanReceivedCouponActivity.class).setup().get();
        assertTrue(gate.isFinishing());
        assertNext(LoginActivity.class);

        MainActivity main = login();
        main.findViewById(R.id.tvVoucher).performClick();
        CanReceivedCouponActivity c = startNext(CanReceivedCouponActivity.class);
        waitUntil("offers", () -> c.coupons.size() == 3);
        assertEquals("D", c.coupons.get(0).getStatus());
        ListView list = (ListView) c.findViewById(R.id.lv_coupon);
        // List positions run one ahead of c.coupons. Position 1 is coupons.get(0), which is
        // already claimed. Position 2 is coupons.get(1), which turns to D after a successful claim
        // and then refuses a second tap.
        expectToastOnItem(list, 1, "你已经领取过了~");
        expectToastOnItem(list, 2, "领取成功~");
        assertEquals("D", c.coupons.get(1).getStatus());
        expectToastOnItem(list, 2, "你已经领取过了~");

        // claimed meanwhile elsewhere: the server refuses, and the list takes taps again
        HttpURLConnection other = (HttpURLConnection) new URL("http://shop.example:8180/shop/async/user/gift?couponsId="
                + c.coupons.get(2).getId()).openConnection();
        other.setRequestMethod("POST");
        other.setRequestProperty("AccessToken", MyApplication.getInstance().accessToken);
        // Reading the response is what sends the request; the stream is closed at once because
        // only the server-side effect matters.
        other.getInputStream().close();
        // Position 3 is coupons.get(2), the offer that was just claimed without the app knowing.
        expectToastOnItem(list, 3, "您已经领取过该优惠券");
        assertTrue(list.isEnabled());

        // the network drops during a claim: the list stays on screen and takes taps again
        stopServer();
        // With the server stopped the claim fails; the wait ends once the list is enabled again.
        list.performItemClick(null, 3, 3);
        waitUntil("claim failed", list::isEnabled);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The server is started again before the test returns.
        startServer();
    }
}
