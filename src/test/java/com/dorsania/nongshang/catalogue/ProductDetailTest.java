/*
 * Covers the product detail screen with a login and without one, the specification chooser's round
 * trip through activity results, and the full-screen image viewer. Each test starts the next
 * screen from the intent the app fires, taken with started() and built with show(), and waitUntil
 * waits for backend data before asserting. Products 1001 and 1011 are the ones the server answers
 * with; 1001's prices 25.80 and 49.90 come back in several assertions.
 */
package com.dorsania.nongshang.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.shopping.DetailDesriptionActivity;
import com.dorsania.nongshang.shopping.ProductDetailActivity;
import com.dorsania.nongshang.shopping.SpecificationChooseActivity;
import com.dorsania.nongshang.view.FlowLayoutView;
import com.dorsania.nongshang.view.ImageViewPagerActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product detail, its specification choice and the image viewer. */
public class ProductDetailTest extends CatalogueTestBase {

    /** The detail screen as the app's intent opens it, without a login. */
    private static ProductDetailActivity detailLoggedOut(String productId) {
        // Leaves the login screen open and its start intent consumed, so later started() calls see
        // only the detail screen's intents.
        launchLoggedOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        ProductDetailActivity detail = show(ProductDetailActivity.class, intent.putExtra("PRODUCTDETAIL_PRODUCTID", productId));
        waitUntil("product", () -> !text(detail, R.id.product_detail_name).isEmpty());
        return detail;
    }

    @Test
    public void productDetailFromHomeAddsToCart() {
        MainActivity main = login();
        ProductDetailActivity detail = detailFromHome(main, "1001");
        assertEquals("烟台红富士苹果", text(detail, R.id.product_detail_name));
        // The range spans the two specifications' prices, 25.80 and 49.90, asserted in the chooser
        // test.
        assertEquals("优惠价 ￥ 25.80 - 49.90", text(detail, R.id.product_detail_price));
        // Three images, matching the viewer's page count in the image test.
        assertEquals("1/3", text(detail, R.id.product_detail_page_indicator));
        assertEquals("规格:5斤装; ", text(detail, R.id.product_detail_spec));
        waitUntil("terms", () -> !text(detail, R.id.product_detail_terms_text).isEmpty());

        ((LinearLayout) detail.findViewById(R.id.product_detail_number_container)).findViewWithTag("+").performClick();
        click(detail, R.id.product_detail_add_to_cart);
        waitUntil("added", () -> "添加成功~".equals(ShadowToast.getTextOfLatestToast()));

        GridView recommended = (GridView) detail.findViewById(R.id.product_detail_recommend_gridview);
        assertTrue(recommended.getAdapter().getCount() > 0);
        recommended.performItemClick(null, 0, 0);
        // Only the intent is checked; the recommended product's screen is taken off the queue
        // without being shown.
        assertEquals(ProductDetailActivity.class.getName(), started().getComponent().getClassName());

        click(detail, R.id.product_detail_description_button);
        DetailDesriptionActivity description = show(DetailDesriptionActivity.class, started());
        WebView web = (WebView) description.findViewById(R.id.webview_page);
        // WebView loads run after the activity is created, so the test waits for the shadow to
        // record the loaded data.
        waitUntil("description", () -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<h4>"));

        click(detail, R.id.product_detail_buy_now); // adds two more, then shows the cart
        // The non-null check on the checkout view keeps text() from throwing before the cart page
        // is built.
        waitUntil("cart", () -> MainActivity.cartRadioButton.isChecked() && main.findViewById(R.id.tv_shopcart_jiesuan) != null
                && text(main, R.id.tv_shopcart_jiesuan).equals("结算(7)"));
    }

    @Test
    public void addToCartNeedsSkusThenLogin() {
        ProductDetailActivity noSkus = detailLoggedOut("1011");
        // Idling first lets the SKU response arrive, so the toast reports that there are no SKUs
        // rather than that they are still loading.
        shadowOf(Looper.getMainLooper()).idle();
        click(noSkus, R.id.product_detail_add_to_cart);
        assertEquals("该商品暂无可售的规格~", ShadowToast.getTextOfLatestToast());

        ProductDetailActivity detail = detailLoggedOut("1001");
        waitUntil("SKUs", () -> detail.findViewById(R.id.product_detail_spec_button).isEnabled());
        click(detail, R.id.product_detail_add_to_cart);
        // Without a login, adding to the cart opens the login screen instead of showing a toast.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void chooseSpecificationReturnsItToDetail() {
        ProductDetailActivity detail = detailLoggedOut("1001");
        waitUntil("SKUs", () -> detail.findViewById(R.id.product_detail_spec_button).isEnabled());
        click(detail, R.id.product_detail_spec_layout);
        // The request intent is kept so the chooser's result can be delivered back to the detail
        // screen below.
        Intent request = started();
        SpecificationChooseActivity spec = show(SpecificationChooseActivity.class, request);
        ViewGroup attrs = (ViewGroup) spec.findViewById(R.id.specification_attr_contanier);
        FlowLayoutView values = (FlowLayoutView) attrs.getChildAt(0).findViewById(R.id.flow_layout);
        assertEquals(2, values.getChildCount());
        assertEquals("￥ 25.80", text(spec, R.id.specification_price));

        values.getChildAt(1).performClick(); // 10斤装
        assertEquals("￥ 49.90", text(spec, R.id.specification_price));
        click(spec, R.id.btn_right);
        // Result code 1 is what the detail screen accepts in receiveResult.
        assertEquals(1, shadowOf(spec).getResultCode());
        shadowOf(detail).receiveResult(request, 1, shadowOf(spec).getResultIntent());
        assertEquals("规格:10斤装; ", text(detail, R.id.product_detail_spec));

        // The same Intent object is changed and reused, so the second chooser is built from the
        // product without images.
        ProductDetailVO noImages = (ProductDetailVO) request.getSerializableExtra("PRODUCTDETAIL");
        noImages.setImagesUrl(new ArrayList<String>());
        SpecificationChooseActivity again = show(SpecificationChooseActivity.class, request.putExtra("PRODUCTDETAIL", noImages));
        // The name still shows when there are no images.
        assertEquals("烟台红富士苹果", text(again, R.id.product_detail_name));
    }

    @Test
    public void imageViewerPagesAndClosesOnTap() {
        ProductDetailActivity detail = detailLoggedOut("1001");
        ViewPager images = (ViewPager) detail.findViewById(R.id.product_detail_images);
        waitUntil("image pages", () -> images.getChildCount() > 0);
        // Tapping the first image page starts the viewer with the index in the "postion" extra.
        images.getChildAt(0).performClick();
        Intent intent = started();
        assertEquals(0, intent.getIntExtra("postion", -1));
        ImageViewPagerActivity viewer = show(ImageViewPagerActivity.class, intent);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The page label counts from 1, so index 1 shows "2/3".
        assertEquals("1/3", text(viewer, R.id.tv_cur_image));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", text(viewer, R.id.tv_cur_image));

        ImageView page = (ImageView) pager.getChildAt(1);
        waitUntil("image loaded", () -> page.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        // A DOWN followed 50 ms later by an UP at the same point makes a single tap.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // 400 ms after the tap showImage is still visible; after 800 ms in total the viewer is
        // finishing.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.showImage).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(viewer.isFinishing());
    }
}
