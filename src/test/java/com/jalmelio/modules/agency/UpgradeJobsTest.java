/*
 * Covers agent renewals and upgrades end to end: the profile screen's rows and its renewal
 * confirmation, the upgrade application screen with its plans and level chooser, and the
 * superior's review screen reached from the upgrade application list. Each test logs in as a
 * seeded user, drives screens built with Robolectric, follows navigation through nextStarted, and
 * checks both the toast and the rows the server stored (renewalApplications, upgradeApplications,
 * agents, auditRecords). Server failures are set with TestServer.get().fail before the action they
 * should hit. The last test checks that the list reloads from page one after a search, a review,
 * or an error.
 */
package com.jalmelio.modules.agency;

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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentDto;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Upgrades: my agent profile and renewal, applying for an upgrade, the superior's review of an
 * upgrade application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class UpgradeJobsTest {
    private static final String SUPERIOR = "13800000001";
    private static final String APPLICANT = "13800000011";
    /**
     * Logging in as this number yields the rows stored for agentUserId u12, as the renewal and
     * upgrade checks below show.
     */
    private static final String LEVEL3_AGENT = "13800000012";

    /**
     * Holds the logged-in agent's info, read for the renewal dates and changed by reflection in
     * the second test.
     */
    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    /** Taps the shown row (of a list or a dialog) whose texts include the text. */
    private static void tapRow(ViewGroup list, String text) {
        // Unlike the shared tapRow, this matches a direct child whose texts merely include the
        // text, clicks only the first such child, and fails listing the shown texts when none
        // matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The next activity the screen starts, once its server call has answered. */
    private static Intent nextStarted(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // The reference keeps the first non-null intent across polls, because
        // getNextStartedActivity removes the intent it returns and a later poll would see null.
        idleUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    private static String toast() {
        // Null when no toast has shown; a toast with its own view gives no plain text, so its
        // view's TextView text is read instead.
        return ShadowToast.getLatestToast() == null ? null
                : ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private ProfileInfoActivity startProfile() {
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        ViewGroup list = profile.findViewById(R.id.list_view);
        // Returns only once the 我要升级 row shows, so callers can tap rows at once; the second test
        // builds its profile directly because 总代理 gets no such row.
        idleUntil(() -> texts(list).contains("我要升级"));
        return profile;
    }

    @Test
    public void theProfileShowsMyRowsAndRenewsForAYearAndADay() {
        logIn(LEVEL3_AGENT);
        ProfileInfoActivity profile = startProfile();
        ViewGroup list = profile.findViewById(R.id.list_view);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of(
                "王五", "男", "330102199001011234", "13800000012", "浙江省 温州市", "wangwu_12", "三级代理")));

        tapRow(list, "授权证书");
        // The certificate row opens the certificate screen.
        assertEquals(DisplayAuthorizationCertificateActivity.class.getName(), nextStarted(profile).getComponent().getClassName());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Expected renewal end: the current expiry plus one year, then plus one day, so an expiry
        // on the 10th of a month renews to the 11th of that month a year later.
        Calendar renewed = Calendar.getInstance();
        renewed.setTime(app.getAgentInfo().getExpireTime());
        renewed.add(Calendar.YEAR, 1);
        renewed.add(Calendar.DAY_OF_MONTH, 1);
        String from = format.format(app.getAgentInfo().getAuthorizationTime());
        // The period row reads start 至 expiry, in the same yyyy-MM-dd form.
        tapRow(list, from + " 至 " + format.format(app.getAgentInfo().getExpireTime()));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation ends with the new period: the same start and the renewed end.
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith("续期后:" + from + " 至 " + format.format(renewed.getTime())));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> "操作成功".equals(toast()));
        JsonObject renewal = Stored.row("renewalApplications", "agentUserId", "u12");
        // toDate is stored as epoch milliseconds; comparing formatted days ignores the time of
        // day.
        assertEquals(format.format(renewed.getTime()), format.format(renewal.get("toDate").getAsLong()));
        // The renewal goes to u2 for approval.
        assertEquals("u2", renewal.get("approverUserId").getAsString());
    }

    @Test
    public void aRenewalWithoutAStartDate_aSecondIsRefused_aServerErrorIsNoSuccess_andTheUpgradeRowWaitsForAHigherLevel() throws Exception {
        logIn(SUPERIOR);
        // Clears authorizationTime on the held agent info by reflection, before the profile is
        // built, so the renewal runs with no start date.
        Field start = AgentDto.class.getDeclaredField("authorizationTime");
        start.setAccessible(true);
        start.set(app.getAgentInfo(), null);
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        ViewGroup list = profile.findViewById(R.id.list_view);
        idleUntil(() -> texts(list).contains("授权期限"));
        // Tapped by its label, since the period text needs the start date that was just cleared.
        tapRow(list, "授权期限");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "操作成功".equals(toast()));

        tapRow(list, "授权期限");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second renewal while the first is still waiting is refused.
        idleUntil(() -> "已有续期申请在审核中".equals(toast()));

        // From here on the apply endpoint answers 500, so the next confirmation ends in the
        // service-error toast.
        TestServer.get().fail("POST", "/agent-renewal/apply", 500);
        tapRow(list, "授权期限");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "服务异常，请稍后重试".equals(toast()));

        // 总代理 has only the brand's own level above it: no upgrade row
        assertFalse(texts(list).contains("我要升级"));
    }

    @Test
    public void anAgentAppliesToMoveUpOnAPlan() {
        logIn(LEVEL3_AGENT);
        ProfileInfoActivity profile = startProfile();
        tapRow(profile.findViewById(R.id.list_view), "我要升级");
        WantUpgradeActivity want = Robolectric.buildActivity(WantUpgradeActivity.class, nextStarted(profile)).setup().get();
        ViewGroup list = want.findViewById(R.id.list_view);
        // Both plan rows for the next level, 二级代理, must show before one is tapped.
        idleUntil(() -> texts(list).containsAll(List.of("二级代理", "一次性充值10000亿币", "推荐3名三级代理")));

        tapRow(list, "推荐3名三级代理");
        // Tapping the plan row selects it; upgrade_btn then submits the application.
        want.findViewById(R.id.upgrade_btn).performClick();

        idleUntil(() -> "操作成功".equals(toast()));
        // A successful application closes the screen.
        assertTrue(want.isFinishing());
        JsonObject application = Stored.row("upgradeApplications", "agentUserId", "u12");
        assertEquals("lv2", application.get("targetLevelId").getAsString());
        assertEquals("plan1", application.get("planId").getAsString());
        // A fresh application is stored with auditProcess 0; the review tests below see 1 before a
        // review, 5 after a pass and 2 after a refusal.
        assertEquals(0, application.get("auditProcess").getAsInt());
        assertEquals("u2", application.get("superiorUserId").getAsString());

        // the application is now mine to follow
        tapRow(profile.findViewById(R.id.list_view), "我要升级");
        // With an application pending, the same row now opens the detail screen instead of the
        // apply screen.
        assertEquals(MyUpgradeDetailActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void aConditionMustBeChosen_andAnotherLevelBringsItsOwnConditions() {
        logIn(LEVEL3_AGENT);
        WantUpgradeActivity want = Robolectric.buildActivity(WantUpgradeActivity.class).setup().get();
        ViewGroup list = want.findViewById(R.id.list_view);
        idleUntil(() -> texts(list).containsAll(List.of("一次性充值10000亿币", "推荐3名三级代理")));
        want.findViewById(R.id.upgrade_btn).performClick();
        // Nothing chosen yet: the toast shows during the click, before any request.
        assertEquals("请选择升级条件", toast());

        // Tapping the target level row opens the level chooser dialog.
        tapRow(list, "二级代理");
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView levels = chooser.findViewById(R.id.level_list_view);
        // getPosition finds 总代理's index in the chooser's string adapter, so the click does not
        // depend on the order of the levels.
        int at = ((ArrayAdapter<String>) levels.getAdapter()).getPosition("总代理");
        levels.performItemClick(null, at, at);
        chooser.findViewById(R.id.confirm_btn).performClick();
        idleUntil(() -> texts(list).contains("总代理"));
        // The 二级代理 conditions are replaced by those of 总代理.
        assertFalse(texts(list).toString(), texts(list).contains("推荐3名三级代理"));
        assertFalse(texts(list).contains("一次性充值10000亿币"));

        tapRow(list, "一次性充值50000亿币");
        want.findViewById(R.id.upgrade_btn).performClick();
        idleUntil(() -> "操作成功".equals(toast()));
        JsonObject application = Stored.row("upgradeApplications", "agentUserId", "u12");
        assertEquals("lv1", application.get("targetLevelId").getAsString());
        // Choosing the recharge condition leaves planId absent from the stored row, unlike the
        // plan1 choice in the previous test.
        assertNull(application.get("planId"));
    }

    /** The review screen as the list opens it for its first row, with the detail loaded. */
    private ApproveAgentUpgradeActivity openReview() {
        AgentMultipleUpgradeListActivity listScreen = Robolectric.buildActivity(AgentMultipleUpgradeListActivity.class).setup().get();
        ViewGroup list = listScreen.findViewById(R.id.list_view);
        idleUntil(() -> texts(list).contains("李四"));
        assertTrue(texts(list).contains("二级代理 → 总代理"));
        tapRow(list, "李四");
        ApproveAgentUpgradeActivity review = Robolectric.buildActivity(ApproveAgentUpgradeActivity.class, nextStarted(listScreen)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The review screen loads its detail behind a loading dialog; once the dialog closes the
        // detail is in.
        idleUntil(() -> !loading.isShowing());
        return review;
    }

    private static void submitRemark(Activity review, int button, String remark) {
        // The button opens an alert dialog with a remarks field, whose submit button sends the
        // remark.
        review.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.remarks)).setText(remark);
        dialog.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void theSuperiorPassesAnUpgradeAndTheApplicantMovesUp() {
        logIn(SUPERIOR);
        ApproveAgentUpgradeActivity review = openReview();
        View screen = review.findViewById(android.R.id.content);
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("逐级审核中", "张三", "李四", "二级代理", "总代理")));
        // the intent's copy and the loaded detail show the one voucher once
        assertEquals(1, ((LinearLayout) review.findViewById(R.id.id_gallery)).getChildCount());

        submitRemark(review, R.id.approved_btn, "同意升级");

        // The result screen starts only after the pass has answered, hence nextStarted's wait.
        Intent done = nextStarted(review);
        assertEquals(ApproveOperateSuccessActivity.class.getName(), done.getComponent().getClassName());
        // After the pass the application is at auditProcess 5 and the applicant u11 is at lv1.
        assertEquals(5, Stored.row("upgradeApplications", "id", "up1").get("auditProcess").getAsInt());
        assertEquals("lv1", Stored.row("agents", "userId", "u11").get("levelId").getAsString());
        // The audit record stores the result and the remark typed in the dialog.
        JsonObject record = Stored.row("auditRecords", "id", "ar-up1");
        assertEquals("PASS", record.get("result").getAsString());
        assertEquals("同意升级", record.get("remark").getAsString());

        ApproveOperateSuccessActivity success = Robolectric.buildActivity(ApproveOperateSuccessActivity.class, done).setup().get();
        assertEquals("已通过", ((TextView) success.findViewById(R.id.operate_tv)).getText().toString());
    }

    @Test
    public void aRefusalSendsTheApplicationBack_andAReviewAlreadyMadeIsRefused() {
        logIn(SUPERIOR);
        ApproveAgentUpgradeActivity first = openReview();
        // Two review screens for the same application, both opened before either acts.
        ApproveAgentUpgradeActivity second = openReview();

        submitRemark(first, R.id.reject_btn, "条件未达到");
        // A refusal also starts the result screen, with operate set to reject.
        assertEquals("reject", nextStarted(first).getStringExtra("operate"));
        // Refused: auditProcess 2 and the applicant's level unchanged.
        assertEquals(2, Stored.row("upgradeApplications", "id", "up1").get("auditProcess").getAsInt());
        assertEquals("lv2", Stored.row("agents", "userId", "u11").get("levelId").getAsString());
        assertEquals("REFUSE", Stored.row("auditRecords", "id", "ar-up1").get("result").getAsString());

        submitRemark(second, R.id.approved_btn, "同意");
        // The record was already decided from the first screen, so this pass is refused, nothing
        // starts, and the level stays lv2.
        idleUntil(() -> "该申请已审核或不归您审核".equals(toast()));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals("lv2", Stored.row("agents", "userId", "u11").get("levelId").getAsString());
    }

    @Test
    public void aFailedPassIsNoSuccess() {
        logIn(SUPERIOR);
        // Only the pass endpoint fails, so the review's detail still loads.
        TestServer.get().fail("POST", "/agent-multiple-upgrade/audit/pass", 500);
        ApproveAgentUpgradeActivity review = openReview();

        submitRemark(review, R.id.approved_btn, "同意升级");
        idleUntil(() -> "服务异常，请稍后重试".equals(toast()));
        assertNull(shadowOf(review).getNextStartedActivity());
        assertFalse(review.isFinishing());
        // The application stays at auditProcess 1, where it was before the review.
        assertEquals(1, Stored.row("upgradeApplications", "id", "up1").get("auditProcess").getAsInt());
    }

    @Test
    public void aSearchOrAReviewLoadsTheListAgainFromItsFirstPage() {
        logIn(SUPERIOR);
        // Adds 21 copies of up1, 22 applications in all, so the list needs two pages of 20.
        TestServer.copyApplication("up1", 21);
        AgentMultipleUpgradeListActivity listScreen = Robolectric.buildActivity(AgentMultipleUpgradeListActivity.class).setup().get();
        ListView list = listScreen.findViewById(R.id.list_view);
        View refresh = listScreen.findViewById(R.id.refreshLayout);
        SearchView search = listScreen.findViewById(R.id.search_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);

        // a keyword typed while the next page loads: the old page neither shows nor keeps the footer loading
        pullUp(refresh);
        // Setting the query without submitting is enough to make the list reload page one.
        search.setQuery("李四", false);
        // The late page-two answer is dropped: still 20 rows, and the footer does not stay
        // loading.
        idleUntil(() -> list.getAdapter().getCount() == 20 && !texts(refresh).contains("正在加载..."));

        // a search that reached its end; the next one pages on
        search.setQuery("王五", false);
        // 王五 matches no application, so this search ends at once.
        idleUntil(() -> list.getAdapter().getCount() == 0);
        search.setQuery("李四", false);
        idleUntil(() -> list.getAdapter().getCount() == 20);
        pullUp(refresh);
        // After that empty search, 李四's search still pages on to 22.
        idleUntil(() -> list.getAdapter().getCount() == 22);

        // a pass from page 2 loads page 1 again
        tapRow(list, "李四");
        // The review opens from a row reached on page two; its pass must bring the list back to
        // page one.
        ApproveAgentUpgradeActivity review = Robolectric.buildActivity(ApproveAgentUpgradeActivity.class, nextStarted(listScreen)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        // An empty remark is still accepted for a pass.
        submitRemark(review, R.id.approved_btn, "");
        idleUntil(() -> list.getAdapter().getCount() != 22);
        // Waits for the count to leave 22, then requires exactly page one's 20 rows.
        assertEquals(20, list.getAdapter().getCount());

        // an error message on page 1 empties the list on screen too
        Engine.getRxJavaApi().logout().blockingFirst();
        // With the session revoked, page one of this new search answers with an error message.
        search.setQuery("李", false);
        // another screen's request may be told 请先登录 first, so both are waited for
        idleUntil(() -> "请先登录".equals(toast()) && listScreen.findViewById(android.R.id.empty).isShown());
    }
}
