/*
 * Runs the agent-application screens end to end in Robolectric against a test server, using a tall
 * screen qualifier. setUp resets the server, grants camera and storage permissions and logs in as
 * APPLICANT. startForm builds DeclareAgentActivity with the draft that agentAuthorizationApplyPre
 * returns for an invitation code, then waits until loading ends. From there the tests fill in and
 * submit the form, walk the validation messages in order, follow a refused review through the info
 * and progress screens to a second application, reach the form from the home menu through the code
 * screen, and try invalid codes. Results are checked against what the server stores.
 */
package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.tap;
import static com.jalmelio.JobSupport.tapMenu;
import static com.jalmelio.JobSupport.texts;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.APPLICANT;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.AGENT;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.audit;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.detail;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.dialog;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.lastToast;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.logIn;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.nextStarted;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.pickPicture;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.qrCode;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.seedPicture;
import static com.jalmelio.modules.agency.AuthorizationJobSupport.submitApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmelio.api.Engine;
import com.jalmelio.app.MainActivity;
import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.dto.agent.AgentAuthorizationDto;
import com.jalmelio.modules.WebContentActivity;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.jalmelio.views.pinchimage.PicViewActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The agent application: fill in and submit, follow the review, enter an invitation code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AgentApplicationJobsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        shadowOf(AppManager.getApp()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(APPLICANT);
    }

    /** The form as InvitationCodeActivity, the home menu and login open it: with the draft the code gave. */
    private static DeclareAgentActivity startForm(String inviteCode) {
        // The draft is fetched with a blocking call through the app's own API, and the response
        // body becomes the AuthorizationDetail extra the form reads.
        Intent intent = new Intent(AppManager.getApp(), DeclareAgentActivity.class).putExtra("AuthorizationDetail",
                Engine.getRxJavaApi().agentAuthorizationApplyPre(inviteCode).blockingFirst().body());
        DeclareAgentActivity form = Robolectric.buildActivity(DeclareAgentActivity.class, intent).setup().get();
        // The form is returned only once the voucher layout is shown and no progress dialog is up,
        // so the test never types into a form that is still loading.
        idleUntil(() -> form.findViewById(R.id.paymentVoucherLayout).isShown() && !loading());
        return form;
    }

    private static boolean loading() {
        // Only the most recent dialog is looked at. If a different dialog was opened after a
        // progress dialog, this reports not loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The intent must target the expected screen before the screen is built, so a wrong next
        // screen fails here with both class names.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void fillInAndSubmitTheApplication() throws Exception {
        DeclareAgentActivity form = startForm("Q7RM2X");
        // The texts of the whole window are gathered, and the list is put in the failure message
        // so a miss shows what was on screen.
        List<String> shown = texts(form.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("张三(总代理)", "邀请您为总代理", "台湾(+886)",
                "当前申请授权级别要求充值达到50000", "当前申请级别需要保证金10000")));
        // The name field arrives prefilled from the draft.
        assertEquals("李四", text(form, R.id.name_et));

        click(form.findViewById(R.id.disclaimerTxt));
        Intent disclaimer = nextStarted();
        assertEquals(WebContentActivity.class.getName(), disclaimer.getComponent().getClassName());
        // Opening the disclaimer passes its content in the intent, and the content must contain
        // the disclaimer title.
        assertTrue(disclaimer.getStringExtra("content").contains("代理申请免责声明"));

        // Each picker is confirmed without changing its selection. The info screen later shows
        // what these defaults became: 中国(+86), 男, 身份证 and 北京市 北京市, which replace the draft's
        // 台湾(+886).
        click(form.findViewById(R.id.country_code));
        tap(dialog(), "确定");
        click(form.findViewById(R.id.genderTV));
        tap(dialog(), "确定");
        click(form.findViewById(R.id.idType));
        tap(dialog(), "确定");
        // The last digit makes this number pass the ID check, where the same number ending in 4 is
        // refused as invalid in the next test.
        type(form, R.id.idVal, "110101199003071233");
        click(form.findViewById(R.id.province_city));
        tap(dialog(), "确定");
        type(form, R.id.addressET, "东城区王府井大街1号");
        type(form, R.id.wechatNo, "lisi_tw");
        // The QR code field needs a picture that contains a readable QR code. A plain picture is
        // refused with 二维码无效 in the next test.
        pickPicture(form, R.id.wechatQRCode, qrCode("https://weixin.example/u/lisi_tw"));
        idleUntil(() -> form.findViewById(R.id.closeQRCode).isShown());
        // Each voucher is awaited until its close button shows before the next slot is used, since
        // the next slot is the one the previous upload revealed.
        pickPicture(form, R.id.paymentVoucherItem1, seedPicture("product1.png"));
        idleUntil(() -> form.findViewById(R.id.closeImg1).isShown());
        pickPicture(form, R.id.paymentVoucherItem2, seedPicture("product1.png"));
        idleUntil(() -> form.findViewById(R.id.closeImg2).isShown());
        pickPicture(form, R.id.paymentVoucherItem3, seedPicture("product1.png"));
        idleUntil(() -> form.findViewById(R.id.closeImg3).isShown());
        // the add button for a fourth voucher, first in the second row
        assertTrue(form.findViewById(R.id.paymentVoucherItem4).isShown());
        pickPicture(form, R.id.certificate_img_view, seedPicture("head-agent.png"));
        idleUntil(() -> form.findViewById(R.id.closeCertificate).isShown());

        // The submit button stays disabled until the checkbox is ticked.
        assertTrue(!form.findViewById(R.id.submit_btn).isEnabled());
        click(form.findViewById(R.id.checkBox));
        click(form.findViewById(R.id.submit_btn));
        // The form finishes itself after a successful submit and starts the info screen.
        idleUntil(form::isFinishing);

        DeclareAgentInfoActivity info = start(DeclareAgentInfoActivity.class, nextStarted());
        shown = texts(info.getWindow().getDecorView());
        // Only the choices confirmed above appear here, such as +86 instead of the draft's +886.
        assertTrue(shown.toString(), shown.containsAll(List.of("待邀请人审核", "李四", "中国(+86)", "微信号:lisi_tw", "男",
                "身份证", "110101199003071233", "北京市 北京市", "东城区王府井大街1号")));
        // The id comes from the info screen's extra, and the application is then fetched again so
        // the checks run against what the server holds.
        AgentAuthorizationDetailResponse held = detail(
                ((AgentAuthorizationDetailResponse) info.getIntent().getSerializableExtra("declareApplyDetail")).getAgentAuthorization().getId());
        assertEquals(6, (int) held.getAgentAuthorization().getAuditProcess());
        assertEquals("+86", held.getAgentAuthorization().getCountryAreaCode());
        // Three vouchers were uploaded, and the visible fourth slot stays empty and is not
        // counted.
        assertEquals(3, held.getAgentAuthorization().getPaymentVoucherList().size());
        // readDisclaimer is true because the disclaimer was opened before submitting.
        assertTrue(Stored.row("agentAuthorizations", "id", held.getAgentAuthorization().getId()).get("readDisclaimer").getAsBoolean());
        assertTrue(held.getAgentAuthorization().getIdentificationPhoto().startsWith(TestServer.get().baseUrl() + "files/"));
        // The first audit record belongs to the inviter and has no result yet.
        assertEquals("张三", held.getAuditRecordDetailList().get(0).getAuditUser().getName());
        assertNull(held.getAuditRecordDetailList().get(0).getAuditRecord().getResult());
    }

    @Test
    public void eachMissingRequiredFieldGetsItsMessage_aPictureWithoutQrCodeIsRefused() throws Exception {
        // Seven settings become required and the disclaimer is hidden, so every required-field
        // check can be reached.
        for (String field : List.of("WECHAT_ID", "QRCODE", "PAYMENT_VOUCHER", "IDENTIFICATION_PHOTO", "GENDER", "ADDRESS", "ID_NUMBER")) {
            TestServer.setting("AUTHORIZATION_" + field + "_REQUIRED", "1");
        }
        TestServer.setting("AUTHORIZATION_DISCLAIMER_SHOW", "0");
        DeclareAgentActivity form = startForm("Q7RM2X");
        // The prefilled name is cleared so that the name check is reached later in the order.
        type(form, R.id.name_et, "");

        // Each expectOnSubmit is followed by a fix to the field just reported. The sequence of
        // messages is therefore the order in which the form checks its fields: WeChat ID, QR code,
        // voucher, certificate photo, name, gender, address, ID type, ID number, ID validity and
        // region.
        expectOnSubmit(form, "请输入微信号");
        type(form, R.id.wechatNo, "lisi_tw");
        expectOnSubmit(form, "请上传微信二维码");
        pickPicture(form, R.id.wechatQRCode, seedPicture("product1.png"));
        // A picture without a QR code is refused with a toast and not kept, so the next submit
        // still reports the QR code as missing.
        idleUntil(() -> "二维码无效".equals(lastToast()));
        expectOnSubmit(form, "请上传微信二维码");
        pickPicture(form, R.id.wechatQRCode, qrCode("https://weixin.example/u/lisi_tw"));
        idleUntil(() -> form.findViewById(R.id.closeQRCode).isShown());
        expectOnSubmit(form, "请上传付款凭证");
        pickPicture(form, R.id.paymentVoucherItem1, seedPicture("product1.png"));
        idleUntil(() -> form.findViewById(R.id.closeImg1).isShown());
        expectOnSubmit(form, "请上传授权证书头像");
        pickPicture(form, R.id.certificate_img_view, seedPicture("head-agent.png"));
        idleUntil(() -> form.findViewById(R.id.closeCertificate).isShown());
        expectOnSubmit(form, "请输入真实姓名");
        type(form, R.id.name_et, "李四");
        expectOnSubmit(form, "请选择性别");
        click(form.findViewById(R.id.genderTV));
        tap(dialog(), "确定");
        expectOnSubmit(form, "请输入详细地址");
        type(form, R.id.addressET, "东城区王府井大街1号");
        expectOnSubmit(form, "请选择证件类型");
        click(form.findViewById(R.id.idType));
        tap(dialog(), "确定");
        expectOnSubmit(form, "请输入证件号码");
        type(form, R.id.idVal, "110101199003071234");
        expectOnSubmit(form, "请输入有效的身份证号码");
        type(form, R.id.idVal, "110101199003071233");
        // Region is the last check, and the test ends before choosing one.
        expectOnSubmit(form, "请选择地区");
        // Nothing was submitted: a new draft for the same code still has process -1, the same
        // value the fresh draft has after the refusal test.
        assertEquals(-1, (int) Engine.getRxJavaApi().agentAuthorizationApplyPre("Q7RM2X").blockingFirst().body()
                .getAgentAuthorization().getAuditProcess());
    }

    private static void expectOnSubmit(DeclareAgentActivity form, String message) {
        click(form.findViewById(R.id.submit_btn));
        // The toast is read right after the click, so the message is expected without waiting on
        // the server.
        assertEquals(message, lastToast());
    }

    @Test
    public void followTheReview_thenApplyAgainAfterARefusal() {
        // The application is submitted through the helper, and then the user is switched to the
        // reviewer to refuse it with a remark.
        String applyId = submitApplication("Q7RM2X").getAgentAuthorization().getId();
        logIn(AGENT);
        audit(applyId, false, "资料不全");
        logIn(APPLICANT);

        // as the home menu opens it: the application as the server holds it
        Intent intent = new Intent(AppManager.getApp(), DeclareAgentInfoActivity.class).putExtra("declareApplyDetail", detail(applyId));
        DeclareAgentInfoActivity info = Robolectric.buildActivity(DeclareAgentInfoActivity.class, intent).setup().get();
        assertEquals("邀请人审核未通过", text(info, R.id.declare_status));
        // After a refusal, the info screen offers a submit button for applying again.
        assertTrue(info.findViewById(R.id.submit_btn).isShown());

        // Tapping a voucher opens PicViewActivity with that voucher's stored URL.
        click(info.findViewById(R.id.paymentVoucherImg1));
        Intent picture = nextStarted();
        assertEquals(PicViewActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(AuthorizationJobSupport.seedUrl("product1.png"), picture.getStringExtra("image"));

        click(info.findViewById(R.id.status_layout));
        AgentReviewProgressActivity progress = start(AgentReviewProgressActivity.class, nextStarted());
        ListView records = progress.findViewById(R.id.list_view);
        // populateItems lays out the list's rows, so getChildCount of 1 means exactly one audit
        // record is shown.
        shadowOf(records).populateItems();
        assertEquals(1, records.getChildCount());
        assertTrue(texts(records).toString(), texts(records).containsAll(List.of("张三", "审核未通过", "资料不全")));

        // Submitting from the info screen closes it and opens a new application form.
        click(info.findViewById(R.id.submit_btn));
        idleUntil(info::isFinishing);
        // a city of the same name in a later province
        TestServer.addCity("四川省", "宁波市");
        DeclareAgentActivity form = start(DeclareAgentActivity.class, nextStarted());
        // The new draft is not yet submitted, keeps the refused application's province, and has a
        // different id from the refused one.
        AgentAuthorizationDto draft = ((AgentAuthorizationDetailResponse) form.getIntent().getSerializableExtra("AuthorizationDetail")).getAgentAuthorization();
        assertEquals(-1, (int) draft.getAuditProcess());
        assertEquals("浙江省", draft.getProvince());
        assertTrue(!applyId.equals(draft.getId()));

        // sent again as it was saved
        idleUntil(() -> form.findViewById(R.id.paymentVoucherLayout).isShown() && !loading());
        // Only the checkbox is needed, because every field comes from the saved draft.
        click(form.findViewById(R.id.checkBox));
        click(form.findViewById(R.id.submit_btn));
        idleUntil(form::isFinishing);
        // 宁波市 is now also under 四川省, yet the region still reads 浙江省 宁波市, so the city is matched
        // within its own province.
        assertEquals("浙江省 宁波市", text(start(DeclareAgentInfoActivity.class, nextStarted()), R.id.province_city));
    }

    /** A customer with no application and no kept code taps 申请代理 on home: the code screen, then the application it gives. */
    @Test
    public void applyingFromHomeWithoutACodeAsksForOne_thenOpensTheApplication() {
        // This customer has no application and no stored code, so the home menu has to ask for a
        // code.
        logIn("13800000005");
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        tapMenu(Robolectric.buildActivity(MainActivity.class).setup().get(), "申请代理");
        // The code screen is started by the application rather than by one activity, so the wait
        // looks at the application's started intents.
        idleUntil(() -> shadowOf(AppManager.getApp()).peekNextStartedActivity() != null);
        InvitationCodeActivity screen = start(InvitationCodeActivity.class, nextStarted());
        type(screen, R.id.invitation_code_et, "H3VD5N");
        click(screen.findViewById(R.id.confirm_btn));
        idleUntil(screen::isFinishing);

        DeclareAgentActivity form = start(DeclareAgentActivity.class, nextStarted());
        // The form for H3VD5N invites to 二级代理, which differs from the 总代理 level that Q7RM2X gives.
        idleUntil(() -> texts(form.findViewById(android.R.id.content)).contains("邀请您为二级代理"));
    }

    @Test
    public void anEmptyUnknownOrExpiredCodeGetsItsMessage_andAnApplicationUnderReviewBlocksAnother() {
        InvitationCodeActivity screen = Robolectric.buildActivity(InvitationCodeActivity.class,
                new Intent(AppManager.getApp(), InvitationCodeActivity.class)).setup().get();
        // Each pair is an entered code and its expected toast. Spaces alone count as empty,
        // unknown and expired codes share one message, and a valid code is blocked by an
        // application under review.
        for (String[] entered : new String[][]{{"  ", "请输入邀请码"}, {"NOSUCH", "邀请码无效或已过期"},
                {"Z9EXPD", "邀请码无效或已过期"}, {"H3VD5N", "您的代理申请正在审核中"}}) {
            // Before the last entry, an application is submitted, so a valid code meets one that
            // is already under review.
            if (entered[0].equals("H3VD5N")) submitApplication("Q7RM2X");
            // The toast is cleared before each entry because two entries expect the same text, and
            // the wait must not match the previous one.
            ShadowToast.reset();
            type(screen, R.id.invitation_code_et, entered[0]);
            click(screen.findViewById(R.id.confirm_btn));
            idleUntil(() -> entered[1].equals(lastToast()));
        }
        // None of the entries closes the screen or starts another one.
        assertTrue(!screen.isFinishing());
        assertNull(nextStarted());
    }
}
