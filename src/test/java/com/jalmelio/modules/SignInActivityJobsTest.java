/*
 * Drives the sign-up screen in Robolectric against a test server. setUp resets the server, opens
 * the home screen so the application picks up its SMS-verification setting, grants camera and
 * storage permissions, and only then builds the sign-up activity that every test works on.
 * pickAvatar plays both the system picker and the crop app by answering the screen's
 * started-for-result intents with a picture fetched from the server. The sign-up button is only
 * accepted once an avatar is set. Tests then type into the fields, press sign up, and check the
 * server's stored rows, the logged-in user and the screen started next.
 */
package com.jalmelio.modules;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.forgetFileProviderRoots;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmelio.ShadowFileImageDecoder;
import com.jalmelio.app.MainActivity;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.modules.agency.DeclareAgentActivity;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing up, with an avatar picked and cropped through TakePhoto. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class SignInActivityJobsTest {
    private BaseApplication app;
    private SignInActivity sign;

    @Before
    public void setUp() throws Exception {
        // The server is reset before anything talks to it, so the user rows, sessions and SMS
        // codes a test checks were created by that test.
        TestServer.reset();
        forgetFileProviderRoots();
        app = (BaseApplication) AppManager.getApp();
        // the home screen loads the brand's settings, the SMS switch among them
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sign-up screen is built only after smsVerification is true, so it is created with
        // the settings the home screen loaded.
        idleUntil(() -> app.smsVerification);
        // Granted up front so that choosing or taking a photo does not stop at a runtime
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    /**
     * setText replaces the whole field, so an empty string clears it and each call overwrites what
     * an earlier step typed.
     */
    private void type(int id, String text) {
        ((EditText) sign.findViewById(id)).setText(text);
    }

    /** Picks a photo from the documents, as the system picker and crop apps answer. */
    private void pickAvatar() throws Exception {
        click(sign.findViewById(R.id.portrait_img_view));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img));
        // The picker is started for a result, and the first such intent must be a GET_CONTENT
        // pick.
        ShadowActivity.IntentForResult pick = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // The picture comes from the server's files path and is written into the cache directory,
        // so Uri.fromFile points at a real file the screen can read.
        try (InputStream in = new URL(TestServer.get().baseUrl() + "files/head-agent.png").openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        // Answering RESULT_OK with the file URI in the data plays the picker returning a document.
        shadowOf(sign).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The crop request is started only after the pick result has been handled, so the test
        // waits until one is queued before taking it.
        idleUntil(() -> shadowOf(sign).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output URI in EXTRA_OUTPUT. Writing the uncropped photo there
        // plays a crop app that kept the whole picture.
        try (OutputStream out = app.getContentResolver().openOutputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(photo.toPath()));
        }
        // The result carries no data because the crop app's output is already at the EXTRA_OUTPUT
        // URI.
        shadowOf(sign).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // imageFile being set is the sign that the avatar is ready for the sign-up request.
        idleUntil(() -> sign.imageFile != null);
    }

    @Test
    public void aNewUserSignsUpWithAnAvatarAndIsLoggedIn() throws Exception {
        pickAvatar();
        type(R.id.user_name_et, "赵六");
        type(R.id.phone_et, "13700000006");
        click(sign.findViewById(R.id.send_auth_code));
        // The code is read from the server's store rather than from a phone, once the send request
        // has reached the server.
        idleUntil(() -> Stored.smsCode("13700000006") != null);
        type(R.id.auth_code_et, Stored.smsCode("13700000006"));
        type(R.id.password_et, "abc123");
        type(R.id.confirmPasswordET, "abc123");
        click(sign.findViewById(R.id.sign_in_btn));

        // Both conditions are required: a current user shows the login happened, and isFinishing
        // shows the screen closed itself afterwards.
        idleUntil(() -> app.getCurrentUser() != null && sign.isFinishing());
        assertEquals("13700000006", app.getCurrentUser().getMobile());
        JsonObject stored = Stored.row("users", "mobile", "13700000006");
        assertEquals("赵六", stored.get("name").getAsString());
        // The area picker was never touched, so the stored code is the screen's default of +86.
        assertEquals("+86", stored.get("countryAreaCode").getAsString());
        // A headImg under the server's files path shows the avatar was uploaded, not just kept
        // locally.
        assertTrue(stored.get("headImg").getAsString().startsWith(TestServer.get().baseUrl() + "files/"));
        // The user id on the session row found by the app's access token must equal the new user's
        // id, so the app is logged in as the user just created.
        assertEquals(stored.get("id"), Stored.row("sessions", "accessToken", app.getLoginSession().getAccessToken()).get("userId"));
    }

    @Test
    public void eachMissingOrMismatchedFieldIsNamed() throws Exception {
        // With every field empty, the first message is about the avatar, so the avatar is checked
        // before any text field.
        click(sign.findViewById(R.id.sign_in_btn));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        pickAvatar();
        // Each row holds name, phone, code, password and confirmation, then the expected toast.
        // Each row fixes only the field the previous row reported, so the rows also fix the order
        // of the checks. For example, "1390000" has 7 digits and gets the 11-digit message, and
        // the code "123" has 3 digits and gets the 6-digit one.
        String[][] steps = {
                {"", "", "", "", "", "请输入姓名"},
                {"赵六", "", "", "", "", "请输入手机号"},
                {"赵六", "1390000", "", "", "", "请输入正确的11位手机号码"},
                {"赵六", "13700000006", "", "", "", "请输入验证码"},
                {"赵六", "13700000006", "123", "", "", "请输入6位长度的验证码"},
                {"赵六", "13700000006", "123456", "", "", "请输入密码"},
                {"赵六", "13700000006", "123456", "abc123", "abc124", "密码和确认密码不一致，请重新输入"}};
        for (String[] step : steps) {
            type(R.id.user_name_et, step[0]);
            type(R.id.phone_et, step[1]);
            type(R.id.auth_code_et, step[2]);
            type(R.id.password_et, step[3]);
            type(R.id.confirmPasswordET, step[4]);
            click(sign.findViewById(R.id.sign_in_btn));
            // Every field is retyped on each step, so the toast depends only on that row's values.
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
        }
        // No user row exists for the number, so none of the refused attempts created an account.
        assertNull(Stored.row("users", "mobile", "13700000006"));
    }

    /**
     * A depth-first search that returns the first NumberPicker under the view, or null if there is
     * none. The loop condition checks instanceof ViewGroup on each pass, so leaf views fall
     * straight through to null.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** With an invitation code (a link's) the new user goes on to the application it opens. */
    @Test
    public void aHongKongNumberSignsUpWithoutAnSmsCode_andGoesOnToTheInvitation() throws Exception {
        // invitationCode is set directly on the application, as a link would set it, before the
        // user signs up.
        app.invitationCode = "H3VD5N";
        click(sign.findViewById(R.id.phone_area_tv));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Value 1 selects the picker's second entry, which the assertion below shows to be
        // 香港(+852).
        wheel(picker).setValue(1);
        click(withText(picker, "确定"));
        assertEquals("香港(+852)", ((TextView) sign.findViewById(R.id.phone_area_tv)).getText().toString());
        // With +852 chosen, the code row is GONE, so this test types no SMS code.
        assertEquals(View.GONE, sign.findViewById(R.id.auth_code_layout).getVisibility());

        pickAvatar();
        type(R.id.user_name_et, "陈七");
        type(R.id.phone_et, "51234567");
        type(R.id.password_et, "abc123");
        type(R.id.confirmPasswordET, "abc123");
        click(sign.findViewById(R.id.sign_in_btn));
        idleUntil(() -> app.getCurrentUser() != null && sign.isFinishing());

        assertEquals("+852", Stored.row("users", "mobile", "51234567").get("countryAreaCode").getAsString());
        // No SMS code was stored for the Hong Kong number, so none was requested.
        assertNull(Stored.smsCode("51234567"));
        Intent form = shadowOf(sign).getNextStartedActivity();
        while (form.getComponent() == null) form = shadowOf(sign).getNextStartedActivity(); // the picker and crop apps
        assertEquals(DeclareAgentActivity.class.getName(), form.getComponent().getClassName());
        // The draft passed to the application form names the newly signed-up user as the
        // applicant.
        assertEquals("陈七", ((AgentAuthorizationDetailResponse) form.getSerializableExtra("AuthorizationDetail")).getApplyUser().getName());
    }

    @Test
    public void thePrivacyLinkOpensThePolicyPage() {
        click(sign.findViewById(R.id.privacyTxt));
        Intent page = shadowOf(sign).getNextStartedActivity();
        // The privacy link opens WebViewActivity, and its open_url extra must be non-empty.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertFalse(page.getStringExtra("open_url").isEmpty());
    }
}
