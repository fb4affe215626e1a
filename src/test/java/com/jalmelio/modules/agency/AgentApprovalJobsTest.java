/*
 * Follows submitted applications through review in Robolectric against a test server. Each test
 * has APPLICANT submit through an invitation code, then logs in as a reviewer, opens
 * AgentDeclareListActivity, taps a row's review button and passes or refuses in the remark dialog.
 * The test then checks the list, the count waiting for the reviewer, score balances and the
 * application's final state. With Q7RM2X the AGENT reviews first and OWNER after, and the
 * applicant becomes an agent only when both pass. review and submitRemark chain the list, review
 * and result screens, waiting at each step for asynchronous loads.
 */
package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.pullUp;
import static com.jalmelio.JobSupport.tap;
import static com.jalmelio.JobSupport.texts;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.AGENT;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.APPLICANT;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.OWNER;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.audit;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.detail;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.dialog;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.json;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.lastToast;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.logIn;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.nextStarted;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.scoreBalance;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.submitApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Reviewing agent applications (AgentDeclareListActivity → ApproveAgentActivity → ApproveOperateSuccessActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AgentApprovalJobsTest {
    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    /** The applicant's application from an invitation code, submitted. */
    private String submittedBy(String applicant, String inviteCode) {
        // Logging in as the applicant first means the application is filed under that user. The
        // caller logs in as a reviewer afterwards.
        logIn(applicant);
        return submitApplication(inviteCode).getAgentAuthorization().getId();
    }

    /** Nothing in the app starts the list: an Intent to it, as the start command's @class does. */
    private static ListView openList() {
        AgentDeclareListActivity list = Robolectric.buildActivity(AgentDeclareListActivity.class,
                new Intent(AppManager.getApp(), AgentDeclareListActivity.class)).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        // At least one row must have loaded, and populateItems creates the child views so
        // getChildAt(0) is not null.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        shadowOf(rows).populateItems();
        return rows;
    }

    /** Taps the first row's review button: the application's detail, then its review screen once its records and rechargeability are in. */
    private static ApproveAgentActivity review(ListView rows) {
        click(rows.getChildAt(0).findViewById(R.id.review_btn));
        // A one-element array holds the intent because the lambda can only assign into an
        // effectively final reference.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(ApproveAgentActivity.class.getName(), next[0].getComponent().getClassName());
        ApproveAgentActivity approve = Robolectric.buildActivity(ApproveAgentActivity.class, next[0]).setup().get();
        // Both rechargeable and the private recordDetailListResponse are awaited, because the
        // buttons refuse to act on a screen whose data is missing, as the last test shows.
        idleUntil(() -> approve.rechargeable && ReflectionHelpers.getField(approve, "recordDetailListResponse") != null);
        return approve;
    }

    /** Writes the remark in the open dialog and submits it: the result screen follows. */
    private static String submitRemark(ApproveAgentActivity approve, String remark) {
        ((EditText) dialog().findViewById(R.id.remarks)).setText(remark);
        tap(dialog(), "提交");
        // The review screen finishes after a successful submit and starts the result screen, whose
        // operate_tv text is returned.
        idleUntil(approve::isFinishing);
        Intent next = nextStarted();
        assertEquals(ApproveOperateSuccessActivity.class.getName(), next.getComponent().getClassName());
        ApproveOperateSuccessActivity done = Robolectric.buildActivity(ApproveOperateSuccessActivity.class, next).setup().get();
        return ((TextView) done.findViewById(R.id.operate_tv)).getText().toString();
    }

    private static long waitingForMe() {
        // The server's count of applications waiting for the logged-in reviewer, read with a
        // blocking call.
        return Engine.getRxJavaApi().authorizationAuditProcessCount().blockingFirst().body().getValue();
    }

    @Test
    public void anApplicationPassedByEveryReviewerMakesItsApplicantAnAgent() {
        String applyId = submittedBy(APPLICANT, "Q7RM2X");

        logIn(AGENT);
        assertEquals(1, waitingForMe());
        ListView inviters = openList();
        assertEquals(List.of("李四  总代理", "0912345678  待邀请人审核", "审核"), texts(inviters));
        ApproveAgentActivity approve = review(inviters);
        List<String> shown = texts(approve.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("待邀请人审核", "李四", "台湾(+886)", "0912345678", "女", "浙江省 宁波市", "总代理")));
        click(approve.findViewById(R.id.approved_btn));
        // The dialog shows the reviewer's balance and, as the initial amount, the level's required
        // recharge of 50000.
        assertEquals("我的账号余额:60000", ((TextView) dialog().findViewById(R.id.myAccountMoney)).getText().toString());
        assertEquals("50000", ((TextView) dialog().findViewById(R.id.initMoneyET)).getText().toString());
        assertEquals("已通过", submitRemark(approve, "资料齐全"));
        // the list is a registered listener: the broadcast of the pass reloads it
        idleUntil(() -> inviters.getAdapter().getCount() == 0);
        assertEquals(0, waitingForMe());
        // 10000 is the 60000 balance shown less the 50000 in the dialog.
        assertEquals(10000, scoreBalance("u2"));

        logIn(OWNER);
        ListView superiors = openList();
        // After the inviter's pass, the row's status reads 逐级审核中 in the owner's list.
        assertEquals("0912345678  逐级审核中", texts(superiors).get(1));
        approve = review(superiors);
        assertTrue(texts(approve.getWindow().getDecorView()).contains("逐级审核中"));
        click(approve.findViewById(R.id.approved_btn));
        // A pass is accepted with an empty remark, unlike a refusal.
        assertEquals("已通过", submitRemark(approve, ""));

        logIn(APPLICANT);
        // The applicant holds the 总代理 level only after both reviewers have passed.
        assertEquals("总代理", app.getAgentInfo().getAgentLevel().getName());
        assertEquals(100000, scoreBalance("u3"));
        AgentAuthorizationDetailResponse held = detail(applyId);
        assertEquals(4, (int) held.getAgentAuthorization().getAuditProcess());
        DeclareAgentInfoActivity info = Robolectric.buildActivity(DeclareAgentInfoActivity.class,
                new Intent(app, DeclareAgentInfoActivity.class).putExtra("declareApplyDetail", held)).setup().get();
        assertEquals("审核通过", ((TextView) info.findViewById(R.id.declare_status)).getText().toString());
        click(info.findViewById(R.id.status_layout));
        AgentReviewProgressActivity progress = Robolectric.buildActivity(AgentReviewProgressActivity.class, nextStarted()).setup().get();
        ListView records = progress.findViewById(R.id.list_view);
        shadowOf(records).populateItems();
        List<String> steps = texts(records);
        assertTrue(steps.toString(), steps.containsAll(List.of("品牌方", "张三", "资料齐全")));
        // There are two 审核通过 records, one for each reviewer.
        assertEquals(2, steps.stream().filter("审核通过"::equals).count());
    }

    @Test
    public void searchFindsByNameOrMobile_aRefusalNeedsARemark_andEndsTheApplication() {
        String applyId = submittedBy(APPLICANT, "H3VD5N");

        logIn(OWNER);
        ListView rows = openList();
        SearchView search = rows.getRootView().findViewById(R.id.search_view);
        // A name that matches nothing empties the list and shows the empty view. A mobile prefix
        // then finds the one application.
        search.setQuery("王五", false);
        idleUntil(() -> rows.getAdapter().getCount() == 0);
        assertTrue(rows.getRootView().findViewById(android.R.id.empty).isShown());
        search.setQuery("091234", false);
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).populateItems();
        ApproveAgentActivity approve = review(rows);
        click(approve.findViewById(R.id.reject_btn));
        // A refusal with an empty remark is stopped by a toast, and the review screen stays open.
        tap(dialog(), "提交");
        idleUntil(() -> "请输入拒绝理由".equals(lastToast()));
        assertFalse(approve.isFinishing());
        assertEquals("已拒绝", submitRemark(approve, "地区已有代理"));
        assertEquals(0, waitingForMe());

        logIn(APPLICANT);
        // A refused applicant gets no agent info.
        assertNull(app.getAgentInfo());
        AgentAuthorizationDetailResponse held = detail(applyId);
        assertEquals(5, (int) held.getAgentAuthorization().getAuditProcess());
        assertEquals("地区已有代理", held.getAuditRecordDetailList().get(0).getAuditRecord().getRemark());
    }

    @Test
    public void theSuperiorsRefusalEndsIt_andAReviewedRecordCannotBeReviewedAgain() {
        String applyId = submittedBy(APPLICANT, "Q7RM2X");
        logIn(AGENT);
        audit(applyId, true, "");
        // The record at index 1 is kept so that it can be sent again after both reviews.
        String inviterRecord = detail(applyId).getAuditRecordDetailList().get(1).getAuditRecord().getId();
        logIn(OWNER);
        audit(applyId, false, "名额已满");

        assertEquals(1, (int) detail(applyId).getAgentAuthorization().getAuditProcess());
        // Passing a record that was already reviewed is answered with an error message instead of
        // being applied.
        assertEquals("该申请已审核或不由您审核", Engine.getRxJavaApi().agentAuthorizationPass(
                json(Map.of("auditRecordId", inviterRecord, "remark", ""))).blockingFirst().body().getErrMsg());
        // The rechargeable query still answers with a body after the application ends.
        assertTrue(Engine.getRxJavaApi().agentAuthorizationAuditRechargeable("u3").blockingFirst().body() != null);
        logIn(APPLICANT);
        assertNull(app.getAgentInfo());
    }

    @Test
    public void aSearchOrAReviewLoadsTheListAgainFromItsFirstPage() {
        // 21 copies plus the original make 22 applications: the first page holds 20, and the next
        // page adds 2.
        TestServer.copyApplication(submittedBy(APPLICANT, "H3VD5N"), 21);
        logIn(OWNER);
        ListView rows = openList();
        View refresh = rows.getRootView().findViewById(R.id.refreshLayout);
        SearchView search = rows.getRootView().findViewById(R.id.search_view);
        assertEquals(20, rows.getAdapter().getCount());

        // a keyword typed while the next page loads: the old page neither shows nor keeps the footer loading
        pullUp(refresh);
        search.setQuery("091234", false);
        // After the keyword search, the list shows a fresh first page of 20, and the footer is not
        // left showing 正在加载....
        idleUntil(() -> rows.getAdapter().getCount() == 20 && !texts(refresh).contains("正在加载..."));

        // a search that reached its end; the next one pages on
        search.setQuery("王五", false);
        idleUntil(() -> rows.getAdapter().getCount() == 0);
        search.setQuery("091234", false);
        idleUntil(() -> rows.getAdapter().getCount() == 20);
        pullUp(refresh);
        // The search that emptied the list does not stop the next search from paging on to all 22.
        idleUntil(() -> rows.getAdapter().getCount() == 22);

        // a pass from page 2 loads page 1 again
        shadowOf(rows).populateItems();
        ApproveAgentActivity approve = review(rows);
        click(approve.findViewById(R.id.approved_btn));
        assertEquals("已通过", submitRemark(approve, ""));
        // After the pass, the list reloads page 1, so the count falls back from 22 to 20.
        idleUntil(() -> rows.getAdapter().getCount() != 22);
        assertEquals(20, rows.getAdapter().getCount());
    }

    @Test
    public void aReviewWhoseRecordsOrRechargeFailedToLoadShowsSoAndSubmitsNothing() {
        String applyId = submittedBy(APPLICANT, "H3VD5N");
        logIn(OWNER);
        // Both loads the review screen needs answer 500, so neither the records nor the
        // rechargeability arrive.
        TestServer.get().fail("GET", "/audit/list/" + applyId, 500);
        TestServer.get().fail("GET", "/agent-authorization-audit/rechargeable/u3", 500);
        ListView rows = openList();
        click(rows.getChildAt(0).findViewById(R.id.review_btn));
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        ApproveAgentActivity approve = Robolectric.buildActivity(ApproveAgentActivity.class, next[0]).setup().get();
        // The latest dialog at this point is the screen's loading dialog, and the test waits until
        // it is dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());

        click(approve.findViewById(R.id.status_layout));
        // The progress screen is not opened without records, and a toast asks the user to
        // re-enter.
        assertEquals("初始化数据错误，请重新进入", lastToast());
        assertNull(nextStarted());
        click(approve.findViewById(R.id.approved_btn));
        // The initial amount row is hidden when rechargeability failed to load.
        assertFalse(dialog().findViewById(R.id.initMoneyLayout).isShown());
        tap(dialog(), "提交");
        assertEquals("初始化数据错误，请重新进入", lastToast());
        assertFalse(approve.isFinishing());
        // Nothing was submitted, so the application still waits for this reviewer.
        assertEquals(1, waitingForMe());
    }
}
