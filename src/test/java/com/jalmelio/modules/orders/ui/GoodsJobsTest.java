/*
 * Exercises the goods screens under Robolectric as the agent, with TestServer reset and that agent
 * logged in before each test. openList builds GoodsListActivity and waits for its rows; openDetail
 * clicks a row and builds GoodsDetailActivity from the intent that click started; openSheet opens
 * the add-to-cart dialog on that detail. The three must therefore be called in that order. Results
 * are checked both on screen and by reading the cart back from the server through the app's own
 * API.
 */
package com.jalmelio.modules.orders.ui;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static com.jalmelio.JobSupport.pullUp;
import static com.jalmelio.JobSupport.tap;
import static com.jalmelio.JobSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.order.ShopoingCartProductListDto;
import com.jalmelio.server.TestServer;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Ordering goods as the seed's agent (13800000001, 总代理): the product list, a product's
 * detail and its sheet that puts it in the cart (which holds 2盒 补水面膜 at the start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GoodsJobsTest {
    /**
     * Set by openList and read by openDetail, which takes the started intent from this activity.
     */
    private GoodsListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestServer.reset();
        // Logging in here means every screen starts with a session.
        logIn("13800000001");
    }

    private void openList() {
        list = Robolectric.buildActivity(GoodsListActivity.class, new Intent()).setup().get();
        rows = list.findViewById(R.id.list_view);
        // The 洁面乳 row appears once the first page has loaded.
        idleUntil(() -> texts(rows).contains("示例品牌洁面乳"));
    }

    /** Taps the product's row and opens the detail it asks for. */
    private GoodsDetailActivity openDetail(String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Clicks every shown row that carries the name; the loop does not stop at the first
            // match.
            if (texts(rows.getChildAt(i)).contains(name)) rows.getChildAt(i).performClick();
        }
        // The intent comes from the list activity's shadow, because the row's click starts the
        // detail from that activity.
        Intent asked = shadowOf(list).getNextStartedActivity();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, asked).setup().get();
        TextView content = detail.findViewById(R.id.goodsContent);
        // Waits for both the description text and the cart badge, which load separately.
        idleUntil(() -> content.getText().length() > 0 && detail.findViewById(R.id.shopping_cart_qty).isShown());
        return detail;
    }

    private static Dialog openSheet(GoodsDetailActivity detail) {
        click(detail.findViewById(R.id.add_to_shopping_cart));
        // The sheet is taken to be the most recent dialog that Robolectric saw shown.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the field's text directly, without key events; the confirm handler reads it when
     * clicked.
     */
    private static void type(Dialog sheet, int id, String text) {
        ((TextView) sheet.findViewById(id)).setText(text);
    }

    private static List<ShopoingCartProductListDto> cart() {
        // Page 1 with 100 lines per page is enough to hold the whole cart in these tests.
        return Engine.getRxJavaApi().queryShoppingCart(1, 100).blockingFirst().body().getList();
    }

    @Test
    public void aProductIsPutInTheCart() {
        openList();
        assertTrue(texts(rows).containsAll(List.of("示例品牌补水面膜", "50", "市场价:99", "示例品牌洁面乳", "25", "市场价:59")));

        GoodsDetailActivity detail = openDetail("示例品牌洁面乳");
        TextView badge = detail.findViewById(R.id.shopping_cart_qty);
        // The badge reads "1" because the cart holds a single line before anything is added.
        assertEquals("1", badge.getText().toString());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("示例品牌洁面乳100ml", "25", "100ml")));
        assertTrue(((TextView) detail.findViewById(R.id.goodsContent)).getText().toString().contains("每支100ml。"));

        Dialog sheet = openSheet(detail);
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(List.of("25", "500支", "1支")));
        type(sheet, R.id.numET, "10");
        sheet.findViewById(R.id.dialog_confirm_ll).performClick();
        // The badge rising to 2 means a second cart line was added, rather than the existing one
        // being changed.
        idleUntil(() -> "2".equals(badge.getText().toString()));

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
        ShopoingCartProductListDto line = cart().get(0);
        assertEquals("p2", line.getProductId());
        assertEquals(10, line.getNum());
        // 10 units at 25 each give the line price of 250.
        assertEquals(250, line.getPrice().intValue());
    }

    @Test
    public void theSheetAsksForAQuantityAndTakesTheChosenSpecification() {
        openList();
        GoodsDetailActivity detail = openDetail("示例品牌补水面膜");
        Dialog sheet = openSheet(detail);
        // This product is counted in 箱, 盒 and 片, so the sheet shows box fields as well as the
        // piece field.
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(List.of("50", "20箱0盒0片", "0箱1盒0片", "5片/盒", "礼盒装")));

        sheet.findViewById(R.id.dialog_confirm_ll).performClick();
        // Confirming with no quantity entered is refused with a toast before anything is sent.
        assertEquals("请输入拿货量", ShadowToast.getTextOfLatestToast());

        tap(sheet.findViewById(R.id.dialog_listView), "礼盒装");
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a specification in the sheet also updates the detail screen behind it.
        assertEquals("礼盒装", ((TextView) detail.findViewById(R.id.spec_text)).getText().toString());
        type(sheet, R.id.boxET, "1");
        sheet.findViewById(R.id.dialog_confirm_ll).performClick();
        idleUntil(() -> !sheet.isShowing());

        ShopoingCartProductListDto line = cart().get(0);
        assertEquals("s3", line.getSpecificationsId());
        assertEquals(1, line.getBox());
        // The line for one 盒 of 礼盒装 under specification s3 is priced at 275, which is 5 × 55.
        assertEquals(5 * 55, line.getPrice().intValue());
        // The new line joins the existing one instead of replacing it.
        assertEquals(2, cart().size());

        Dialog again = openSheet(detail);
        type(again, R.id.boxET, "1");
        // Makes the next cart change fail with HTTP 500.
        TestServer.get().fail("POST", "/shopping-cart/change-product-incart", 500);
        again.findViewById(R.id.dialog_confirm_ll).performClick();
        idleUntil(() -> ShadowToast.showedToast(detail.getString(R.string.service_exception)));
        // On that failure the sheet stays open, so the quantity can be sent again.
        assertTrue(again.isShowing());
    }

    @Test
    public void aProductWithoutSpecificationsShowsNoPriceAndOpens() {
        // Gives 洁面乳 an empty specifications array before the list loads it.
        TestServer.editProduct("p2", p -> p.add("specifications", new JsonArray()));
        openList();
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("洁面乳", false);
        // The search filters the list, and 补水面膜 leaving the rows shows that the filtered page has
        // arrived.
        idleUntil(() -> !texts(rows).contains("示例品牌补水面膜"));
        assertFalse(texts(rows).contains("50"));
        assertFalse(texts(rows).contains("市场价:99"));

        GoodsDetailActivity detail = openDetail("示例品牌洁面乳");
        assertEquals("示例品牌洁面乳", ((TextView) detail.findViewById(R.id.goods_name)).getText().toString());
        click(detail.findViewById(R.id.add_to_shopping_cart));
        // With no specifications, the add button opens no CustomDialog; a null latest dialog also
        // passes this check.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    /**
     * The taller screen lets more rows lay out at once, so texts(rows) sees the whole page.
     */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void loadingMoreAddsTheNextPageOnce() {
        // Twenty copies of p2 plus the two existing products make 22, which is more than one page
        // of 20.
        TestServer.copyProduct("p2", 20);
        openList();
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);

        View refresh = list.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        idleUntil(() -> texts(rows).contains("示例品牌洁面乳20"));

        assertEquals(22, rows.getAdapter().getItemCount());
        // The added row's name appearing exactly once shows that the next page was appended only
        // once.
        assertEquals(1, Collections.frequency(texts(rows), "示例品牌洁面乳20"));
    }
}
