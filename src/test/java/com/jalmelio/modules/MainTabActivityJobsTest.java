package com.jalmelio.modules;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** J46: an agent logs out from the workbench's profile tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityJobsTest {
    private BaseApplication app;

    @Before
    public void setUp() {
        TestServer.reset();
        app = (BaseApplication) AppManager.getApp();
    }

    @Test
    public void j46_anAgentLogsOutFromTheProfileTab() {
        logIn("13800000001", "123456");
        idleUntil(() -> app.getAgentInfo() != null);
        String token = app.getLoginSession().getAccessToken();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        click(tabs.findViewById(R.id.tab_profile));
        click(tabs.findViewById(R.id.logout_layout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> app.getLoginSession() == null);

        assertTrue(Stored.row("sessions", "accessToken", token).get("revoked").getAsBoolean());
        assertNull(SPUtil.readObject("loginSession"));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("logout", false));
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("登录", ((TextView) loggedOut.findViewById(R.id.txt_right)).getText().toString());
    }
}
