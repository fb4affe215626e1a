/*
 * Shows a paged list of template messages of one type, taken from the launching intent's "msgType"
 * extra. initView fills typeMap from the application's list of message types and sets up the
 * pull-to-refresh and load-more listeners. processLogic then sets the title from typeMap, creates
 * the sectioned adapter and starts an automatic refresh. Each refresh or load-more calls
 * getMessage, which fetches one page, adds it to msgData and rebuilds the sections from the whole
 * list through processMsg. The page counter is shared by the listeners and the response handlers,
 * which step it back when a load-more fails.
 */
package com.jalmelio.modules.messages.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.message.TemplateMessageTypeDto;
import com.jalmelio.dto.templatemessage.TemplateMessageAllRecordDto;
import com.jalmelio.modules.messages.adapter.MessageTypeSection;
import com.jalmelio.views.EmptyRecyclerView;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MessageTypeListActivity extends MvcActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    EmptyRecyclerView listView;
    /**
     * 1-based page last requested: a refresh sets it to 1, a load-more raises it by one, and a
     * failed load-more lowers it again.
     */
    int page;
    int pageSize;
    /**
     * Every record received since the last successful page-1 load, in arrival order; the sections
     * built in processMsg read from this list.
     */
    List<TemplateMessageAllRecordDto> msgData;
    SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Maps a message type code to its display name; it is used only for the title.
     */
    Map<Integer, String> typeMap;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_declare_type_message;
    }

    /**
     * Message type code from the intent; it is sent with each request and picks the section kind
     * in processMsg.
     */
    int msgType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        initListView();
        setupRefreshLayout();
        page = 1;
        pageSize = 20;
        // getMessage clears and appends to this list without a null check, so it must exist before
        // the first response arrives.
        msgData = new ArrayList<>();
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        msgType = getIntent().getIntExtra("msgType", 0);
        // typeMap is filled by initListView; a code not in it yields a null title.
        if (typeMap != null) {
            String title = typeMap.get(msgType);
            txtTitle.setText(title);
        }
        sectionAdapter = new SectionedRecyclerViewAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);

        listView.setEmptyView(findViewById(R.id.id_empty_view));


        // autoRefresh fires the refresh listener from setupRefreshLayout, so page 1 loads without
        // the user pulling.
        refreshLayout.autoRefresh();
    }

    /**
     * Copies the code-to-name pairs from the application's message type list; when that list is
     * null, typeMap stays empty and no title is set. With a duplicate code, the later entry's name
     * wins.
     */
    private void initListView() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        typeMap = new HashMap<>();
        if (baseApplication.msgType != null) {
            for (int i = 0; i < baseApplication.msgType.size(); i++) {
                TemplateMessageTypeDto templateMessageTypeDto = baseApplication.msgType.get(i);
                typeMap.put(templateMessageTypeDto.getCode(), templateMessageTypeDto.getType());
            }

        }
    }


    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and clears the no-more-data flag that an earlier
                // full load may have set.
                page = 1;
                refreshLayout.setNoMoreData(false);
                getMessage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; on failure the error handler lowers it again, so the
                // next load-more asks for the same page.
                page++;
                getMessage();
            }
        });
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }


    /**
     * Requests page number page of pageSize records for msgType with sort order "desc" and handles
     * the result on the main thread. Example with a total of 45: pages 1 and 2 bring 20 records
     * each and page 3 brings 5. After page 3, msgData holds 45, which equals the total, so
     * load-more is turned off.
     */
    private void getMessage() {
        Engine.getRxJavaApi().templateMessageList(pageSize, page, "desc", msgType).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            if (res != null && res.body() != null) {
                // A page-1 response replaces everything: the old records and sections are dropped
                // before the new page is added, even when the response carries an error message.
                if (page == 1)
                {
                    msgData.clear();
                    sectionAdapter.removeAllSections();
                }
                // An error message takes precedence: it is shown and no records are added.
                if (!StringUtils.isEmpty(res.body().getErrMsg())) {
                    HUDUtil.show(res.body().getErrMsg());
                } else if (res.body().getList() != null) {
                    msgData.addAll(res.body().getList());
                    // Sections are built from all records collected so far, not only the latest
                    // page, so those of the earlier pages go first.
                    sectionAdapter.removeAllSections();
                    processMsg();
                    sectionAdapter.notifyDataSetChanged();
                }
            }
            // The refresh or load-more animation is finished whatever the response held; which one
            // depends on the page that was requested.
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }

            if (msgData.size() == res.body().getTotal()) {
                refreshLayout.setNoMoreData(true);
            }
        }, e -> {
            // A failed load-more steps page back. A failed refresh keeps the records already
            // shown, because they are only cleared after a successful response.
            if (page > 1) {
                page--;
                refreshLayout.finishLoadMore();
            } else {
                page = 1;
                refreshLayout.finishRefresh();
            }
            HUDUtil.show(R.string.service_exception);
        });
    }

    // Adds the section matching the message type; types without a section show nothing.
    private void processMsg() {

        // Every branch except 19 adds one section over the whole msgData list; codes 2, 3 and 11
        // share one section class, told apart by its last argument.
        if (msgType == 1) {
            sectionAdapter.addSection(new MessageTypeSection.AgentExitMessageSection(this, msgData));

        } else if (msgType == 2) {
            sectionAdapter.addSection(new MessageTypeSection.AgentUpgradeMessageSection(this, msgData, 1));

        } else if (msgType == 3) {
            sectionAdapter.addSection(new MessageTypeSection.AgentUpgradeMessageSection(this,msgData,2));

        } else if (msgType == 4) {
            sectionAdapter.addSection(new MessageTypeSection.BindingWechatMessageSection(this, msgData));

        } else if (msgType == 5) {

        } else if (msgType == 6) {
            sectionAdapter.addSection(new MessageTypeSection.InfoChangeMessageSection(this, msgData));

        } else if (msgType == 7) {
            sectionAdapter.addSection(new MessageTypeSection.LvlChangeMessageSection(this, msgData));

        } else if (msgType == 8) {
            sectionAdapter.addSection(new MessageTypeSection.MoneyChangeMessageSection(this, msgData));

        } else if (msgType == 9) {
            sectionAdapter.addSection(new MessageTypeSection.ChargeMessageSection(this, msgData));

        } else if (msgType == 10) {
            sectionAdapter.addSection(new MessageTypeSection.ScanSuccessMessageSection(this, msgData));

        } else if (msgType == 11) {
            sectionAdapter.addSection(new MessageTypeSection.AgentUpgradeMessageSection(this,msgData,3));

        } else if (msgType == 12) {
            sectionAdapter.addSection(new MessageTypeSection.DeclareAgentMessageSection(this, msgData));

        } else if (msgType == 13) {
            sectionAdapter.addSection(new MessageTypeSection.PerfectDataMessageSection(this, msgData));

        } else if (msgType == 14) {

        } else if (msgType == 15) {

        } else if (msgType == 16) {

        } else if (msgType == 17) {
            sectionAdapter.addSection(new MessageTypeSection.WithdrawDeclareMessageSection(this, msgData));

        } else if (msgType == 18) {
            sectionAdapter.addSection(new MessageTypeSection.CourseMessageSection(this, msgData));

        } else if (msgType == 19) {
            // Order messages: one section per record, chosen by the order message type
            if (msgData != null && msgData.size() > 0) {
                for (int i = 0; i < msgData.size(); i++) {
                    TemplateMessageAllRecordDto templateMessageAllRecordDto = msgData.get(i);
                    // Each record becomes its own one-item section; records whose order message
                    // type is not 1, 2 or 3 are not shown.
                    if (templateMessageAllRecordDto.getOrderTemplateMessageDto().getMessageType() == 1) {
                        sectionAdapter.addSection(new MessageTypeSection.TakeOrderMessageSection(this, Arrays.asList(templateMessageAllRecordDto)));
                    } else if (templateMessageAllRecordDto.getOrderTemplateMessageDto().getMessageType() == 2) {
                        sectionAdapter.addSection(new MessageTypeSection.OrderChangeMessageSection(this, Arrays.asList(templateMessageAllRecordDto)));
                    } else if (templateMessageAllRecordDto.getOrderTemplateMessageDto().getMessageType() == 3) {
                        sectionAdapter.addSection(new MessageTypeSection.CancelOrderMessageSection(this, Arrays.asList(templateMessageAllRecordDto)));
                    }
                }
            }
        } else if (msgType == 20) {
            sectionAdapter.addSection(new MessageTypeSection.BrokerageMessageSection(this, msgData));
        } else if (msgType == 21) {
            sectionAdapter.addSection(new MessageTypeSection.AnnouncementMessageItemSection(this, msgData));
        } else if (msgType == 22) {
        }
    }

}
