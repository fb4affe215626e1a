/*
 * Robolectric tests of LoginActivity against TestServer, which setUp resets. An agent login
 * finishes the screen with RESULT_OK and fills in the application's user, agent info and session,
 * whose token the server has stored for that user. A customer with no invitation code finishes
 * with RESULT_CANCELED and no agent info. A customer with a code is sent on to
 * DeclareAgentActivity with a draft application, and gets the same draft again on the next login.
 * The last test checks the toasts for empty fields and bad credentials, and that no session is
 * kept afterwards.
 */
package com.jalmelio.modules;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.modules.agency.DeclareAgentActivity;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityJobsTest {
    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    @Test
    public void anAgentLogsInAndTheHomeScreenIsToldOk() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.password_et);
        ((EditText) login.findViewById(R.id.user_name_et)).setText("138-0000-0001");
        password.setText("123456");
        // Each click on display_pwd switches the field between shown and masked text.
        click(login.findViewById(R.id.display_pwd));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.findViewById(R.id.display_pwd));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login.findViewById(R.id.login_btn));
        idleUntil(login::isFinishing);

        // An agent's login ends with RESULT_OK, while the customer test below expects
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000001", app.getCurrentUser().getMobile());
        assertNotNull(app.getAgentInfo());
        // The token the app keeps must be the one the server stored in its sessions table for user
        // u2.
        assertEquals("u2", Stored.row("sessions", "accessToken", app.getLoginSession().getAccessToken()).get("userId").getAsString());
    }

    @Test
    public void aCustomerWithNoInvitationJustGoesBack() {
        LoginActivity login = logIn("13800000005", "123456");
        idleUntil(login::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertEquals("13800000005", app.getCurrentUser().getMobile());
        assertNull(app.getAgentInfo());
    }

    /** A customer with an invitation code (from a link) goes on to the application it opens, then to its state. */
    @Test
    public void aCustomerWithAnInvitationGoesOnToTheApplication() {
        // Set on the application as if it had come from an invitation link; logIn then goes
        // through the normal screen.
        app.invitationCode = "H3VD5N";
        LoginActivity login = logIn("13800000005", "123456");
        // Peek instead of get, so waiting does not consume the intent that is read on the next
        // line.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent form = shadowOf(login).getNextStartedActivity();
        assertEquals(DeclareAgentActivity.class.getName(), form.getComponent().getClassName());
        AgentAuthorizationDetailResponse draft = (AgentAuthorizationDetailResponse) form.getSerializableExtra("AuthorizationDetail");
        // The draft application is expected to carry an auditProcess of -1.
        assertEquals(-1, draft.getAgentAuthorization().getAuditProcess().intValue());
        assertEquals("二级代理", draft.getAgentLevel().getName());

        // the next login finds that application: still a draft, so the form again
        LoginActivity again = logIn("13800000005", "123456");
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        form = shadowOf(again).getNextStartedActivity();
        assertEquals(DeclareAgentActivity.class.getName(), form.getComponent().getClassName());
        // The second login reopens the same application, matched by id, instead of creating
        // another.
        assertEquals(draft.getAgentAuthorization().getId(),
                ((AgentAuthorizationDetailResponse) form.getSerializableExtra("AuthorizationDetail")).getAgentAuthorization().getId());
    }

    @Test
    public void emptyFieldsAWrongPasswordAndAnUnknownPhoneAreTold() {
        // Empty fields are checked on the screen itself, so the toast can be read without waiting.
        LoginActivity login = logIn("", "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800000001");
        click(login.findViewById(R.id.login_btn));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password_et)).setText("654321");
        click(login.findViewById(R.id.login_btn));
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The next expected toast has the same text, so the old one is cleared; otherwise the wait
        // would pass before the unknown-phone request had answered.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13999999999");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        click(login.findViewById(R.id.login_btn));
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        // Neither failed attempt leaves a session behind.
        assertNull(app.getLoginSession());
    }
}
