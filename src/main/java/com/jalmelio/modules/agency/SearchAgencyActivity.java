/*
 * Lets the user look up one agent by a typed condition and shows the result in a single-section
 * RecyclerView. The section's header carries the search EditText, which onBindHeaderViewHolder
 * copies into searchConditionET. searchAction reads that field, queries the server, and on success
 * stores the reply in agent and refreshes the adapter. The section then reports one item instead
 * of zero, and onBindItemViewHolder fills that item from agent.
 */
package com.jalmelio.modules.agency;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentDto;
import com.jalmelio.views.EmptyRecyclerView;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.apache.commons.lang3.StringUtils;

public class SearchAgencyActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.list_view)
    EmptyRecyclerView listView;
    SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Stays null until the header is first bound, so a search click before that does nothing; each
     * rebind of the header replaces it.
     */
    EditText searchConditionET;

    /**
     * The last successful search result; while it is null, the list shows only the header.
     */
    private AgentDto agent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("代理查询");

        // adapter
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // One section holds both the header and at most one result item.
        sectionAdapter.addSection(new SearchAgencyInfoSection());

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @OnClick(R.id.searchBtn)
    public void searchAction() {
        if (null != searchConditionET) {
            String condition = searchConditionET.getText().toString();
            // An empty condition shows a prompt and sends nothing; whitespace-only text is not
            // empty and is sent.
            if (StringUtils.isEmpty(condition)) {
                HUDUtil.show("请输入手机号或者微信号");
                return;
            }

            // The search is scoped by the application's brand business number.
            BaseApplication application = (BaseApplication) AppManager.getApp();
            showLoadingDialog(R.string.loading);
            // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
            // callbacks cannot touch the views of a finished screen.
            Engine.getRxJavaApi()
                    .searchAgent(application.getBrandBusinessNo(), condition)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(agentDtoResponse -> {
                        dismissLoadingDialog();
                        // A null response or body only closes the loading dialog and leaves the
                        // previous result on screen.
                        if (null != agentDtoResponse && null != agentDtoResponse.body()) {
                            // A body with a non-empty errMsg is shown as the message and does not
                            // replace agent.
                            if (!StringUtils.isEmpty(agentDtoResponse.body().getErrMsg())) {
                                HUDUtil.show(agentDtoResponse.body().getErrMsg());
                            } else {
                                agent = agentDtoResponse.body();
                                // The full refresh makes getContentItemsTotal return 1 and rebinds
                                // both the header and the item.
                                sectionAdapter.notifyDataSetChanged();
                            }
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        HUDUtil.show(R.string.service_exception);
                    });
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_search_agency;
    }

    private class SearchAgencyInfoSection extends StatelessSection {

        /**
         * The sectioned adapter inflates the header and item layouts given here and hands the
         * views to getHeaderViewHolder and getItemViewHolder.
         */
        SearchAgencyInfoSection() {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_search_agency_header)
                    .itemResourceId(R.layout.cell_search_agency_info)
                    .build());
        }

        @Override
        public HeaderViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            searchConditionET = headerViewHolder.conditionET;
        }

        @Override
        public int getContentItemsTotal() {
            // Zero items until a search succeeds, and never more than one.
            if (null != agent) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public SearchAgencyViewHolder getItemViewHolder(View view) {
            return new SearchAgencyViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchAgencyViewHolder searchAgencyViewHolder = (SearchAgencyViewHolder) holder;
            // Called only when getContentItemsTotal is 1, so agent is non-null here; a result
            // without a user leaves the item's views as they were.
            if (null != agent.getUser()) {
                searchAgencyViewHolder.agentName.setText(agent.getUser().getName());

                if (!StringUtils.isEmpty(agent.getUser().getWechatId())) {
                    searchAgencyViewHolder.wechatNo.setText(agent.getUser().getWechatId());
                } else {
                    // When getWechatId is null or empty, a placeholder is shown instead of blank
                    // text.
                    searchAgencyViewHolder.wechatNo.setText("无");
                }

                // Each remaining field is set only when present, and a missing value leaves
                // whatever the holder already showed; for example, the location is written only
                // when both province and city are non-null.
                if (null != agent.getUser().getProvince() && null != agent.getUser().getCity()) {
                    searchAgencyViewHolder.provinceCity.setText(agent.getUser().getProvince() + " " + agent.getUser().getCity());
                }

                if (null != agent.getUser().getMobile()) {
                    searchAgencyViewHolder.phoneNo.setText(agent.getUser().getMobile());
                }

                if (null != agent.getAuthorizationNo()) {
                    searchAgencyViewHolder.authorizationNo.setText(agent.getAuthorizationNo());
                }

                // Glide loads an image only for a non-empty URL; otherwise the image view keeps
                // its current content.
                if (!StringUtils.isEmpty(agent.getUser().getHeadImg())) {
                    Glide.with(SearchAgencyActivity.this)
                            .load(agent.getUser().getHeadImg())
                            .into(searchAgencyViewHolder.portraitImgView);
                }

                if (!StringUtils.isEmpty(agent.getAuthorizationCertificateUrl())) {
                    Glide.with(SearchAgencyActivity.this)
                            .load(agent.getAuthorizationCertificateUrl())
                            .into(searchAgencyViewHolder.authorizationImgView);
                }
            }
        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per holder; this is the reference that gets handed to
             * searchConditionET.
             */
            private final EditText conditionET;

            HeaderViewHolder(View itemView) {
                super(itemView);
                conditionET = itemView.findViewById(R.id.conditionET);
            }
        }

        private class SearchAgencyViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            ImageView portraitImgView;
            ImageView authorizationImgView;
            TextView agentName;
            TextView phoneNo;
            TextView wechatNo;
            TextView provinceCity;
            TextView authorizationNo;

            /**
             * Caches the item's child views once so that binding does not search the view tree on
             * every bind.
             */
            SearchAgencyViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;

                portraitImgView = itemView.findViewById(R.id.portraitImgView);
                authorizationImgView = itemView.findViewById(R.id.authorizationImgView);
                agentName = itemView.findViewById(R.id.agentName);
                phoneNo = itemView.findViewById(R.id.phoneNo);
                wechatNo = itemView.findViewById(R.id.wechatNo);
                provinceCity = itemView.findViewById(R.id.provinceCity);
                authorizationNo = itemView.findViewById(R.id.authorizationNo);
            }
        }
    }
}
