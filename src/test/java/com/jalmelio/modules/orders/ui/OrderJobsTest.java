/*
 * Covers submitting the cart as an order and handling orders afterwards, under Robolectric against
 * a TestServer reset before each test. The submit tests give SubmitOrderActivity the cart read
 * from the server as JSON and drive the address and pick-up choices. They then check the server
 * side through queryOrderList, the agent's score balance and the cart. The list tests build
 * OrderListActivity either with a status extra or from the success screen, then switch tabs,
 * cancel or confirm orders through their dialogs, and page, search and reorder the rows. A screen
 * started by a click is built from the intent the click left on the starting activity's shadow.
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

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.order.OrderInfoDetailDto;
import com.jalmelio.dto.order.ShopoingCartProductListDto;
import com.jalmelio.modules.orders.ui.address.ReceivingAddressListActivity;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Submitting an order from the cart and following my orders, as the seed's agent
 * (13800000001, 60000 in score): 2盒 补水面膜 in the cart; orders DD202406010001 (待发货, 260),
 * DD202406050002 (待收货, 2515, shipped) and DD202405200003 (已完成) bought from the owner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderJobsTest {
    /**
     * The agent account; the owner logs in as 13800000000 instead.
     */
    private static final String AGENT = "13800000001";

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<ShopoingCartProductListDto> cart() {
        // Page 1 with 100 lines per page reads the whole cart in these tests.
        return Engine.getRxJavaApi().queryShoppingCart(1, 100).blockingFirst().body().getList();
    }

    /** The submit screen fed with the JSON of my cart lines. */
    private static SubmitOrderActivity submitTheCart() {
        // The submit screen gets its order lines only from this extra, so it reflects the cart as
        // it stands on the server at call time.
        String orderKey = new Gson().toJson(cart());
        return start(SubmitOrderActivity.class, new Intent().putExtra(SubmitOrderActivity.ORDER_KEY, orderKey));
    }

    private static List<OrderInfoDetailDto> myOrders(String... status) {
        // Reads page 1 of 20, newest first by createTime, with the given statuses; the tests pass
        // "0", "3", "4" and "-1".
        return Engine.getRxJavaApi().queryOrderList(1, status, 1, 20, "createTime", "desc", null, "", "")
                .blockingFirst().body().getList();
    }

    private static long balance() {
        // Requires a logged-in user, because the id comes from the app's current user.
        String me = ((BaseApplication) AppManager.getApp()).getCurrentUser().getId();
        return Engine.getRxJavaApi().agentScoreBalance(me).blockingFirst().body().getValue().longValue();
    }

    private static void putInCart(String productId, String boxs, String num) {
        // Boxes go in "boxs" and pieces in "num", while "box" is always sent empty.
        String json = "{\"productId\":\"" + productId + "\",\"boxs\":\"" + boxs + "\",\"box\":\"\",\"num\":\"" + num + "\"}";
        // Blocks until the server answers, so the cart has changed before any screen reads it.
        Engine.getRxJavaApi().changeShoppingCart(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartIsOrderedToTheDefaultAddress() {
        logIn(AGENT);
        // The line comes unselected: it is ordered all the same, so the shown total counts it.
        String orderKey = new Gson().toJson(cart()).replace("\"selected\":true", "\"selected\":false");
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, new Intent().putExtra(SubmitOrderActivity.ORDER_KEY, orderKey));
        View screen = submit.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("张三 13800000001"));

        assertTrue(texts(screen).containsAll(List.of("浙江省杭州市西湖区文三路2号", "15", "补水面膜 5片/盒", "500", "0箱2盒0片")));
        assertEquals("500", text(submit, R.id.orderFee));
        // totalMoney shows the 60000 balance, which loads separately, hence its own wait.
        idleUntil(() -> "60000".equals(text(submit, R.id.totalMoney)));
        click(submit.findViewById(R.id.submitBtn));
        idleUntil(submit::isFinishing);

        // The next started activity is read from the submit activity's shadow after it has
        // finished.
        assertEquals(SubmitSuccessActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        OrderInfoDetailDto order = myOrders("0").get(0);
        // 515 is 500 of goods plus 15 freight for delivery to the default address.
        assertEquals(515, order.getTotalPrice().intValue());
        assertEquals(15, order.getFreightPrice().intValue());
        assertEquals("张三", order.getReceiveUserInfo().getName());
        // Rebuilds the shown quantity text from the order line's boxs, box and num.
        assertEquals("0箱2盒0片", order.getProductInfos().get(0).getBoxs() + "箱" + order.getProductInfos().get(0).getBox() + "盒"
                + order.getProductInfos().get(0).getNum() + "片");
        // The order total is taken from the score balance, and the cart is emptied.
        assertEquals(60000 - 515, balance());
        assertTrue(cart().isEmpty());
    }

    @Test
    public void anotherAddressIsChosenOrTheGoodsAreFetched() {
        logIn(AGENT);
        SubmitOrderActivity submit = submitTheCart();
        RecyclerView rows = submit.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("张三 13800000001"));

        tap(rows, "张三 13800000001");
        // Tapping the address row starts the address list, and its intent is built into a screen
        // on the next line.
        Intent asked = shadowOf(submit).getNextStartedActivity();
        ReceivingAddressListActivity addresses = start(ReceivingAddressListActivity.class, asked);
        RecyclerView addressRows = addresses.findViewById(R.id.list_view);
        idleUntil(() -> texts(addressRows).contains("李四 91234567"));
        tap(addressRows, "广东省深圳市福田区福华路8号");
        // Choosing an address finishes the address list at once.
        assertTrue(addresses.isFinishing());
        // Robolectric does not deliver the result by itself, so it is handed back to the submit
        // screen by hand.
        shadowOf(submit).receiveResult(asked, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        idleUntil(() -> texts(rows).contains("李四 91234567"));

        // The pick-up button sits inside the list's address row.
        click(rows.findViewById(R.id.bySelf));
        assertTrue(texts(rows).contains("上门自提，无需收货地址"));
        click(submit.findViewById(R.id.submitBtn));
        idleUntil(submit::isFinishing);
        OrderInfoDetailDto fetched = myOrders("0").get(0);
        assertEquals(500, fetched.getTotalPrice().intValue());
        // Picking the goods up drops the 15 freight, so the total is just the 500 of goods.
        assertEquals(0, fetched.getFreightPrice().intValue());
        // With pick-up, the receiver's mobile is the agent's own number rather than that of the
        // chosen 李四 address.
        assertEquals("13800000001", fetched.getReceiveUserInfo().getMobile());
    }

    @Test
    public void withoutAnAddressNothingIsSent() {
        logIn("13800000000");
        // This account has no address, so adding 10 of p2 gives a cart to submit with none set.
        putInCart("p2", "", "10");
        SubmitOrderActivity submit = submitTheCart();
        // totalMoney filling in is used as the sign that the screen has finished loading.
        idleUntil(() -> "1000000".equals(text(submit, R.id.totalMoney)));
        assertTrue(texts(submit.findViewById(R.id.list_view)).contains("请选择收货地址 >"));

        click(submit.findViewById(R.id.submitBtn));

        // The toast comes straight from the click, before any request is made, so no wait is
        // needed.
        assertEquals("请选择配送地址", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
        assertTrue(myOrders("-1").isEmpty());
    }

    @Test
    public void anOrderBeyondTheBalanceIsRefused() {
        logIn(AGENT);
        // 30 boxes of p1 raise the order fee to 75500, which is above the 60000 balance.
        putInCart("p1", "30", "");
        SubmitOrderActivity submit = submitTheCart();
        idleUntil(() -> texts(submit.findViewById(R.id.list_view)).contains("张三 13800000001"));
        assertEquals("75500", text(submit, R.id.orderFee));

        click(submit.findViewById(R.id.submitBtn));
        // The server refuses the order and the screen shows its message.
        idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(submit.isFinishing());
        assertEquals(60000, balance());
        // The refusal leaves both the balance and the cart line of 30 boxes unchanged.
        assertEquals(30, cart().get(0).getBoxs());

        // Now the submit endpoint itself fails with 500, which shows the generic service error
        // instead of a refusal message.
        TestServer.get().fail("POST", "/order/submit-order/", 500);
        click(submit.findViewById(R.id.submitBtn));
        idleUntil(() -> ShadowToast.showedToast(submit.getString(R.string.service_exception)));
        assertFalse(submit.isFinishing());
    }

    @Test
    public void anOrderIsCancelledAndAnotherOneReceived() {
        logIn(AGENT);
        // The success screen needs no extras here, and its finish button leads to the order list.
        SubmitSuccessActivity success = start(SubmitSuccessActivity.class, new Intent());
        click(success.findViewById(R.id.finish_btn));
        OrderListActivity orders = start(OrderListActivity.class, shadowOf(success).getNextStartedActivity());
        RecyclerView rows = orders.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("订单号:DD202406010001"));
        assertEquals("我的订单", text(orders, R.id.txt_title));
        assertTrue(texts(rows).containsAll(List.of("待发货", "洁面乳 100ml", "10支", "共1件商品 总额:", "260")));
        // At first only the order awaiting delivery is shown, not the shipped one.
        assertFalse(texts(rows).contains("订单号:DD202406050002"));

        tap(rows, "取消订单");
        // Both cancelling and receiving ask for confirmation in a dialog, which is accepted with
        // 确认.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        idleUntil(() -> texts(rows).contains("已取消"));
        // Cancelling returns the 260 to the balance.
        assertEquals(60000 + 260, balance());

        // The shipped tab lists DD202406050002, which can be received.
        click(orders.findViewById(R.id.shipped_bt));
        idleUntil(() -> texts(rows).contains("订单号:DD202406050002"));
        tap(rows, "确认收货");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        idleUntil(() -> texts(rows).contains("已完成"));
        // After receipt, status "3" holds both completed orders newest first, and status "4" holds
        // the cancelled one.
        assertEquals(List.of("DD202406050002", "DD202405200003"),
                myOrders("3").stream().map(OrderInfoDetailDto::getOrderNo).collect(Collectors.toList()));
        assertEquals("DD202406010001", myOrders("4").get(0).getOrderNo());
    }

    @Test
    public void anotherStatusShowsItsOwnButtonAndLoadsMore() {
        logIn(AGENT);
        // Twenty more orders are added with the same arguments, which pushes the 待发货 list past one
        // page.
        for (int i = 0; i < 20; i++) TestServer.addOrder("u2", "u1", 0, 0, 100);
        OrderListActivity orders = start(OrderListActivity.class, new Intent().putExtra(OrderListActivity.STATUS_KEY, OrderListActivity.TO_BE_RECEIPT));
        RecyclerView rows = orders.findViewById(R.id.list_view);
        // The list starts on the to-be-received tab, whose rows carry 确认收货.
        idleUntil(() -> texts(rows).contains("确认收货"));

        click(orders.findViewById(R.id.to_be_deliver_bt));
        // The 待发货 tab's first page holds 40 rows, and those rows offer 取消订单 instead.
        idleUntil(() -> rows.getAdapter().getItemCount() == 40);
        assertFalse(texts(rows).contains("确认收货"));
        assertTrue(texts(rows).contains("取消订单"));

        rows.scrollToPosition(39);
        // Waits until the list cannot scroll any further down, so the pull-up happens at the real
        // end.
        idleUntil(() -> !rows.canScrollVertically(1));
        View refresh = orders.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        // Pulling up appends 3 more rows, for 43 in all.
        idleUntil(() -> rows.getAdapter().getItemCount() == 43);
    }

    @Test
    public void theListIsSearchedAndItsOrderTurned() {
        logIn(AGENT);
        OrderListActivity orders = start(OrderListActivity.class, new Intent().putExtra(OrderListActivity.STATUS_KEY, OrderListActivity.ALL_ORDER));
        RecyclerView rows = orders.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("订单号:DD202405200003"));
        // Keeps only the order numbers from the row texts, in the order they are shown.
        List<String> newestFirst = texts(rows).stream().filter(t -> t.startsWith("订单号:")).collect(Collectors.toList());
        assertEquals(List.of("订单号:DD202406050002", "订单号:DD202406010001", "订单号:DD202405200003"), newestFirst);

        click(orders.findViewById(R.id.order_img_view));
        // The sort button flips the list to oldest first, so DD202405200003 moves above
        // DD202406050002.
        idleUntil(() -> texts(rows).indexOf("订单号:DD202405200003") < texts(rows).indexOf("订单号:DD202406050002"));

        ((SearchView) orders.findViewById(R.id.search_view)).setQuery("DD202406", false);
        // Searching by the number prefix drops the May order and keeps both June ones.
        idleUntil(() -> !texts(rows).contains("订单号:DD202405200003"));
        assertTrue(texts(rows).containsAll(List.of("订单号:DD202406010001", "订单号:DD202406050002")));
    }

    @Test
    public void theDetailShowsTheGoodsShipmentAndAddress() {
        logIn(AGENT);
        OrderListActivity orders = start(OrderListActivity.class, new Intent().putExtra(OrderListActivity.STATUS_KEY, OrderListActivity.TO_BE_RECEIPT));
        RecyclerView rows = orders.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("补水面膜 5片/盒"));

        tap(rows, "补水面膜 5片/盒");
        // Built from the intent that the row tap left on the list's shadow.
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        RecyclerView sections = detail.findViewById(R.id.list_view);
        // 顺丰速运 appearing is taken as the sign that the detail sections have loaded.
        idleUntil(() -> texts(sections).contains("顺丰速运"));

        // 2515 is 2500 of goods plus the 15 freight, which is shown as (含运费:15).
        assertTrue(texts(sections).toString(), texts(sections).containsAll(List.of("待收货", "张三 13800000001", "浙江省 杭州市 西湖区文三路2号",
                "补水面膜 5片/盒", "数量:1箱0盒0片", "2500", "2515", "(含运费:15)", "品牌方仓库", "DD202406050002", "普通订单", "本地仓")));
    }
}
