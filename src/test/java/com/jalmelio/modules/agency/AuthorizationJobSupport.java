package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalmelio.api.Engine;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.dto.agent.AuditRecordDetailDto;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.DES;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the application and approval job tests share: who is logged in, applications, dialogs, pictures. */
final class AuthorizationJobSupport {
    static final String APPLICANT = "0912345678";
    static final String AGENT = "13800000001";
    static final String OWNER = "13800000000";

    private AuthorizationJobSupport() {
    }

    /** Logs in as the app does (login, then the current user): the seed's password is 123456. */
    static void logIn(String mobile) {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        app.setLoginSession(Engine.getRxJavaApi().userLogin(json(Map.of("userName", mobile,
                "password", DES.md5("123456"), "isRemember", "true", "clientType", "ANDROID"))).blockingFirst().getLoginSession());
        app.processUserInfo(Engine.getRxJavaApi().currentUserInfo().blockingFirst());
    }

    /** The logged-in user's application from an invitation code, submitted with a name, a region and one voucher. */
    static AgentAuthorizationDetailResponse submitApplication(String inviteCode) {
        String applyId = Engine.getRxJavaApi().agentAuthorizationApplyPre(inviteCode).blockingFirst().body()
                .getAgentAuthorization().getId();
        return Engine.getRxJavaApi().agentAuthorizationApply(json(Map.of("applyId", applyId,
                "userInfo", Map.of("name", "李四", "province", "浙江省", "city", "宁波市", "gender", "2"),
                "agentInfo", Map.of("paymentVoucherList", List.of(seedUrl("product1.png")))))).blockingFirst().body();
    }

    /** The application as the server now holds it, read as the logged-in user. */
    static AgentAuthorizationDetailResponse detail(String applyId) {
        return Engine.getRxJavaApi().authorizationDetail(applyId).blockingFirst().body();
    }

    /** Passes or refuses the record waiting for the logged-in user. */
    static void audit(String applyId, boolean pass, String remark) {
        List<AuditRecordDetailDto> records = Engine.getRxJavaApi().auditList(applyId).blockingFirst().body().getAuditRecords();
        RequestBody body = json(Map.of("auditRecordId", records.get(0).getAuditRecord().getId(), "remark", remark));
        (pass ? Engine.getRxJavaApi().agentAuthorizationPass(body) : Engine.getRxJavaApi().agentAuthorizationReject(body)).blockingFirst();
    }

    static long scoreBalance(String userId) {
        return Engine.getRxJavaApi().agentScoreBalance(userId).blockingFirst().body().getValue();
    }

    static RequestBody json(Object body) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(body));
    }

    static Intent nextStarted() {
        return shadowOf(AppManager.getApp()).getNextStartedActivity();
    }

    /** The text of the latest toast, a plain one or one with its own view (SVProgressHUD's). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The window of the dialog on top. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    /**
     * Picks a picture for a slot as the user does: taps the slot, chooses the album in the popup,
     * and the picker (TakePhoto, a library) hands the chosen file back.
     */
    static void pickPicture(DeclareAgentActivity activity, int slotId, byte[] picture) throws Exception {
        click(activity.findViewById(slotId));
        tap(dialog(), "从相册选择");
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), picture);
        activity.takeSuccess(new TResult(new TImage(file.getPath(), null)));
    }

    /** A picture of a QR code of a text. */
    static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A plain picture the server stand-in's seed serves, and its URL. */
    static byte[] seedPicture(String name) throws Exception {
        try (InputStream in = new URL(seedUrl(name)).openStream()) {
            return in.readAllBytes();
        }
    }

    static String seedUrl(String name) {
        return System.getProperty("api.base.url") + "files/" + name;
    }
}
