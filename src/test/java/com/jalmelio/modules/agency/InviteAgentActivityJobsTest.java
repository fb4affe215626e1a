/*
 * Drives the invite screen: its sticky-header list offers the levels the logged-in agent may
 * invite, choosing one shows the invite button, and the button opens a popup with the code, an
 * expiry seven days ahead, and copy and share buttons. The expected code is read from the server's
 * stored inviteCodes row for lv3, and the expected link is built from it. Sharing starts a chooser
 * whose first initial intent resolves back to this single-top screen, and handing it to the
 * controller as a new intent copies the link again. A final direct call shows a level above the
 * agent's permissions gets no code.
 */
package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.texts;
import static com.jalmelio.modules.MainTabActivityJobsTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.server.Stored;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Inviting an agent: a level the agent may invite, its code, copying and sharing the link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class InviteAgentActivityJobsTest {
    @Before
    public void setUp() {
        TestServer.reset();
    }

    private static String clip() {
        // Reads the first item of the primary clip, so it needs something to have been copied
        // first.
        ClipboardManager clipboard = (ClipboardManager) AppManager.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aCodeForAChosenLevelIsShownCopiedAndShared() {
        loginAs("13800000001");
        ActivityController<InviteAgentActivity> controller = Robolectric.buildActivity(InviteAgentActivity.class).setup();
        InviteAgentActivity invite = controller.get();
        StickyListHeadersListView list = invite.findViewById(R.id.list_view);
        // The levels load asynchronously; waiting for 三级代理 means the list is filled.
        idleUntil(() -> texts(list).contains("三级代理"));

        List<String> levels = texts(list);
        assertTrue(levels.toString(), levels.containsAll(List.of("推荐", "总代理", "发展", "二级代理")));
        // The top level is not offered to this agent.
        assertFalse(levels.contains("超管代理商"));
        // Clicks position 2 of the wrapped ListView; the code asserted below is the stored one for
        // lv3, so this position has to be the 三级代理 row.
        list.getWrappedList().performItemClick(null, 2, 2);
        View invButton = invite.findViewById(R.id.inv_btn);
        assertEquals(View.VISIBLE, invButton.getVisibility());
        invButton.performClick();
        // The popup shows once the code request has answered; its inv_code view tells it apart
        // from any earlier dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.inv_code) != null);

        Dialog popup = ShadowDialog.getLatestDialog();
        String code = Stored.row("inviteCodes", "agentLevelId", "lv3").get("code").getAsString();
        String link = "https://h5.shop.example/#/auth/apply/h5?inviteCode=" + code + "&isInvite=1";
        assertEquals(code, ((TextView) popup.findViewById(R.id.inv_code)).getText().toString());
        // The expected expiry is today plus 7 days, in the same yyyy-MM-dd form the popup text
        // uses.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)));
        assertTrue(((TextView) popup.findViewById(R.id.tipDescTV)).getText().toString().startsWith("该邀请码在(" + expiry));
        popup.findViewById(R.id.copy_btn).performClick();
        assertEquals(link, clip());

        // the share chooser's copy entry comes back to this screen
        popup.findViewById(R.id.send_link_btn).performClick();
        Intent chooser = shadowOf(AppManager.getApp()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The first initial intent is the chooser's copy entry.
        Intent copy = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        ActivityInfo target = AppManager.getApp().getPackageManager().resolveActivity(copy, 0).activityInfo;
        assertEquals(InviteAgentActivity.class.getName(), target.name);
        // Single-top launch mode is why the copy entry reaches the open screen as a new intent
        // instead of a new instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode);
        ((ClipboardManager) AppManager.getApp().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        // The clipboard was just emptied, so the link found afterwards was copied by handling this
        // new intent.
        controller.newIntent(copy);
        assertEquals(link, clip());

        // a level above the agent's permissions gets no code
        assertEquals("无权邀请该等级的代理", Engine.getRxJavaApi().getInviteCode("lv0").blockingFirst().body().getErrMsg());
    }
}
