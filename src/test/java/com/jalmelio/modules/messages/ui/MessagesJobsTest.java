/*
 * Drives the app's message screens end to end under Robolectric against TestServer, which is reset
 * before every test so each one starts from the same data. Most tests log in, then build
 * MessageListActivity or MessageTypeListActivity directly and poll with idleUntil until the
 * asynchronous loads reach the RecyclerView, and only then assert on the texts of its rows. Clicks
 * are checked through the intents they start, which are read from the application's
 * started-activity queue. One test submits an order as the agent, then logs in as 13800000000 and
 * finds that order among the messages.
 */
package com.jalmelio.modules.messages.ui;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.pullUp;
import static com.jalmelio.JobSupport.texts;
import static java.util.Map.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmelio.JobSupport;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.WebContentActivity;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.orders.ui.SubmitOrderActivity;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My messages: one row per message type, and a type's records as its cards, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MessagesJobsTest {
    /**
     * The agent's phone number used to log in; the same number appears in the default address text
     * that the order test waits for.
     */
    private static final String AGENT = "13800000001";

    /**
     * The application is cast once here because logIn polls its msgType field and the session-less
     * test reads its string resources.
     */
    private BaseApplication app;

    @Before
    public void setUp() {
        // Restores the server's data so that records read or orders submitted in one test do not
        // carry over into the next.
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    /** Logs in on the login screen; the app then loads the names of the message types. */
    private void logIn() {
        JobSupport.logIn(AGENT);
        // The message screens depend on these type names, so waiting here keeps a list from
        // loading before they exist.
        idleUntil(() -> app.msgType != null);
    }

    private static RecyclerView messageList() {
        // setup() runs create, start and resume, so the list begins loading at once, but callers
        // still have to poll for rows.
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        return screen.findViewById(R.id.list_view);
    }

    private static MessageTypeListActivity typeList(int msgType) {
        // The type code goes in the "msgType" extra; type 20 is the one whose records read 发生返佣通知.
        Intent intent = new Intent(AppManager.getApp(), MessageTypeListActivity.class).putExtra("msgType", msgType);
        return Robolectric.buildActivity(MessageTypeListActivity.class, intent).setup().get();
    }

    /** The shown row of a list whose texts include text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, which is why the tests scroll a row into view
        // before looking for it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // On failure every shown text is listed, so it is clear what loaded instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static String time(long epochMillis) {
        // new SimpleDateFormat uses the JVM's default time zone, so the expected strings depend on
        // that zone too.
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(epochMillis));
    }

    private static Intent nextStarted() {
        // Robolectric hands out each started intent only once, so a second call returns the next
        // one, or null if nothing more was started.
        return shadowOf(AppManager.getApp()).getNextStartedActivity();
    }

    @Test
    public void theListShowsOneRowPerTypeAndARowOpensItsPage() {
        logIn();
        RecyclerView list = messageList();
        // Waiting for all 17 type rows means the whole load has finished, not just the first
        // layout pass.
        idleUntil(() -> list.getChildCount() == 17);

        // the latest type first: unread count, type name, time, last text
        assertEquals(List.of("1", "公告消息", time(1714006800000L), "春季新品发布"), texts(list.getChildAt(0)));
        // The leading text is the unread count, so this type has 20 unread records, against 1 for
        // 公告消息.
        assertEquals(List.of("20", "发生返佣通知", time(1713751200000L), "您获得一笔返佣31元"), texts(list.getChildAt(1)));
        // The last row starts with its type name, which shows that it carries no unread count.
        assertEquals("代理退出通知", texts(list.getChildAt(16)).get(0));

        row(list, "发生返佣通知").performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The H5 url carries both the type code and the type name as query parameters, and the
        // name also becomes the page title.
        assertEquals("https://h5.example/#/message/inform?type=20&title=发生返佣通知", page.getStringExtra("open_url"));
        assertEquals("发生返佣通知", page.getStringExtra("title"));
    }

    @Test
    public void aTypesRecordsShowPageByPageAndAreReadThen() {
        logIn();
        MessageTypeListActivity screen = typeList(20);
        RecyclerView list = screen.findViewById(R.id.listView);
        // Both conditions are needed, because the adapter can hold the 20 records of the first
        // page before any child is laid out.
        idleUntil(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        assertEquals("发生返佣通知", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).containsAll(List.of("您获得一笔返佣", "31")));

        // at the end of the list the user drags up: the next page comes below
        list.scrollToPosition(19);
        // Lets the scroll settle so the list sits at its end before the pull-up gesture.
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = screen.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        idleUntil(() -> list.getAdapter().getItemCount() > 20);
        // Exactly 22 means the second page brought two records and the first page was not added
        // again.
        assertEquals(22, list.getAdapter().getItemCount());
        list.scrollToPosition(21);
        // Scrolling to the last position lays out the row showing "10" so that row() can find it.
        idleUntil(() -> texts(list).contains("10"));

        row(list, "10").performClick();
        // This record opens its own link rather than the type's inform page.
        assertEquals("https://h5.shop.example/#/rebate/list", nextStarted().getStringExtra("open_url"));

        // every record was shown, so none of the type is unread any more
        RecyclerView messages = messageList();
        idleUntil(() -> messages.getChildCount() == 17);
        // The leading unread count of 20 seen in the first test is gone once every record of the
        // type has been shown.
        assertEquals(List.of("发生返佣通知", time(1713751200000L), "您获得一笔返佣31元"), texts(row(messages, "发生返佣通知")));
    }

    @Test
    public void eachTypeShowsItsOwnCard() {
        logIn();
        Map<Integer, List<String>> cards = Map.ofEntries(
                entry(1, List.of("王五", "个人原因")),
                entry(2, List.of("李四", "二级代理", "总代理")),
                entry(3, List.of("李四", "三级代理", "二级代理")),
                entry(4, List.of("您的账号已绑定微信", "zhangsan_01")),
                entry(6, List.of("您的收货地址已修改", "收货地址", "修改成功")),
                entry(7, List.of("您的代理等级已变更", "升级为总代理")),
                entry(8, List.of("您的积分发生变动", "+5000", "60000")),
                entry(9, List.of("积分充值成功", "积分账户:", "5000")),
                entry(10, List.of("防伪码扫码成功", "防伪查询")),
                entry(11, List.of("张三", "总代理", "联创")),
                entry(12, List.of("赵六申请成为您的代理", "示例品牌")),
                entry(13, List.of("请完善您的代理资料", "张三")),
                entry(17, List.of("您的提现申请已提交", "1200.00元")),
                entry(18, List.of("新课程：代理入门", "王老师")),
                entry(19, List.of("您有一笔新订单", "普通订单", "您的订单已发货", "顺丰快递已揽收", "订单已取消", "补水面膜 2盒")),
                entry(21, List.of("春季新品发布", "补水面膜全新升级")));
        // Map.ofEntries has no fixed iteration order; each type gets a fresh screen, so the order
        // does not matter.
        for (Map.Entry<Integer, List<String>> card : cards.entrySet()) {
            RecyclerView list = typeList(card.getKey()).findViewById(R.id.listView);
            try {
                idleUntil(() -> texts(list).containsAll(card.getValue()));
            } catch (AssertionError e) {
                // Rewrapping the error names the type and the texts shown, which a bare idleUntil
                // timeout would not.
                throw new AssertionError("type " + card.getKey() + ": " + texts(list), e);
            }
        }

        // an announcement opens its own content, not an H5 page
        RecyclerView announcements = typeList(21).findViewById(R.id.listView);
        // Type 21 holds a single record here, so the only child is that announcement.
        idleUntil(() -> announcements.getChildCount() == 1);
        announcements.getChildAt(0).performClick();
        Intent content = nextStarted();
        assertEquals(WebContentActivity.class.getName(), content.getComponent().getClassName());
        // The HTML body is passed as it is in the "content" extra, in place of a url.
        assertEquals("<p>补水面膜全新升级，4月起供货。</p>", content.getStringExtra("content"));
    }

    /** The agent orders the cart from the owner, who then finds the order among the messages. */
    @Test
    public void anOrderSubmittedInTheAppMessagesItsSeller() {
        logIn();
        // The cart is read through the same API the app uses, and its lines are handed to the
        // submit screen as JSON under the order key.
        String orderKey = new Gson().toJson(Engine.getRxJavaApi().queryShoppingCart(1, 100).blockingFirst().body().getList());
        Intent intent = new Intent(app, SubmitOrderActivity.class).putExtra(SubmitOrderActivity.ORDER_KEY, orderKey);
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // Submitting needs the default address, so the test waits until its row is shown.
        idleUntil(() -> texts(submit.findViewById(R.id.list_view)).contains("张三 13800000001"));
        click(submit.findViewById(R.id.submitBtn));
        // The screen finishing is taken as the sign that the submission went through.
        idleUntil(submit::isFinishing);

        // Switches the session to the seller, whose messages should now hold the order.
        JobSupport.logIn("13800000000");
        RecyclerView list = messageList();
        idleUntil(() -> texts(list).contains("您有一笔新订单"));
        // The new order gives the order type exactly one unread message.
        assertEquals(List.of("1", "订单消息通知"), texts(row(list, "您有一笔新订单")).subList(0, 2));
        RecyclerView cards = typeList(19).findViewById(R.id.listView);
        idleUntil(() -> texts(cards).contains("您有一笔新订单"));
        assertTrue(texts(cards).toString(), texts(cards).containsAll(List.of("张三", "普通订单")));
    }

    @Test
    public void withoutASessionNoMessagesShow() {
        RecyclerView list = messageList();
        // Without a session, the list load fails with the app's generic service error and leaves
        // the adapter empty.
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.service_exception)));
        assertEquals(0, list.getAdapter().getItemCount());

        MessageTypeListActivity screen = typeList(20);
        // The type screen instead shows the 请先登录 toast along with its empty view.
        idleUntil(() -> ShadowToast.showedToast("请先登录"));
        assertTrue(screen.findViewById(R.id.id_empty_view).isShown());
    }
}
