/*
 * Checks the agent tree screen: the first load shows 100 nodes and a 载入更多 row, tapping that row
 * appends the rest, tapping a node expands its own agents, and a node with none raises a toast.
 * The second test checks that an error answer dismisses the loading dialog.
 */
package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.texts;
import static com.jalmelio.modules.MainTabActivityJobsTest.loginAs;
import static com.jalmelio.modules.agency.AgentInviteRelationActivityJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.server.TestServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The agent tree: the agents below me, a node opening to its own, "load more" paging on. */
@RunWith(RobolectricTestRunner.class)
public class AgentTreeListActivityJobsTest {
    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Counts shown texts containing the full-width opening parenthesis, which node labels such as
     * 李四（二级代理） carry and the summary and load-more rows do not.
     */
    private static long nodes(View tree) {
        return texts(tree).stream().filter(t -> t.contains("（")).count();
    }

    @Test
    public void nodesOpenToTheirAgentsAndLoadMorePagesOn() {
        loginAs("13800000001");
        // Adds 100 level-3 agents under u2, so the tree needs more than one page.
        TestServer.addAgents("u2", "lv3", 100);
        AgentTreeListActivity activity = Robolectric.buildActivity(AgentTreeListActivity.class).setup().get();
        View tree = activity.findViewById(R.id.container);
        idleUntil(() -> texts(tree).contains("载入更多"));
        assertEquals(100, nodes(tree));
        List<String> shown = texts(tree);
        // Each node's summary text directly follows its label in view order.
        assertEquals("直属 1 / 全部 1", shown.get(shown.indexOf("李四（二级代理）") + 1));

        tapRow(tree, "载入更多");
        idleUntil(() -> nodes(tree) > 100);
        // After the second page there are 123 nodes, and with no page left the load-more row is
        // gone.
        assertEquals(123, nodes(tree));
        assertFalse(texts(tree).contains("载入更多"));

        tapRow(tree, "李四（二级代理）");
        idleUntil(() -> texts(tree).contains("赵六（三级代理）"));
        tapRow(tree, "三级代理01（三级代理）");
        // A node without agents below it only toasts, and its summary shows zeros.
        assertEquals("没有子分类了", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(tree).contains("直属 0 / 全部 0"));
    }

    @Test
    public void anErrorMessageClosesTheLoadingDialog() {
        loginAs("13800000001");
        // Revoking the session makes the screen's first request answer with an error message.
        Engine.getRxJavaApi().logout().blockingFirst();
        Robolectric.buildActivity(AgentTreeListActivity.class).setup();
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
