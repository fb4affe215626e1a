/*
 * Shows the paged list of agents invited under one level, with pull-to-refresh and load-more. The
 * level id and name come from the intent. Each load asks the API for up to 20 rows after the
 * cursor lastId: a refresh clears the cursor, and a load-more sets it from the last row held.
 * Replies fill dataList, which the adapter shares, and set the end of paging and the empty label.
 * toAgentDetail opens one row's details.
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
import com.jalmelio.dto.agent.AgentDto;
import com.jalmelio.modules.agency.adapter.AgentLvlInviteAdapter;
import com.mallocfun.scaffold.util.AppManager;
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

public class AgentLvlInviteActivity extends MvcActivity {
  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.txt_title)
  TextView txtTitle;
  @BindView(R.id.listView)
  ListView listView;
  @BindView(R.id.noDataTV)
  TextView noDataTV;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * Level id sent with every list request; it is null if the intent has no "lvlId" extra.
   */
  private String lvlId;
  private String lvlName;
  AgentLvlInviteAdapter adapter;
  private List<AgentDto> dataList;
  /**
   * Paging cursor: null means the first page, which also tells the reply handler to end a refresh
   * and replace the rows.
   */
  private String lastId;

  @Override
  protected void initView(Bundle savedInstanceState) {
    StatusBarUtil.StatusBarLightMode(this);
    // Cleared here; processLogic then sets the level name from the intent.
    txtTitle.setText("");
    imgBack.setVisibility(View.VISIBLE);
    // Created once and handed to the adapter by reference, so later clears and appends show up
    // after notifyDataSetChanged.
    dataList = new ArrayList<AgentDto>();
  }

  @Override
  protected void setListener() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        lastId = null;
        // A refresh turns load-more back on after an earlier empty page turned it off.
        refreshLayout.setNoMoreData(false);
        loadData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The cursor is the user id of the last row shown; with no row yet, the first page.
        lastId = dataList.isEmpty() ? null : dataList.get(dataList.size() - 1).getUserId();
        loadData();
      }
    });
    // Starts a refresh through the listener above, so the first page loads without the user
    // pulling.
    refreshLayout.autoRefresh(1);
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    lvlId = getIntent().getStringExtra("lvlId");
    lvlName = getIntent().getStringExtra("lvlName");
    txtTitle.setText(lvlName);
  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_agent_lvl_invite;
  }

  @OnClick(R.id.img_back)
  public void backAction() {
    backward();
  }

  private void loadData() {
    BaseApplication app = (BaseApplication) AppManager.getApp();
    // The page size is fixed at 20, and the current user's id and lvlId scope the list. Example:
    // with 20 rows held, a load-more sends the 20th row's user id; a reply of 15 rows makes 35,
    // and the next cursor is the 35th row's id.
    Engine.getRxJavaApi().agentInviteList(20, null, null, lastId, null, app.getCurrentUser().getId(), lvlId).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe(resultDtoResponse -> {
          // lastId is read when the response arrives, not when the request was sent. A load-more
          // from an empty list has no cursor either, so a load-more is ended in every case.
          if (lastId == null) {
            refreshLayout.finishRefresh();
          }
          refreshLayout.finishLoadMore();
          if (resultDtoResponse != null && resultDtoResponse.body() != null) {
            if (StringUtils.isEmpty(resultDtoResponse.body().getErrMsg())) {
              // A refresh replaces the rows, even with an empty page. An empty page ends paging.
              if (lastId == null) {
                dataList.clear();
              }
              if (resultDtoResponse.body().getList() != null && resultDtoResponse.body().getList().size() > 0) {
                dataList.addAll(resultDtoResponse.body().getList());
                // The adapter is created on the first non-empty page and reused afterwards over
                // the same list.
                if (adapter == null) {
                  adapter = new AgentLvlInviteAdapter(this, dataList);
                  listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
              } else {
                refreshLayout.setNoMoreData(true);
                if (adapter != null) {
                  adapter.notifyDataSetChanged();
                }
              }
            } else {
              // An error message leaves the current rows in place.
              HUDUtil.show(resultDtoResponse.body().getErrMsg());
            }
            // Shown only when no rows are held after a reply with a body, whether that reply
            // succeeded or not.
            this.noDataTV.setVisibility(View.GONE);
            if (dataList == null || dataList.size() == 0) {
              this.noDataTV.setVisibility(View.VISIBLE);
            }
          } else {
            // A reply without a body stops further load-more and leaves the rows and the label as
            // they were.
            refreshLayout.setNoMoreData(true);
          }
        }, throwable -> {
          if (lastId == null) {
            refreshLayout.finishRefresh();
          }
          refreshLayout.finishLoadMore();
          // A failed request keeps the rows and the paging state, so the user can pull or load
          // again.
          HUDUtil.show(R.string.service_exception);
        });
  }

  /**
   * position indexes dataList, so it must fall within the rows currently held; the row travels in
   * the intent as the "agentInfo" extra.
   */
  public void toAgentDetail(int position) {
    AgentDto agentDto = dataList.get(position);
    Intent intent = new Intent(this, AgentDetailInfoActivity.class);
    intent.putExtra("agentInfo", agentDto);
    forward(intent);
  }
}
