/*
 * Shows a searchable, paged list of agent authorization applications awaiting review, and opens
 * the approval screen for one of them. Pull-to-refresh, load-more, search text changes, closing
 * the search and listener notifications all change the shared page and keyword fields and then
 * call loadData. loadData fetches applications with statuses 0 and 6 into dataList, which the
 * adapter renders. approveAction fetches one application's detail, registers this activity with
 * AgencyListenerManager and forwards to ApproveAgentActivity. A later notifyAllActivity reloads
 * from page 1, and onDestroy removes the registration.
 */
package com.jalmelio.modules.agency;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AgentAuthorizationPagingListDto;
import com.jalmelio.modules.agency.adapter.AgentDeclareListAdapter;
import com.jalmelio.modules.agency.listener.AgencyIListener;
import com.jalmelio.modules.agency.listener.AgencyListenerManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AgentDeclareListActivity extends MvcActivity implements AgencyIListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Backing list shared with the adapter. It is created once in initView and changed in place
     * (cleared for page 1, appended for later pages), so the adapter built on the first success
     * keeps seeing the same instance.
     */
    private List<AgentAuthorizationPagingListDto> dataList;
    AgentDeclareListAdapter adapter;
    private int pageSize = 20;
    /**
     * 1-based page counter. Refresh, search and notifications set it to 1, load-more increments it
     * before the request, and a failed load-more may step it back.
     */
    private int page;
    /**
     * Current search text sent with every request. It is replaced on each text change and reset on
     * close.
     */
    private String keyword;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        txtTitle.setText("待授权审核");
        imgBack.setVisibility(View.VISIBLE);
        // The layout's android.R.id.empty view is shown by the ListView whenever the adapter has
        // no rows or none is set.
        listView.setEmptyView(findViewById(android.R.id.empty));
        page = 1;
        keyword = "";
        dataList = new ArrayList<>();

        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Clears an earlier end-of-list state so load-more works again after the first
                // page is reloaded.
                refreshLayout.setNoMoreData(false);
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and loadData's error handler steps it
                // back if this load fails.
                page++;
                loadData();
            }
        });
        // Triggers onRefresh at once, so the first page loads through the same path as a manual
        // refresh. The listener must already be set when this runs.
        refreshLayout.autoRefresh(0);

        setupSearchView();
    }

    private void setupSearchView() {
        // Reaches the SearchView's inner text field and plate by their ids to set a 14sp text size
        // and the search_view_bg background.
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        searchView.findViewById(R.id.search_plate)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.search_view_bg));

        // Closing the search clears the keyword and reloads page 1. Returning false lets the
        // SearchView perform its default close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                keyword = "";
                page =1;
                refreshLayout.setNoMoreData(false);
                loadData();
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("SEARCH_VIEW", "setOnSearchClickListener : ");
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("SEARCH_VIEW", "TextSubmit : " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("SEARCH_VIEW", "TextChange --> " + newText);
                // Every keystroke starts a new page-1 load. The keyword check in loadData drops
                // out-of-order replies: typing "ab" sends requests for "a" and "ab", and if "a"
                // answers last its loadKeyword no longer equals keyword, so it is ignored.
                keyword = newText;
                page =1;
                refreshLayout.setNoMoreData(false);
                loadData();
                return false;
            }
        });
    }

    @OnClick({R.id.img_back})
    public void backAction() {
        backward();
    }

    public void loadData() {
        int[] statusArray = {0, 6};
        // The page and keyword this request asks for: a reply to an older request only stops its
        // own indicator.
        int loadPage = page;
        String loadKeyword = keyword;
        Engine.getRxJavaApi().agentAuthorizationAuditApplyList(page, pageSize,statusArray, keyword).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> {
                    if (loadPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // The indicator is stopped before this early return, so an empty response, or
                    // one to an older page or keyword, never leaves it spinning.
                    if (response == null || response.body() == null || loadPage != page || !loadKeyword.equals(keyword)) {
                        return;
                    }
                    // A page-1 reply replaces the accumulated rows, and later pages append to
                    // them.
                    if (page == 1) {
                        dataList.clear();
                    }
                    // A server error message is shown and the list redrawn. After a page-1 clear
                    // this leaves the list empty.
                    if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                        HUDUtil.show(response.body().getErrMsg());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        dataList.addAll(response.body().getList());
                        if (adapter == null) {
                            adapter = new AgentDeclareListAdapter(this, dataList);
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more is switched off once the accumulated count equals the server
                        // total. For example, a total of 45 with pageSize 20 ends after page 3 (20
                        // + 20 + 5).
                        if (dataList.size() == response.body().getTotal()) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                }, e -> {
                    // A failed load-more rolls the counter back only if no newer request has moved
                    // it, so the next swipe retries the same page. A failed refresh pins the
                    // counter at 1.
                    if (loadPage > 1) {
                        if (loadPage == page) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    } else {
                        page = 1;
                        refreshLayout.finishRefresh();
                    }
                    HUDUtil.show(R.string.service_exception);
                }
        );
    }

    public void approveAction(int index) {
        // index must be a valid position in dataList. The application id from that row is what the
        // detail request uses.
        getAuthorizationDetail(dataList.get(index).getAgentAuthorization().getId());
    }

    @Override
    public void notifyAllActivity(String message) {
        // Any notification reloads from page 1 with the current keyword.
        page = 1;
        refreshLayout.setNoMoreData(false);
        loadData();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_agent_declare_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in getAuthorizationDetail.
        AgencyListenerManager.getInstance().unRegisterListener(this);
    }

    private void getAuthorizationDetail(String id) {
        Engine.getRxJavaApi().authorizationDetail(id).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> {
                    dismissLoadingDialog();
                    if (response == null || response.body() == null) {
                        return;
                    }
                    if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                        HUDUtil.show(response.body().getErrMsg());
                    } else {
                        // Registration happens only after a successful detail response and before
                        // forwarding, so notifyAllActivity can reload this list while the activity
                        // is still alive.
                        AgencyListenerManager.getInstance().registerListtener(this);

                        Intent intent = new Intent(this, ApproveAgentActivity.class);
                        // The whole response body is handed to ApproveAgentActivity under the key
                        // "declareApplyDetail".
                        intent.putExtra("declareApplyDetail", response.body());
                        forward(intent);
                    }
                }, e -> {
                    dismissLoadingDialog();
                    HUDUtil.show(R.string.service_exception);
                }
        );
    }

}
