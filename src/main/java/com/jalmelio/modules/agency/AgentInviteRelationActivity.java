/*
 * Shows the invite relationship chain for the signed-in user. Each refresh or load-more fetches
 * the whole list with agentInviteNum for the current user's id and replaces dataList. toLvlList
 * opens AgentLvlInviteActivity for one row's level, and the agentTreeTV button opens
 * AgentTreeListActivity. After every response, a no-data text is shown if no rows are held.
 */
package com.jalmelio.modules.agency;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.InviteLevelNexusDto;
import com.jalmelio.modules.agency.adapter.AgentInviteRelationRootAdapter;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AgentInviteRelationActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataTV)
    TextView noDataTV;


    /**
     * dataList is reassigned to each successful response's list rather than filled in place. It
     * stays null until the first non-null list arrives.
     */
    private List<InviteLevelNexusDto> dataList;
    AgentInviteRelationRootAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);

        txtTitle.setText("代理邀请关系链");
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears an earlier end-of-list state before reloading.
                refreshLayout.setNoMoreData(false);
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more repeats the same full request, because the call takes no page
                // parameter.
                loadData();
            }
        });
        refreshLayout.autoRefresh(0);
    }

    @OnClick({R.id.img_back})
    public void backAction() {
        backward();
    }

    @OnClick({R.id.agentTreeTV})
    public void agentTreeAction() {
        forward(new Intent(this, AgentTreeListActivity.class));
    }

    private void loadData() {
        // The current user must already be set on BaseApplication. Its id selects whose chain is
        // loaded.
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();

        Engine.getRxJavaApi().agentInviteNum(baseApplication.getCurrentUser().getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> {
                    // Both indicators are stopped, because either a refresh or a load-more may
                    // have started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (response == null || response.body() == null) {
                        // An empty reply disables further load-more until the next refresh.
                        refreshLayout.setNoMoreData(true);
                        return;
                    }

                    if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                        HUDUtil.show(response.body().getErrMsg());
                    } else {
                        // A null list leaves the previous dataList and adapter untouched.
                        if (response.body().getList() != null) {
                            dataList = response.body().getList();
                            if (adapter == null) {
                                adapter = new AgentInviteRelationRootAdapter(this, dataList);
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    //缺省页
                    noDataTV.setVisibility(View.GONE);
                    // The no-data text is hidden first and shown again only when no rows are held.
                    // An error message with no earlier data therefore also shows it.
                    if ( dataList == null || dataList.size() == 0) {
                        noDataTV.setVisibility(View.VISIBLE);
                    }
                }, e -> {
                    // A failed request leaves the list and the no-data text as they were.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    HUDUtil.show(R.string.service_exception);
                }
        );
    }

    public void toLvlList(int index) {
        Intent intent = new Intent(AgentInviteRelationActivity.this, AgentLvlInviteActivity.class);
        // index must be a valid position in dataList. The level id and name go to
        // AgentLvlInviteActivity under "lvlId" and "lvlName".
        intent.putExtra("lvlId", dataList.get(index).getLevelId());
        intent.putExtra("lvlName", dataList.get(index).getLevelName());
        forward(intent);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_agent_invite_relation;
    }
}
