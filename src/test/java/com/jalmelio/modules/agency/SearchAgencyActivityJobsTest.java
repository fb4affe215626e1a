/*
 * Checks the agent search screen: a phone number or a WeChat id finds an agent whose card shows in
 * the list, an unknown number toasts 未查询到该代理, and an empty keyword is refused at once. The keyword
 * field sits inside the RecyclerView, so setUp waits for it to be bound before any test types. No
 * test logs in.
 */
package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalmelio.app.R;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Looking up an agent from the home page's 代理查询 button. */
@RunWith(RobolectricTestRunner.class)
public class SearchAgencyActivityJobsTest {
    private SearchAgencyActivity search;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestServer.reset();
        search = Robolectric.buildActivity(SearchAgencyActivity.class,
                new Intent(AppManager.getApp(), SearchAgencyActivity.class)).setup().get();
        list = search.findViewById(R.id.list_view);
        // The keyword field is a list item, bound only after the list's first layout, so it is
        // looked up inside the list.
        idleUntil(() -> list.findViewById(R.id.conditionET) != null);
    }

    private void searchFor(String keyword) {
        ((EditText) list.findViewById(R.id.conditionET)).setText(keyword);
        // The text is set before the tap, so each search uses the keyword just typed.
        click(search.findViewById(R.id.searchBtn));
    }

    @Test
    public void anAgentFoundByPhoneShowsTheirCard() {
        searchFor("13800000001");

        idleUntil(() -> texts(list).contains("张三"));
        List<String> card = texts(list);
        assertTrue(card.toString(), card.containsAll(List.of("13800000001", "zhangsan_01", "浙江省 杭州市", "SQ000002")));
    }

    @Test
    public void byWeChatId_nothingFound_orNothingTyped() {
        searchFor("brand_owner");
        idleUntil(() -> texts(list).contains("品牌方"));
        assertTrue(texts(list).contains("SQ000001"));

        searchFor("13999999999");
        // An unknown number finds no agent and only toasts.
        idleUntil(() -> "未查询到该代理".equals(ShadowToast.getTextOfLatestToast()));

        searchFor("");
        // Checked without waiting: the empty-keyword toast is shown during the click itself,
        // before any request.
        assertEquals("请输入手机号或者微信号", ShadowToast.getTextOfLatestToast());
    }
}
