/*
 * Robolectric tests of MainTabActivity, the agent workbench, and the WebViewActivity pages it
 * opens. They run against TestServer and a WebView shadow that records each script the app
 * evaluates. Each test first logs in through the login screen and waits for the account to load,
 * then builds the workbench, clicks its tabs and entries, and reads views, started intents and
 * stored server rows. Pages are driven by hand: onPageFinished is called directly to collect the
 * injected scripts, and the AndroidJS bridge is invoked by reflection, the way page script would
 * call it. The tests cover the dashboard counters and totals, H5 entry URLs and session hand-off,
 * the cart bridge, profile balances and logout.
 */
package com.jalmelio.modules;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalmelio.api.Engine;
import com.jalmelio.app.MainActivity;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.agency.listener.AgencyListenerManager;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The agent workbench and its tabs: the dashboard, the H5 entries, the cart tab with its AndroidJS
 * bridge, the profile tab's balances, logging out there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = MainTabActivityJobsTest.ScriptsWebView.class)
public class MainTabActivityJobsTest {
    /** A WebView that keeps every script the app runs in its page. */
    @Implements(WebView.class)
    public static class ScriptsWebView extends ShadowWebView {
        /**
         * There is one list per shadowed WebView, and finishLoading returns this live list, so
         * scripts evaluated later keep appearing in it.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // The call still reaches the normal shadow, so callbacks behave as they would without
            // the recording.
            super.evaluateJavascript(script, callback);
        }
    }

    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    /** Logs in on the login screen, as the home screen's title bar leads there, and waits for the balances. */
    public static void loginAs(String mobile) {
        logIn(mobile, "123456");
        BaseApplication app = (BaseApplication) AppManager.getApp();
        // Waits for both agent info and scoreBalance, so every test starts from a fully loaded
        // account.
        idleUntil(() -> app.getAgentInfo() != null && app.scoreBalance != null);
    }

