package com.jalmelio.app;

import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.GuideActivity;
import com.jalmelio.modules.LoginActivity;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home screen's jobs: J02 the start settings, J04 the guide, J11 the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainActivityJobsTest {
    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    private MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(AppManager.getApp()).getNextStartedActivity();
    }

    @Test
    public void j02_startSettingsAreStored() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        startHome();

        idleUntil(() -> SPUtil.getString("K_BOOT_PAGE_SETTING") != null);

        assertEquals(TestServer.get().baseUrl() + "files/guide1.png", SPUtil.getString("K_BOOT_PAGE"));
        assertEquals("RELEASE_SHOW", SPUtil.getString("K_BOOT_PAGE_SETTING"));
        assertTrue(app.smsVerification);
    }

    @Test
    public void j04_guideShowsOnTheFirstStartAndNotAfterSkipping() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        View enter = guideActivity.findViewById(R.id.tv_guide_skip);
        assertTrue(enter.isShown());
        enter.performClick();
        assertFalse(SPUtil.getBoolean(MainActivity.FIRST_OPEN, true));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // meanwhile the first start's calls answer: the boot mode and this version are kept
        idleUntil(() -> SPUtil.getString("K_BOOT_PAGE_SETTING") != null && SPUtil.getInt("previous") != 0);

        MainActivity home = startHome();
        assertNull(nextStarted());
        assertFalse(home.isFinishing());
    }

    @Test
    public void j11_homePageShowsTheSlidersMenuButtonsAndProducts() {
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.list_view);

        idleUntil(() -> texts(list).contains("洁面乳"));

        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("新品上市", "申请代理", "代理查询", "防伪查询", "公司产品", "补水面膜")));
        assertEquals("登录", ((android.widget.TextView) home.findViewById(R.id.txt_right)).getText().toString());
    }

    @Test
    public void j11_anAgentsMenuOffersTheWorkbenchInPlaceOfApplying_everyTimeItIsShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> app.getAgentInfo() != null);
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        MainActivity home = startHome();
        RecyclerView list = home.findViewById(R.id.list_view);
        idleUntil(() -> texts(list).contains("代理进入"));

        list.getAdapter().notifyDataSetChanged();
        idleUntil(() -> !list.isLayoutRequested());

        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("代理查询", "防伪查询", "代理进入")));
        assertFalse(texts.contains("申请代理"));
        assertEquals("进入工作台", ((android.widget.TextView) home.findViewById(R.id.txt_right)).getText().toString());
    }
}
