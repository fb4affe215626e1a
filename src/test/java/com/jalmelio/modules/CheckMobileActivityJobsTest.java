/*
 * Robolectric tests of the forgotten-password flow against TestServer. CheckMobileActivity checks
 * that a phone is registered and then starts ForgetPwdActivity, where an SMS code is requested and
 * a new password is submitted. setUp resets the server and opens MainActivity first, because the
 * SMS switch in the brand settings has to be on before the flow is used. Codes are read back from
 * Stored, the server's store, instead of from a real message. The error test walks through an
 * unknown phone, empty and wrong codes and injected 500 responses, checking the toast each time
 * and that the screen stays open.
 */
package com.jalmelio.modules;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.jalmelio.app.MainActivity;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password (CheckMobileActivity, then ForgetPwdActivity). */
@RunWith(RobolectricTestRunner.class)
public class CheckMobileActivityJobsTest {
    private static final String AGENT = "13800000001";

    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
        // the home screen loads the brand's settings, the SMS switch among them
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Blocks until the brand settings have switched smsVerification on.
        idleUntil(() -> app.smsVerification);
    }

    /** The reset screen, once the phone is checked on the first one. */
    private ForgetPwdActivity checked(String mobile) {
        CheckMobileActivity check = Robolectric.buildActivity(CheckMobileActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.phone_et)).setText(mobile);
        click(check.findViewById(R.id.nextBtn));
        // The first screen finishes once the phone is accepted, so waiting for that guarantees the
        // next screen has been started.
        idleUntil(check::isFinishing);
        // The reset screen is built from the intent the first screen actually started, so it
        // receives the phone number the same way it does in the app.
        return Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
    }

    private static void submit(ForgetPwdActivity reset, String code, String password) {
        ((EditText) reset.findViewById(R.id.auth_code_et)).setText(code);
        ((EditText) reset.findViewById(R.id.password_et)).setText(password);
        click(reset.findViewById(R.id.confirm_btn));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        ForgetPwdActivity reset = checked(AGENT);
        assertEquals("手机号" + AGENT + "已通过验证，请输入验证码并设置新密码",
                ((TextView) reset.findViewById(R.id.descTips)).getText().toString());
        click(reset.findViewById(R.id.send_auth_code));
        // Stored.smsCode stays null until the server has issued a code for that phone.
        idleUntil(() -> Stored.smsCode(AGENT) != null);
        submit(reset, Stored.smsCode(AGENT), "654321");
        idleUntil(reset::isFinishing);
        assertEquals("修改密码成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());

        // The old password must now be refused with the credentials toast, and the new one must
        // then log in.
        logIn(AGENT, "123456");
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = logIn(AGENT, "654321");
        idleUntil(login::isFinishing);
        assertEquals(AGENT, app.getCurrentUser().getMobile());
    }

    @Test
    public void anUnknownPhoneAMissingCodeAWrongCodeAndServerFailuresAreTold() {
        CheckMobileActivity check = Robolectric.buildActivity(CheckMobileActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.phone_et)).setText("13999999999");
        click(check.findViewById(R.id.nextBtn));
        idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // An unregistered phone leaves the check screen open instead of moving on.
        assertFalse(check.isFinishing());

        ForgetPwdActivity reset = checked(AGENT);
        submit(reset, "", "654321");
        // There is no wait here: the empty-code check happens on the screen, before any request is
        // made.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // the server fails to send a code: the screen says so and lets the user ask again
        TestServer.get().fail("POST", "/sms/verification-code/brand-business-no", 500);
        click(reset.findViewById(R.id.send_auth_code));
        idleUntil(() -> app.getString(R.string.service_exception).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed send, the button is enabled again so the user can ask for another code.
        assertTrue(reset.findViewById(R.id.send_auth_code).isEnabled());
        // Reset also clears the injected failure, and it comes before the code request, so the
        // code is issued by the restored server.
        TestServer.reset();
        click(reset.findViewById(R.id.send_auth_code));
        idleUntil(() -> Stored.smsCode(AGENT) != null);
        // Picks a code that cannot match: if the stored code is 000000 the test sends 111111,
        // otherwise it sends 000000.
        submit(reset, Stored.smsCode(AGENT).equals("000000") ? "111111" : "000000", "654321");
        idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        // the server fails the reset: the password is not changed, and the screen says so
        TestServer.get().fail("POST", "/account/reset-password", 500);
        // The code is correct this time, so only the injected failure stops the reset.
        submit(reset, Stored.smsCode(AGENT), "654321");
        idleUntil(() -> app.getString(R.string.service_exception).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }
}
