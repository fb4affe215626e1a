/*
 * Drives the warehouse list and stock editor against the test server for the seed's agent and, in
 * one test, the owner. openWarehouse must run first: it logs in, starts the list and fills the
 * list and rows fields that edit() and loadMore() then use. The editor is started from the intent
 * the list asked for, and a result played back with receiveResult makes the list reload. Stock is
 * read back through the API to check what a save stored.
 */
package com.jalmelio.modules.warehouse.ui;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static com.jalmelio.JobSupport.pullUp;
import static com.jalmelio.JobSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.warehouse.WareHouseProductDetailDto;
import com.jalmelio.server.TestServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The local warehouse of the seed's agent (13800000001): 补水面膜 120 片 (2箱4盒), 洁面乳 30 支. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WarehouseJobsTest {
    private WarehouseListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    private void openWarehouse(String mobile) {
        logIn(mobile);
        list = Robolectric.buildActivity(WarehouseListActivity.class, new Intent()).setup().get();
        rows = list.findViewById(R.id.list_view);
        // The list counts as loaded once the 补水面膜 row shows.
        idleUntil(() -> texts(rows).contains("示例品牌 补水面膜 5片/盒"));
    }

    /** The editor of a row, started as the list asks, once its detail has answered. */
    private EditWarehouseActivity edit(int row) {
        click(rows.getChildAt(row).findViewById(R.id.edit_img_view));
        EditWarehouseActivity edit = Robolectric.buildActivity(EditWarehouseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The wait ends when no dialog was shown or the newest one is hidden, so the editor's
        // detail has answered before it is used.
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return edit;
    }

    /** At the end of the list the user drags up, and the rows come to count. */
    private void loadMore(int count) {
        // Scrolling to the last row and idling lets the refresh layout see the end of the list
        // before the drag.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = list.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        idleUntil(() -> rows.getAdapter().getItemCount() == count);
    }

    @Test
    public void aStockInIsAddedToTheAvailableStock() {
        openWarehouse("13800000001");
        // The rows show stock as boxes, packs and pieces: 补水面膜 with 2箱4盒0片 and 0箱0盒0片, then 洁面乳
        // with 30支.
        assertTrue(texts(rows).containsAll(List.of("2箱4盒0片", "0箱0盒0片", "示例品牌 洁面乳 100ml", "30支")));

        click(rows.getChildAt(0).findViewById(R.id.edit_img_view));
        Intent asked = shadowOf(list).getNextStartedActivity();
        EditWarehouseActivity edit = Robolectric.buildActivity(EditWarehouseActivity.class, asked).setup().get();
        TextView available = edit.findViewById(R.id.availableStock);
        idleUntil(() -> "2箱4盒0片".equals(available.getText().toString()));
        click(edit.findViewById(R.id.saveBtn));
        // Saving with no quantity is refused, and the editor stays open.
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());

        ((TextView) edit.findViewById(R.id.boxsET)).setText("1");
        ((TextView) edit.findViewById(R.id.boxET)).setText("2");
        click(edit.findViewById(R.id.saveBtn));
        idleUntil(edit::isFinishing);

        // Adding 1箱2盒 to 2箱4盒0片 gives 3箱6盒0片, so the server must hold 3, 6 and 0.
        WareHouseProductDetailDto stock = Engine.getRxJavaApi().warehouseQueryDetail("w1").blockingFirst().body().getDetail();
        assertEquals(3, stock.getBoxs().intValue());
        assertEquals(6, stock.getBox().intValue());
        assertEquals(0, stock.getNum().intValue());
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null);
        idleUntil(() -> texts(rows).contains("3箱6盒0片"));
    }

    @Test
    public void searchShowsTheMatchingProductsOnly() {
        openWarehouse("13800000001");

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("洁面", false);
        idleUntil(() -> !texts(rows).contains("示例品牌 补水面膜 5片/盒"));

        assertTrue(texts(rows).contains("示例品牌 洁面乳 100ml"));
        assertFalse(list.findViewById(R.id.id_empty_view).isShown());
    }

    @Test
    public void whatAnOpenOrderHoldsIsFrozen() {
        // the owner's 200 支 洁面乳, 10 of them in the agent's order DD202406010001 (待发货)
        openWarehouse("13800000000");

        int row = texts(rows).indexOf("示例品牌 洁面乳 100ml");
        // Of the owner's 200 支, 10 are in an open order, so the row shows 10支 frozen and 190支
        // available, four texts after the product name.
        assertEquals(List.of("10支", "可用库存：", "190支"), texts(rows).subList(row + 4, row + 7));
    }

    @Test
    public void saveNeedsTheDetailButNoDefaultSpecification() {
        // The detail of w2, the second row, is made to fail, and p1 loses every default
        // specification.
        TestServer.get().fail("GET", "/warehouse/query-detail/w2", 500);
        openWarehouse("13800000001");
        TestServer.editProduct("p1", p -> p.getAsJsonArray("specifications").forEach(spec -> spec.getAsJsonObject().addProperty("defaulted", false)));

        // An editor whose detail failed refuses to save and stays open.
        EditWarehouseActivity failed = edit(1);
        ((TextView) failed.findViewById(R.id.unitET)).setText("5");
        click(failed.findViewById(R.id.saveBtn));
        assertEquals("初始化数据错误，请重新进入", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());

        // The first row still saves without a default specification: 2 boxes plus 1 gives 3.
        EditWarehouseActivity edit = edit(0);
        ((TextView) edit.findViewById(R.id.boxsET)).setText("1");
        click(edit.findViewById(R.id.saveBtn));
        idleUntil(edit::isFinishing);
        assertEquals(3, Engine.getRxJavaApi().warehouseQueryDetail("w1").blockingFirst().body().getDetail().getBoxs().intValue());
    }

    @Test
    public void loadMoreWorksAgainAfterAnEditOrASearch() {
        // Twenty-five copies of w1 plus the two seed rows make 27; a page holds 20, so one drag
        // loads the last 7.
        TestServer.copyStock("w1", 25);
        openWarehouse("13800000001");
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        loadMore(27);

        click(rows.getChildAt(0).findViewById(R.id.edit_img_view));
        // The returned editor reloads the list back to its first 20 rows, and a drag must reach 27
        // again.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        loadMore(27);

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("补水", false);
        // "补水" matches w1 and its 25 copies, so the search shows 20 rows and a drag brings 26.
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        loadMore(26);
    }

    @Test
    public void anErrorOnRefreshEmptiesTheList() {
        openWarehouse("13800000001");
        // After logging out through the API, the next refresh is answered with a login prompt.
        Engine.getRxJavaApi().logout().blockingFirst();

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("洁面", false);
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The extra idle lets the list empty after the toast has appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), texts(rows));
        assertTrue(list.findViewById(R.id.id_empty_view).isShown());
    }

    @Test
    public void aProductWithoutAPhotoShowsNone() {
        TestServer.editProduct("p2", p -> p.remove("photo"));
        openWarehouse("13800000001");
        // Row 0 first holds a photo, so the null drawable after the search shows that no earlier
        // picture stays on the photo-less product.
        idleUntil(() -> ((ImageView) rows.getChildAt(0).findViewById(R.id.goods_img_view)).getDrawable() != null);

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("洁面", false);
        idleUntil(() -> !texts(rows).contains("示例品牌 补水面膜 5片/盒"));
        assertEquals("示例品牌 洁面乳 100ml", texts(rows).get(0));
        assertNull(((ImageView) rows.getChildAt(0).findViewById(R.id.goods_img_view)).getDrawable());
    }
}
