/*
 * Drives the agent-invite screens under Robolectric against the test server: the per-level count
 * list, one level's agents paged by pulling up, and one agent's detail screen. Each test logs in,
 * builds an activity, and waits with idleUntil for server answers before asserting on the texts
 * the views show. Navigation is followed by reading the next started intent from the application's
 * shadow and building the target activity from it, so a row must be tapped before nextStarted is
 * called. The second test checks that pulling up after a failed first page loads page one rather
 * than page two.
 */
package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static com.jalmelio.JobSupport.pullUp;
import static com.jalmelio.JobSupport.texts;
import static com.jalmelio.modules.MainTabActivityJobsTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.modules.LoginActivity;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Who I invited: counts per level, a level's agents page by page, one agent's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AgentInviteRelationActivityJobsTest {
    @Before
    public void setUp() {
        // Runs before every test so each starts from the server's reset data, which the counts
        // asserted below depend on.
        TestServer.reset();
    }

    /** Taps the row (the parent of the text view) that shows the text. */
    static void tapRow(View root, String text) {
        // Depth-first walk of the view tree: a TextView whose text equals the text exactly clicks
        // its parent, so the row's listener fires rather than the text view's. Every match is
        // clicked, not just the first, and a text that matches nothing clicks nothing without
        // failing.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            ((View) root.getParent()).performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapRow(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static AgentLvlInviteActivity openLevel(Intent intent) {
        // setup() creates, starts and resumes the activity, so the screen's first request is
        // already sent when this returns.
        return Robolectric.buildActivity(AgentLvlInviteActivity.class, intent).setup().get();
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest activity start recorded on the application, so successive
        // calls give successive intents, or null when none is left.
        return shadowOf(AppManager.getApp()).getNextStartedActivity();
    }

    @Test
    public void countsPerLevelThenTheLevelsAgentsPageByPageThenOneAgent() {
        loginAs("13800000001");
        AgentInviteRelationActivity relation = Robolectric.buildActivity(AgentInviteRelationActivity.class).setup().get();
        ListView levels = relation.findViewById(R.id.listView);
        // The list fills asynchronously; waiting for the last level's count means all four rows
        // are in before the whole list is compared.
        idleUntil(() -> texts(levels).contains("22人"));
        // texts gives the shown texts in view order, so each level name is followed by its count.
        assertEquals(List.of("超管代理商", "0人", "总代理", "0人", "二级代理", "1人", "三级代理", "22人"), texts(levels));
        // pulling up fetches the counts again, and the footer stops loading
        View refresh = relation.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        // Passes only once the footer no longer shows its loading text, that is, once the reload
        // has finished.
        idleUntil(() -> !texts(refresh).contains("正在加载..."));

        tapRow(levels, "三级代理");
        // The tapped row starts the level screen with lv3 as its lvlId extra.
        Intent level = nextStarted();
        assertEquals("lv3", level.getStringExtra("lvlId"));
        AgentLvlInviteActivity agents = openLevel(level);
        ListView list = agents.findViewById(R.id.listView);
        // The first page holds 20 of the 22 level-3 agents; the adapter stays null until the first
        // answer arrives.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("三级代理", ((TextView) agents.findViewById(R.id.txt_title)).getText().toString());
        pullUp(agents.findViewById(R.id.refreshLayout));
        // The pull-up appends the remaining 2, so 20 + 2 = 22 and 三级代理21 becomes visible.
        idleUntil(() -> list.getAdapter().getCount() == 22 && texts(list).contains("三级代理21"));

        tapRow(list, "三级代理21");
        AgentDetailInfoActivity detail = Robolectric.buildActivity(AgentDetailInfoActivity.class, nextStarted()).setup().get();
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The message is the whole shown list, so a failure reports what the screen had.
        assertTrue(shown.toString(), shown.containsAll(List.of("三级代理21", "微信号:无", "中国(+86)", "13900000021", "浙江省 杭州市", "三级代理")));
    }

    @Test
    public void pullingUpAfterAFailedFirstPageLoadsTheFirstPage() {
        loginAs("13800000001");
        // Revokes the session on the server while the app still holds it, so the level screen's
        // first load is answered with 请先登录.
        Engine.getRxJavaApi().logout().blockingFirst();
        AgentLvlInviteActivity agents = openLevel(new Intent().putExtra("lvlId", "lv3").putExtra("lvlName", "三级代理"));
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // the app still holds the revoked session until the new login answers
        LoginActivity again = logIn("13800000001", "123456");
        // The login screen finishes only once the new login has answered; the pull-up must not
        // come before that.
        idleUntil(again::isFinishing);
        // Page one never loaded, so this pull-up has to fetch page one (20 rows), not page two.
        pullUp(agents.findViewById(R.id.refreshLayout));
        ListView list = agents.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        pullUp(agents.findViewById(R.id.refreshLayout));
        // A second pull-up then moves on to page two, for 22 in all.
        idleUntil(() -> list.getAdapter().getCount() == 22);
    }
}