    /** The workbench as the home screen's title bar starts it. */
    private static MainTabActivity startWorkbench() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        // Reads the started-activity queue through the application's shadow, so a start from any
        // screen is found; getNextStartedActivity also removes the intent it returns.
        return shadowOf(AppManager.getApp()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the page's onPageFinished and returns the scripts the app then ran in it. */
    private static List<String> finishLoading(WebView webView) {
        ScriptsWebView shadow = Shadow.extract(webView);
        // The shadow does not load pages, so the client's onPageFinished is called by hand to make
        // the app inject its scripts.
        shadow.getWebViewClient().onPageFinished(webView, webView.getUrl());
        return shadow.scripts;
    }

    /** Calls the page's AndroidJS bridge as the page's script does. */
    private static Object js(WebView webView, String name, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidJS");
        Class<?>[] types = new Class<?>[args.length];
        // Bridge methods are looked up with one String parameter per argument, so a call with no
        // arguments finds the method that takes none.
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // setAccessible lets the call go through even when the bridge class is not public.
        method.setAccessible(true);
        // The cast spreads args into separate arguments instead of passing the array as one.
        return method.invoke(bridge, (Object[]) args);
    }

    @Test
    public void dashboardShowsTheAgentItsCountersAndTotals() {
        loginAs("13800000001");
        // The orders are added after login, so only the workbench's own requests see them.
        TestServer.addOrder("u11", "u2", 0, 0, 100);
        TestServer.addOrder("u12", "u2", 0, 1, 100);
        TestServer.addOrder("u11", "u2", 3, 1, 100);
        // Cleared so that the wallet total is expected to read 0.00 below, until
        // loadStatisticsData sets the balance again.
        app.scoreBalance = null;
        MainTabActivity tab = startWorkbench();

        // the counters come from independent requests, in any order
        idleUntil(() -> text(tab, R.id.to_be_receipt_qty).equals("1") && text(tab, R.id.month_income).equals("1,800.00")
                && text(tab, R.id.will_delivered_order_qty).equals("2") && text(tab, R.id.be_delivered_qty).equals("2")
                && text(tab, R.id.recharge_declare_qty).equals("1") && text(tab, R.id.agent_exchange_qty).equals("1"));
        assertEquals("张三", text(tab, R.id.user_name));
        assertEquals("总代理", text(tab, R.id.agent_lvl_name));
        assertEquals(View.GONE, tab.findViewById(R.id.declare_auth_qty).getVisibility());
        idleUntil(() -> text(tab, R.id.declare_upgrade_qty).equals("1"));
        // an approval screen's broadcast refreshes the review badges
        Engine.getRxJavaApi().agentMultipleUpgradeAuditPass(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                "{\"auditRecordId\":\"ar-up1\",\"remark\":\"同意\"}")).blockingFirst();
        AgencyListenerManager.getInstance().sendBroadCast("更新数据");
        // After the broadcast the badges are reloaded, and the upgrade badge is expected to be
        // hidden.
        idleUntil(() -> tab.findViewById(R.id.declare_upgrade_qty).getVisibility() == View.GONE);
        // the wallet total comes when the statistics load
        assertEquals("0.00", text(tab, R.id.total_amount));
        app.loadStatisticsData();
        // 61,800.00 is 60,000 + 1,200 + 600, the score, cash and rebate figures that the profile
        // test asserts for this agent.
        idleUntil(() -> text(tab, R.id.total_amount).equals("61,800.00"));

        // the header background is kept from the brand's setting and shown from then on
        idleUntil(() -> new File(app.getFilesDir(), "bg.jpg").exists());
        MainTabActivity again = startWorkbench();
        assertTrue(again.findViewById(R.id.user_info_layout).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void h5EntriesOpenTheirPageWithTitleAndHandTheSessionToAppPages() {
        loginAs("13800000001");
        MainTabActivity tab = startWorkbench();

        tab.findViewById(R.id.wallet_btn).performClick();
        Intent wallet = nextStarted();
        assertEquals(WebViewActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet URL ends with the logged-in user's id, u2.
        assertEquals("https://h5.shop.example/#/me/myWallet/u2", wallet.getStringExtra("open_url"));
        assertEquals("我的钱包", wallet.getStringExtra("title"));
        tab.findViewById(R.id.tab_order).performClick();
        // The order tab's content appears only after it is selected, so the wait is for its layout
        // to exist.
        idleUntil(() -> tab.findViewById(R.id.my_order_layout) != null);
        tab.findViewById(R.id.my_order_layout).performClick();
        Intent orders = nextStarted();
        assertEquals("https://h5.mall.example/#/order/list", orders.getStringExtra("open_url"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, orders).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("我的订单", text(page, R.id.txt_title));
        assertEquals("https://h5.mall.example/#/order/list", shadowOf(webView).getLastLoadedUrl());
        // The injected scripts must contain the session token as well as the inApp flag.
        String scripts = finishLoading(webView).toString();
        // The collected scripts text doubles as the failure message.
        assertTrue(scripts, scripts.contains(app.getLoginSession().getAccessToken()));
        assertTrue(scripts.contains("localStorage.setItem('inApp','1')"));

        // a page elsewhere shows its own title and gets no session
        Intent other = new Intent(AppManager.getApp(), WebViewActivity.class).putExtra("open_url", "https://news.example/a");
        WebViewActivity otherPage = Robolectric.buildActivity(WebViewActivity.class, other).setup().get();
        WebView otherView = otherPage.findViewById(R.id.webView);
        // The chrome client's title callback is driven by hand; for this page the screen shows the
        // title the page reports.
        shadowOf(otherView).getWebChromeClient().onReceivedTitle(otherView, "新闻");
        assertEquals("新闻", text(otherPage, R.id.txt_title));
        // A page outside the app's hosts must receive no token.
        assertFalse(finishLoading(otherView).toString().contains(app.getLoginSession().getAccessToken()));
    }

    @Test
    public void cartTabPageGetsTheSessionAndItsBridgeDrivesTheApp() throws Exception {
        loginAs("13800000001");
        MainTabActivity tab = startWorkbench();
        tab.findViewById(R.id.tab_shopping_cart).performClick();
        idleUntil(() -> tab.findViewById(R.id.webView) != null);
        WebView webView = tab.findViewById(R.id.webView);
        assertEquals("https://h5.shop.example/#/cart", shadowOf(webView).getLastLoadedUrl());
        List<String> scripts = finishLoading(webView);
        assertTrue(scripts.toString(), scripts.toString().contains(app.getLoginSession().getAccessToken()));

        // the page asks from its own thread; the dialog answers msgConfirmResult
        Thread bridgeThread = new Thread(() -> {
            try {
                js(webView, "showAlertMsg", "{\"title\":\"提示\",\"message\":\"确定删除该商品吗？\",\"cancelName\":\"否\",\"confirmName\":\"是\"}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该商品吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's answer is the last script evaluated in the page.
        idleUntil(() -> scripts.get(scripts.size() - 1).equals("javascript:msgConfirmResult('你点击了确定')"));

        js(webView, "toNative", "{\"nativeName\":\"LoginActivity\"}");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        js(webView, "openWebView", "{\"openURL\":\"/#/order/list\"}");
        assertEquals("https://h5.shop.example/#/order/list", nextStarted().getStringExtra("open_url"));
        // putUserInfo and getUserInfo return strings to the page; these are the values expected
        // back.
        assertEquals("UserData:zhangsan", js(webView, "putUserInfo", "{\"username\":\"zhangsan\"}"));
        assertEquals("返回UserData", js(webView, "getUserInfo", "{}"));

        // returnToWorkBench closes the pages opened above the workbench, and only those
        WebViewActivity above = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(AppManager.getApp(), WebViewActivity.class).putExtra("open_url", "https://h5.shop.example/#/product/list")).setup().get();
        js(webView, "returnToWorkBench");
        assertTrue(above.isFinishing());
        assertFalse(tab.isFinishing());
    }

    @Test
    public void aPageAboveTheWorkbenchReturnsToIt() throws Exception {
        loginAs("13800000001");
        MainTabActivity tab = startWorkbench();
        Intent cart = new Intent(AppManager.getApp(), WebViewActivity.class).putExtra("open_url", "https://h5.shop.example/#/cart");
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class, cart).setup().get();
        // Both pages open the cart URL; returnToShoppingCart, called from the top one, must finish
        // both while the workbench stays.
        WebViewActivity second = Robolectric.buildActivity(WebViewActivity.class, cart).setup().get();

        js(second.findViewById(R.id.webView), "returnToShoppingCart");
        idleUntil(second::isFinishing);

        assertTrue(first.isFinishing());
        assertFalse(tab.isFinishing());
    }

    @Test
    public void profileTabShowsTheBalancesAndTheMonthsOrders() {
        loginAs("13800000001");
        TestServer.addOrder("u2", "u1", 0, 0, 500);
        // Only the 500 order is expected in currentOrderAmount; the one added with 4 as its third
        // argument is left out.
        TestServer.addOrder("u2", "u1", 4, 0, 700);
        MainTabActivity tab = startWorkbench();
        tab.findViewById(R.id.tab_profile).performClick();

        // The two figures are waited on together before the rest are read.
        idleUntil(() -> text(tab, R.id.depositAmount).equals("10,000.00") && text(tab, R.id.currentOrderAmount).equals("500.00"));
        // The total equals the three figures below: 60,000 + 1,200 + 600.
        assertEquals("61,800.00", text(tab, R.id.totalBalance));
        assertEquals("600.00", text(tab, R.id.rebateScoreTV));
        assertEquals("1,200.00", text(tab, R.id.cashBalanceTV));
        assertEquals("60,000.00", text(tab, R.id.credit));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tab_content).getVisibility());
    }

    @Test
    public void anAgentLogsOutFromTheProfileTab() {
        logIn("13800000001", "123456");
        idleUntil(() -> app.getAgentInfo() != null);
        String token = app.getLoginSession().getAccessToken();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        click(tabs.findViewById(R.id.tab_profile));
        click(tabs.findViewById(R.id.logout_layout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog starts the logout, and the wait ends once the application has
        // dropped its session.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> app.getLoginSession() == null);

        // The server must have marked the old token as revoked, not only the app forgetting it.
        assertTrue(Stored.row("sessions", "accessToken", token).get("revoked").getAsBoolean());
        assertNull(SPUtil.readObject("loginSession"));
        // Logout restarts MainActivity with a logout extra, and a MainActivity built from that
        // intent shows the login label in its title bar.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("logout", false));
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("登录", ((TextView) loggedOut.findViewById(R.id.txt_right)).getText().toString());
    }
}
