/*
 * Robolectric tests of BaseApplication's account jobs, run against TestServer, which setUp resets
 * before each test. One test saves a session the way an earlier run would, calls loadCurrentUser,
 * and checks the user, agent level and brand business it restores. Another resets the server after
 * saving, so the same session is unknown to it and must be dropped. The third logs in through
 * LoginActivity's fields and button and waits for the balances the application then loads.
 */
package com.jalmelio.base;

import static com.jalmelio.JobSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.google.gson.Gson;
import com.jalmelio.AppConstants;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.ext.dto.LoginSession;
import com.jalmelio.modules.LoginActivity;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.DES;
import com.mallocfun.scaffold.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's background jobs on the account: restoring the session, the balances. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationJobsTest {
    private static final String OWNER = "13800000000";
    private static final String AGENT = "13800000001";

    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        // The tests read and wait on the application object's fields directly instead of going
        // through a screen.
        app = (BaseApplication) AppManager.getApp();
    }

    /** A session as an earlier run of the app saved it (the login screen sends this request). */
    private static LoginSession savedSession(String mobile) {
        Map<String, String> login = new HashMap<>();
        login.put("userName", mobile);
        // The password is sent hashed with DES.md5, the same form the login screen sends.
        login.put("password", DES.md5("123456"));
        login.put("isRemember", "true");
        login.put("clientType", "ANDROID");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(login));
        // blockingFirst makes the login synchronous, so the session is stored under
        // K_LOGIN_SESSION before the job under test starts.
        LoginSession session = Engine.getRxJavaApi().userLogin(body).blockingFirst().getLoginSession();
        SPUtil.saveObject(AppConstants.K_LOGIN_SESSION, session);
        return session;
    }

    @Test
    public void savedSessionIsRestoredAtStart() {
        LoginSession saved = savedSession(OWNER);

        app.loadCurrentUser();
        // loadCurrentUser returns before its requests finish; idleUntil runs the looper until the
        // user has been set.
        idleUntil(() -> app.getCurrentUser() != null);

        assertEquals(OWNER, app.getCurrentUser().getMobile());
        assertEquals(saved.getAccessToken(), app.getLoginSession().getAccessToken());
        assertEquals("超管代理商", app.getAgentInfo().getAgentLevel().getName());
        assertNotNull(app.getBrandBusiness().getId());
        assertNotNull(SPUtil.readObject(AppConstants.K_BRAND_BUSINESS));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsDropped() {
        savedSession(OWNER);
        // Resetting the server discards the session it just issued, while the copy saved in SPUtil
        // is kept.
        TestServer.reset();

        app.loadCurrentUser();
        // The wait is on the stored session being removed, which is the visible sign that the job
        // gave up on it.
        idleUntil(() -> SPUtil.readObject(AppConstants.K_LOGIN_SESSION) == null);

        assertNull(app.getCurrentUser());
    }

    @Test
    public void anAgentsBalancesLoadAfterLoggingIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_et)).setText(AGENT);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();

        // Only rebateScore is waited on; the assertions below expect scoreBalance and cashBalance
        // to be set by then as well.
        idleUntil(() -> app.rebateScore != null);

        assertEquals(AGENT, app.getCurrentUser().getMobile());
        assertEquals(60000L, app.scoreBalance.longValue());
        assertEquals(1200L, app.cashBalance.longValue());
        assertEquals(600, app.rebateScore.getPendingTotal().intValue());
    }
}
