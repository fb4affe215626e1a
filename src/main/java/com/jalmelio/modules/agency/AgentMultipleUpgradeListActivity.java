/*
 * Lists agents' upgrade applications for review, 20 per page, with pull-to-refresh, load-more and
 * a keyword search. Each trigger sets page and keyword and then calls loadData: refresh,
 * load-more, a change or close of the search text, and the approval callback. loadData discards
 * replies that no longer match page and keyword. Tapping a row registers this activity with
 * AgencyListenerManager and opens the approval screen; notifyAllActivity then reloads, and
 * onDestroy unregisters.
 */
package com.jalmelio.modules.agency;

import android.annotation.SuppressLint;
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
import com.jalmelio.dto.agent.AgentMultipleUpgradeInfoDto;
import com.jalmelio.modules.agency.adapter.AgentUpgradeListAdapter;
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

public class AgentMultipleUpgradeListActivity extends MvcActivity implements AgencyIListener {
  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.txt_title)
  TextView txtTitle;
  @BindView(R.id.list_view)
  ListView listView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.search_view)
  SearchView searchView ;

  AgentUpgradeListAdapter adapter;
  /**
   * Page number counted from 1; load-more advances it before the request, and a failed load-more
   * steps it back.
   */
  private int page;
  private int pageSize = 20;
  private List<AgentMultipleUpgradeInfoDto> dataList;
  /**
   * An empty string means no search filter; the keyword is sent as it is with each request.
   */
  private String keyword ;

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_agent_multiple_upgrade;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    StatusBarUtil.StatusBarLightMode(this);
    txtTitle.setText("申请升级审核");
    imgBack.setVisibility(View.VISIBLE);
    // The ListView shows this empty view whenever it has no adapter or its adapter is empty, so it
    // is visible before the first page arrives.
    listView.setEmptyView(findViewById(android.R.id.empty));
    page = 1 ;
    keyword = "" ;
    dataList = new ArrayList<>();
    searchView.setIconifiedByDefault(false);
  }

  @Override
  protected void setListener() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1 ;
        refreshLayout.setNoMoreData(false);
        loadData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++ ;
        loadData() ;
      }
    });
    // 自动刷新
    refreshLayout.autoRefresh(0);

    setupSearchView();
  }

  private void setupSearchView() {
    // search_src_text and search_plate are the inner text field and background of the support
    // SearchView, restyled here.
    @SuppressLint("ResourceType") TextView searchText = searchView.findViewById(R.id.search_src_text);
    searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, R.color.search_view_bg));
      searchView.setOnCloseListener(new SearchView.OnCloseListener() {
        // Closing the search drops the keyword and reloads from page 1; returning false lets the
        // SearchView carry out its own close handling.
        public boolean onClose() {
          keyword = "";
          page = 1;
          refreshLayout.setNoMoreData(false);
          loadData();
          return false;
        }
      });
    searchView.setOnSearchClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.e("SEARCH_TAG","setOnSearchClickListener : ");
      }
    });

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        Log.e("SEARCH_TAG", "TextSubmit : " + query);
        // Submitting does not reload, because each text change has already done so.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        Log.e("SEARCH_TAG", "TextChange --> " + newText);
        // Every keystroke starts a page 1 request; loadData's check discards replies for earlier
        // keywords.
        keyword = newText;
        page = 1;
        refreshLayout.setNoMoreData(false);
        loadData();
        return false;
      }
    });

  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
  }

  @OnClick(R.id.img_back)
  public void backAction() {
    backward();
  }

  public void loadData() {
    // A one-element status array sent with every request.
    int [] statusArray = {1};
    // The page and keyword this request asks for: a reply to an older request only stops its own
    // indicator.
    int loadPage = page;
    String loadKeyword = keyword;
    Engine.getRxJavaApi().agentMultipleUpgradeList(page, pageSize, statusArray, keyword).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe(resultDtoResponse -> {
          // Each reply stops the indicator its own request started, whether or not the reply is
          // still current.
          if (loadPage == 1) {
            refreshLayout.finishRefresh();
          } else {
            refreshLayout.finishLoadMore();
          }
          // Example: the user types "a" and then "ab". The reply for "a" arrives after keyword has
          // become "ab", fails the equals check and is dropped.
          if (resultDtoResponse != null && resultDtoResponse.body() != null && loadPage == page && loadKeyword.equals(keyword)) {

            // page equals loadPage here, so a page 1 reply replaces the rows and later pages
            // append to them.
            if (page == 1) {
              dataList.clear();
            }
            if (StringUtils.isEmpty(resultDtoResponse.body().getErrMsg())) {
              dataList.addAll(resultDtoResponse.body().getList());
              if (adapter == null) {
                adapter = new AgentUpgradeListAdapter(this, dataList);
                listView.setAdapter(adapter);
              }
              adapter.notifyDataSetChanged();
              // Paging ends once the rows held reach the server's total. Example: a total of 45 at
              // 20 per page gives 20, then 40, then 45, which stops load-more.
              if (dataList.size() == resultDtoResponse.body().getTotal()) {
                refreshLayout.setNoMoreData(true);
              }
            }else{
              HUDUtil.show(resultDtoResponse.body().getErrMsg());
              if (adapter != null) {
                adapter.notifyDataSetChanged();
              }

            }
          }
        }, throwable -> {
          // A failed load-more steps page back only if no newer request has moved it, so the next
          // load-more asks for the same page again. Example: page 3 fails, page returns to 2, and
          // the next load-more requests 3.
          if (loadPage > 1) {
            if (loadPage == page) {
              page--;
            }
            refreshLayout.finishLoadMore();
          } else {
            // A failed refresh keeps page at 1.
            page = 1;
            refreshLayout.finishRefresh();
          }
          HUDUtil.show(R.string.service_exception);
        });
  }

  /**
   * 查看详情
   */
  public void approveAction(int position) {
    // The listener must be registered before the approval screen opens, so that the screen's
    // notification reaches notifyAllActivity.
    AgencyListenerManager.getInstance().registerListtener(this);
    Intent intent = new Intent(this, ApproveAgentUpgradeActivity.class);
    intent.putExtra("declareUpgradeApplyDetail", dataList.get(position));
    forward(intent);
  }

  @Override
  public void notifyAllActivity(String msg) {
    // Reloads from page 1 with the current keyword, replacing the list.
    page = 1;
    refreshLayout.setNoMoreData(false);
    loadData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters so the manager stops calling back into a destroyed activity.
    AgencyListenerManager.getInstance().unRegisterListener(this);
  }
}
