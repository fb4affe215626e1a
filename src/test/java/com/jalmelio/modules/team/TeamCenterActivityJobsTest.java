/*
 * Checks the team centre for the seed user 13800000001: the card shows the title, name and slogan,
 * tapping the profile area starts WebViewActivity on the team edit page, and tapping the
 * invite-relation area starts AgentInviteRelationActivity. setUp only resets the store; each test
 * logs in itself through loginAs.
 */
package com.jalmelio.modules.team;

import static com.jalmelio.JobSupport.texts;
import static com.jalmelio.modules.MainTabActivityJobsTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalmelio.app.R;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.agency.AgentInviteRelationActivity;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The team centre: my team's card and its pages. */
@RunWith(RobolectricTestRunner.class)
public class TeamCenterActivityJobsTest {
    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Each call takes the next intent off the app's queue, so the two taps are checked in the
     * order they were made.
     */
    private static Intent nextStarted() {
        return shadowOf(AppManager.getApp()).getNextStartedActivity();
    }

    @Test
    public void theTeamCardAndItsPages() {
        loginAs("13800000001");
        TeamCenterActivity team = Robolectric.buildActivity(TeamCenterActivity.class).setup().get();
        // All texts of the window are gathered, and the failure message lists them so a missing
        // one is easy to see.
        List<String> shown = texts(team.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("团队中心", "张三", "口号:携手共进")));

        team.findViewById(R.id.profileLayout).performClick();
        Intent edit = nextStarted();
        assertEquals(WebViewActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("https://h5.app.example/#/team/edit", edit.getStringExtra("open_url"));
        // a tap lets the next one through once the main thread has run (ButterKnife's debounce)
        shadowOf(Looper.getMainLooper()).idle();
        team.findViewById(R.id.agentInviteRelationLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AgentInviteRelationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
