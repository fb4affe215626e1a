/*
 * Exercises MainActivity and the screens it leads to under Robolectric, against the test server,
 * which is reset before each test. Most tests first set FIRST_OPEN to false, because a first start
 * goes to GuideActivity and finishes the home screen. Server answers land on the main looper, so
 * anything that depends on loaded data waits through idleUntil. Plain UI steps run directly or
 * after an explicit looper idle. Started activities are taken one at a time from the application's
 * queue with nextStarted, and the next screen is built from that intent to carry the flow on.
 */
package com.jalmelio.app;

import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static com.jalmelio.JobSupport.tapMenu;
import static com.jalmelio.JobSupport.texts;
import static com.jalmelio.JobSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.modules.GuideActivity;
import com.jalmelio.modules.LoginActivity;
import com.jalmelio.modules.MainTabActivity;
import com.jalmelio.modules.SignInActivity;
import com.jalmelio.modules.WebContentActivity;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.agency.DeclareAgentActivity;
import com.jalmelio.modules.agency.DeclareAgentInfoActivity;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's jobs: the start settings, the splash, the guide, the push alias, invitation
 * links, logging out, leaving, the home page, the team page, the security query, applying, the
 * title bar's button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainActivityJobsTest {
    /**
     * The application whose session, current user, agent info and invitationCode the tests read
     * and set.
     */
    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    /**
     * Builds and resumes a new home screen. It does not wait for any server answer.
     */
    private MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Removes and returns the next started activity from the application's queue, so each intent
     * is seen once. It returns null when nothing more was started.
     */
    private static Intent nextStarted() {
        return shadowOf(AppManager.getApp()).getNextStartedActivity();
    }

    @Test
    public void startSettingsAreStored() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        startHome();

        // The stored boot mode is the value waited on. Once it is set, the other stored start
        // settings are checked.
        idleUntil(() -> SPUtil.getString("K_BOOT_PAGE_SETTING") != null);

        // K_BOOT_PAGE holds the boot page URL, a file on the test server.
        assertEquals(TestServer.get().baseUrl() + "files/guide1.png", SPUtil.getString("K_BOOT_PAGE"));
        assertEquals("RELEASE_SHOW", SPUtil.getString("K_BOOT_PAGE_SETTING"));
        // The SMSVerification setting, 1 on the server, becomes true on the app.
        assertTrue(app.smsVerification);
    }

    @Test
    public void guideShowsOnTheFirstStartAndNotAfterSkipping() {
        // FIRST_OPEN is not set, so this start counts as the first: the guide is started and the
        // home screen finishes.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        View enter = guideActivity.findViewById(R.id.tv_guide_skip);
        assertTrue(enter.isShown());
        // Skipping the guide clears FIRST_OPEN and starts the home screen again.
        enter.performClick();
        assertFalse(SPUtil.getBoolean(MainActivity.FIRST_OPEN, true));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // meanwhile the first start's calls answer: the boot mode and this version are kept
        idleUntil(() -> SPUtil.getString("K_BOOT_PAGE_SETTING") != null && SPUtil.getInt("previous") != 0);

        // With FIRST_OPEN false and the version stored, a new home screen starts nothing and stays
        // open.
        MainActivity home = startHome();
        assertNull(nextStarted());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homePageShowsTheSlidersMenuButtonsAndProducts() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.list_view);

        // Waits for a product name that comes from the server before reading all the texts at
        // once.
        idleUntil(() -> texts(list).contains("洁面乳"));

        List<String> texts = texts(list);
        // Sliders, menu buttons and products are all rows of one RecyclerView. The tall screen in
        // the class's qualifiers lets it lay them all out, since rows off screen would have no
        // views to read.
        assertTrue(texts.toString(), texts.containsAll(List.of("新品上市", "申请代理", "代理查询", "防伪查询", "公司产品", "补水面膜")));
        // Logged out, the title bar button offers login.
        assertEquals("登录", ((android.widget.TextView) home.findViewById(R.id.txt_right)).getText().toString());
    }

    @Test
    public void anAgentsMenuOffersTheWorkbenchInPlaceOfApplying_everyTimeItIsShown() {
        // Logs in through the login screen before any home screen exists, so the home page is
        // built for an agent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Agent info appears on the app only after the login's server calls answer.
        idleUntil(() -> app.getAgentInfo() != null);
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.list_view);
        idleUntil(() -> texts(list).contains("代理进入"));

        // Rebinding every row checks that the agent menu survives a redraw, not just the first
        // bind. The wait lets the pending layout run before the texts are read.
        list.getAdapter().notifyDataSetChanged();
        idleUntil(() -> !list.isLayoutRequested());

        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("代理查询", "防伪查询", "代理进入")));
        // The apply button is replaced, not shown next to the workbench one.
        assertFalse(texts.contains("申请代理"));
        assertEquals("进入工作台", ((android.widget.TextView) home.findViewById(R.id.txt_right)).getText().toString());
    }

    private static TextView rightButton(MainActivity home) {
        return home.findViewById(R.id.txt_right);
    }

    /**
     * All shown texts under the content view as one string, used to find the splash's countdown
     * label.
     */
    private static String splashTexts(MainActivity home) {
        return texts(home.findViewById(android.R.id.content)).toString();
    }

    @Test
    public void theSplashCountsDownAndGoes() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        // The countdown label starts at 6 right after setup.
        assertTrue(splashTexts(home), splashTexts(home).contains("跳过 6"));

        // Advancing the looper clock one second lowers it to 5. Six more seconds pass its end, and
        // the label is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splashTexts(home).contains("跳过 5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(splashTexts(home).contains("跳过"));
    }

    @Test
    public void skipEndsTheSplash_andAfterLoggingOutNoneShows() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        // Tapping the label ends the splash at once, without waiting on the clock.
        withText(home.findViewById(android.R.id.content), "跳过 6").performClick();
        assertFalse(splashTexts(home).contains("跳过"));

        // A home screen started with the logout extra shows no splash at all.
        MainActivity afterLogout = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("logout", true)).setup().get();
        assertFalse(splashTexts(afterLogout).contains("跳过"));
    }

    @Test
    public void thePushAliasIsTheUserOnceTheUserInfoLoads() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        startHome();
        // Logs in after the home screen is up. The alias is set later, when the user info arrives.
        logIn("13800000001", "123456");

        // The alias is stored in shared preferences. Once present, it must equal the user's id
        // from the server's users table, not the mobile number.
        idleUntil(() -> app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null) != null);
        assertEquals(Stored.row("users", "mobile", "13800000001").get("id").getAsString(),
                app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void anInvitationLinkOpensSignUpOrLoginKeepingTheCode() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.shop.example/reg?key=K7Q2"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the browsable link through the package manager checks that the manifest's
        // filter sends it to MainActivity.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);

        // A link whose key parameter is K7Q2 opens sign-up, and the key is kept as the invitation
        // code.
        Robolectric.buildActivity(MainActivity.class, link.setClassName(app, handler.activityInfo.name)).setup();
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("K7Q2", app.invitationCode);

        // A login link without a key opens the login screen and leaves the earlier code in place.
        Intent login = new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.shop.example/login"))
                .setClassName(app, handler.activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, login).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("K7Q2", app.invitationCode);
    }

    @Test
    public void aCustomerLogsOutFromTheHomeScreen() {
        // A customer account, for which the title bar offers logging out.
        logIn("13800000005", "123456");
        idleUntil(() -> app.getCurrentUser() != null);
        // The token is read before logging out, to find its session row on the server afterwards.
        String token = app.getLoginSession().getAccessToken();
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        assertEquals("退出账号", rightButton(home).getText().toString());

        rightButton(home).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出账号?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The session is cleared only once the server answers the logout, hence the wait.
        idleUntil(() -> app.getLoginSession() == null);

        // The server marks that session revoked, and the copy saved in preferences is removed too.
        assertTrue(Stored.row("sessions", "accessToken", token).get("revoked").getAsBoolean());
        assertNull(SPUtil.readObject("loginSession"));
        Intent next = nextStarted();
        // The home screen restarts with the logout extra, and the rebuilt screen offers login
        // again.
        assertTrue(next.getBooleanExtra("logout", false));
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("登录", rightButton(loggedOut).getText().toString());
    }

    @Test
    public void twoBackPressesLeaveTheApp() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();

        // The first back press only shows a toast. The idle lets it post.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press straight after finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aSliderOrProductOpensItsPage() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.list_view);
        // Waits for the slider's title so both the slider and the products have loaded.
        idleUntil(() -> texts(list).contains("品牌故事"));

        ((View) withText(list, "新品上市").getParent()).performClick();
        // Tapping the product row starts WebContentActivity, which shows the title and the content
        // text.
        Intent content = nextStarted();
        assertEquals(WebContentActivity.class.getName(), content.getComponent().getClassName());
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, content).setup().get();
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("新品上市") && shown.toString().contains("新品上市，欢迎选购。"));

        ((View) withText(list, "品牌故事").getParent()).findViewById(R.id.ad_img_view).performClick();
        // The slider's image starts WebViewActivity with the slider's title, and the web view
        // loads its H5 URL.
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity h5 = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("品牌故事", ((TextView) h5.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("https://h5.shop.example/#/brand/story", shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theTeamPageGetsTheSessionInItsLocalStorage() {
        // Logged in as the agent, the home screen holds the team page's web view, loaded with the
        // team URL.
        logIn("13800000001", "123456");
        idleUntil(() -> app.getCurrentUser() != null);
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        WebView team = startHome().findViewById(R.id.webView);
        assertEquals("https://h5.shopapp.example/#/team", shadowOf(team).getLastLoadedUrl());

        // Ending the page load makes the web client run a script that puts the session, token
        // included, in the page's localStorage under account.
        shadowOf(team).getWebViewClient().onPageFinished(team, shadowOf(team).getLastLoadedUrl());
        String script = shadowOf(team).getLastEvaluatedJavascript();
        String token = app.getLoginSession().getAccessToken();
        assertTrue(script, script.startsWith("window.localStorage.setItem('account',") && script.contains(token));
    }

    @Test
    public void theSecurityQueryButtonDoesNothingYet() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        tapMenu(home, "防伪查询");
        assertNull(nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void applyingLoggedOutOffersSignUpOrLogin() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        // Logged out, applying asks the user to log in first. The negative button leads to sign-up
        // and the positive one to login.
        tapMenu(home, "申请代理");
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请登录后操作", shadowOf(choice).getMessage().toString());
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handler start the activity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());

        tapMenu(home, "申请代理");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logged in with an invitation code (a link's): a new application opens; once submitted, where it stands. */
    @Test
    public void applyingLoggedInOpensANewApplicationThenTheLastOnesState() {
        // Logs in the customer and waits for the account. The invitation code is then set as a
        // link would set it.
        logIn("13800000005");
        app.invitationCode = "H3VD5N";
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        tapMenu(startHome(), "申请代理");
        // The form opens only after a server call, so the test waits until a started intent is
        // queued. Peeking does not consume it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent form = nextStarted();
        assertEquals(DeclareAgentActivity.class.getName(), form.getComponent().getClassName());
        AgentAuthorizationDetailResponse draft = (AgentAuthorizationDetailResponse) form.getSerializableExtra("AuthorizationDetail");
        // A new application comes with audit process -1. After submitting, it reads 6.
        assertEquals(-1, draft.getAgentAuthorization().getAuditProcess().intValue());

        // submitted as the form does it
        Map<String, Object> apply = Map.of("applyId", draft.getAgentAuthorization().getId(),
                "userInfo", Map.of("name", "周九", "province", "浙江省", "city", "杭州市"), "agentInfo", Map.of());
        // Submits through the api directly, with the draft's id as applyId, the way the form sends
        // it.
        Engine.getRxJavaApi().agentAuthorizationApply(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(apply))).blockingFirst();
        // the first home's start calls keep the boot mode and this version, or the next home opens the guide
        idleUntil(() -> SPUtil.getString("K_BOOT_PAGE_SETTING") != null && SPUtil.getInt("previous") != 0);
        // A second home screen's menu now opens the submitted application's details instead of a
        // new form.
        tapMenu(startHome(), "申请代理");
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent info = nextStarted();
        assertEquals(DeclareAgentInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(6, ((AgentAuthorizationDetailResponse) info.getSerializableExtra("declareApplyDetail"))
                .getAgentAuthorization().getAuditProcess().intValue());
    }

    @Test
    public void theTitleButtonLogsInThenOpensTheWorkbench() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        rightButton(home).performClick();
        // Logged out, the title button starts login for a result under LOGIN_REQUEST_CODE.
        ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MainActivity.LOGIN_REQUEST_CODE, toLogin.requestCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes once the server answers. Its result code is handed to the home
        // screen by receiveResult.
        idleUntil(login::isFinishing);
        shadowOf(home).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        assertEquals("进入工作台", rightButton(home).getText().toString());

        rightButton(home).performClick();
        // Logged in, the same button opens MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
