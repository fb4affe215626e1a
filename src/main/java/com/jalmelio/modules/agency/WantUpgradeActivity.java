/*
 * Lets the current agent pick a target agent level and one upgrade condition, then submit an
 * upgrade application draft. On start it fetches the levels open for upgrade. When that list is
 * non-empty, the first level is selected and two sections are added to a sectioned RecyclerView.
 * Two more requests then fill the shared upgradeConditionList: a one-off top-up row when a brand
 * setting exists, and one row per upgrade plan. Both sections hold the same list objects the
 * activity mutates, so changes show after notifyDataSetChanged; choosing another level clears the
 * conditions and refills them, and the submit button needs both selectAgentIdx and conditionIdx
 * set.
 */
package com.jalmelio.modules.agency;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentMultipleUpgradePlanDto;
import com.jalmelio.dto.brandbusiness.AgentLevelDto;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class WantUpgradeActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.upgrade_btn)
    Button upgradeBtn;

    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Set once the brand's UPGRADE_CONDITION setting has a non-null value; it stays true across
     * level changes, so the top-up row can be re-added without fetching the setting again.
     */
    boolean canRechargeUpgrade;
    List<AgentLevelDto> agentList;
    List<AgentMultipleUpgradePlanDto> upgradePlanList; //升级方案
    /**
     * Index into agentList of the chosen target level, or -1 while nothing is loaded; set to 0
     * when the level list arrives and replaced from the picker dialog.
     */
    int selectAgentIdx;
    /**
     * Position of the chosen row in upgradeConditionList, or -1 when none is chosen; reset to -1
     * whenever the list is rebuilt for a new level.
     */
    int conditionIdx;
    /**
     * Holds only the selected level, so SelectAgentLvlSection shows one row; the section keeps
     * this same list object.
     */
    List<AgentLevelDto> displayAgentLvlList;
    /**
     * Condition rows as string maps: data is the display text, select is "true" or "false" for the
     * radio state, and planId is present only on plan rows. Row order follows the order in which
     * the setting and plan responses arrive.
     */
    List<HashMap<String,String>> upgradeConditionList;
    AgencyListViewDialog dialog;

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @OnClick(R.id.upgrade_btn)
    public void upgradeAction() {

        // Both indices must be set; an empty level list or an unchosen condition stops here with a
        // prompt.
        if (selectAgentIdx == -1) {
            HUDUtil.show("请选择要升级的代理");
            return;
        }

        if (conditionIdx == -1) {
            HUDUtil.show("请选择升级条件");
            return;
        }

        HashMap<String,String> paramMap = new HashMap<>();
        // A plan's condition carries its planId; the top-up condition has none, so Gson leaves it out.
        paramMap.put("targetLevelId", agentList.get(selectAgentIdx).getId());
        paramMap.put("planId", upgradeConditionList.get(conditionIdx).get("planId"));
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // A response whose body has a non-empty errMsg shows that message and keeps the screen
        // open; any other response is taken as success and closes the screen, and a failed request
        // shows the generic service error.
        Engine.getRxJavaApi().agentMultipleUpgradeApplyDraft(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response != null && response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())) {
                                HUDUtil.show(response.body().getErrMsg());
                            } else {
                                HUDUtil.show("操作成功");
                                backward();
                            }
                        },
                        throwable -> {
                            HUDUtil.show(R.string.service_exception);
                        });
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_want_upgrade;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("我要升级");
        sectionAdapter = new SectionedRecyclerViewAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
        displayAgentLvlList = new ArrayList<>();
        upgradeConditionList = new ArrayList<>();
        // The callbacks are delivered through observeOn on the main thread, so the resets below
        // run before the response sets selectAgentIdx to 0.
        loadAvailableUpgradeAgentList();
        selectAgentIdx = -1;
        conditionIdx = -1;
        canRechargeUpgrade = false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 可升级代理
     */
    private void loadAvailableUpgradeAgentList() {

        Engine.getRxJavaApi().agentLevelListApplyUpgrade()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response == null || response.body() == null) {
                                return;
                            }
                            agentList = response.body().getList();

                            // Sections and the dependent requests are set up only for a non-empty
                            // list; otherwise the screen stays empty and selectAgentIdx stays -1.
                            if (agentList != null && agentList.size() > 0) {
                                selectAgentIdx = 0;
                                processData();
                                // Both requests are started here and each appends its rows to
                                // upgradeConditionList when its own answer arrives.
                                loadCanRechargeUpgradeCondition();
                                loadUpgradePlan();
                            }
                        },
                        throwable -> {
                            HUDUtil.show(R.string.service_exception);
                        });
    }


    /**
     * 读取可充值升级条件
     */
    private void loadCanRechargeUpgradeCondition() {

        final BaseApplication app = (BaseApplication)AppManager.getApp();
        // Only the presence of the setting's value matters; its content is not examined.
        Engine.getRxJavaApi().brandBusinessSettingCode(app.getBrandBusiness().getId(), "UPGRADE_CONDITION")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {

                            // A missing response, body, setting or value leaves canRechargeUpgrade
                            // false and adds no top-up row.
                            if (response == null || response.body() == null ||
                                    response.body().getBrandBusinessSetting() == null ||
                                    response.body().getBrandBusinessSetting().getValue() == null ) {
                                return;
                            }

                            canRechargeUpgrade = true;
                            baseUpgradeCondition();
                            sectionAdapter.notifyDataSetChanged();
                        },
                        throwable -> {
                            HUDUtil.show(R.string.service_exception);
                        });
    }


    /**
     * Appends the one-off top-up row for the selected level when the setting was found; the text
     * embeds the level's score, so a score of 500 puts 500 into the top-up text. The row has no
     * planId, which is how upgradeAction tells it from a plan row. Callers refresh the adapter.
     */
    private void baseUpgradeCondition() {

        if (canRechargeUpgrade && selectAgentIdx != -1) {

            AgentLevelDto levelDto = agentList.get(selectAgentIdx);
            HashMap<String,String> map = new HashMap<>();
            map.put("data", "一次性充值" + levelDto.getScore().toString() + "亿币");
            map.put("select", "false");
            upgradeConditionList.add( map);
        }
    }


    /**
     * 读取升级方案
     */
    private void loadUpgradePlan() {

        // Asks for the plans that take the agent from its current level to the selected target
        // level. Rows are appended, not replaced, so a caller that changes the level clears
        // upgradeConditionList first.
        final BaseApplication app = (BaseApplication)AppManager.getApp();
        String agentLevelId = app.getAgentInfo().getLevelId();
        String upgradeLevelId = agentList.get(selectAgentIdx).getId();
        String userId = app.getCurrentUser().getId();
        Engine.getRxJavaApi().agentMultipleUpgradePlans(agentLevelId, upgradeLevelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        plans -> {

                            upgradePlanList = plans;
                            // A null or empty plan list adds nothing and skips the refresh.
                            if (upgradePlanList != null && upgradePlanList.size() > 0 ) {
                                for (int i = 0; i < upgradePlanList.size(); i++) {

                                    AgentMultipleUpgradePlanDto plan = upgradePlanList.get(i);
                                    HashMap<String,String> map = new HashMap<>();
                                    map.put("data", plan.getName());
                                    map.put("select", "false");
                                    map.put("planId", plan.getId());
                                    upgradeConditionList.add(map);
                                }
                                sectionAdapter.notifyDataSetChanged();
                            }
                        },
                        throwable -> {
                            HUDUtil.show(R.string.service_exception);
                        });

    }


    /**
     * Sends the plan and user ids to the apply-already endpoint; a success leaves the response
     * unused, and only a failure is shown.
     */
    private void upgradePlanReady(String planId, String userId) {
        Engine.getRxJavaApi().agentMultipleUpgradeApplyAlready(planId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {

                        },
                        throwable -> {
                            HUDUtil.show("获取邀请码失败");
                        });

    }

    /**
     * Runs after agentList is filled and selectAgentIdx is valid. The two sections keep references
     * to displayAgentLvlList and upgradeConditionList, so later changes to those lists only need a
     * notify.
     */
    private void processData() {


        displayAgentLvlList.add(agentList.get(selectAgentIdx));
        sectionAdapter.addSection(new SelectAgentLvlSection(displayAgentLvlList));

        // The conditions come from baseUpgradeCondition and the plans, as their answers arrive.
        sectionAdapter.addSection(new ConditionSection(upgradeConditionList));
    }

    /**
     * Shows the selected target level as a single tappable row under an empty header; tapping it
     * opens the level picker.
     */
    private class SelectAgentLvlSection extends StatelessSection {


        List<AgentLevelDto> mList;
        String title;

        SelectAgentLvlSection(List<AgentLevelDto> aList) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.cell_normal_text)
                    .headerResourceId(R.layout.cell_section)
                    .build());

            mList = aList;
            title = "";
        }

        @Override
        public int getContentItemsTotal() {
            return mList.size();
        }

        @Override
        public ItemViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int i) {

            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            AgentLevelDto levelDto = mList.get(i);
            itemHolder.cellTitle.setText(levelDto.getName());
            itemHolder.cellDetail.setText("");
            itemHolder.nextImg.setVisibility(View.VISIBLE);

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog gets the full level list and the current index as its starting
                    // choice; its buttons are wired here, and mSelectIdx is read on confirm.
                    dialog = new AgencyListViewDialog(WantUpgradeActivity.this,
                            agentList,
                            selectAgentIdx);
                    dialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Confirm rebuilds everything tied to the level: the displayed level,
                            // the condition rows and the chosen condition. The top-up row is
                            // re-added at once from the cached flag, and plan rows follow when
                            // loadUpgradePlan answers.
                            selectAgentIdx = dialog.mSelectIdx;
                            displayAgentLvlList.clear();
                            displayAgentLvlList.add(agentList.get(selectAgentIdx));
                            // The conditions are the new level's.
                            upgradeConditionList.clear();
                            conditionIdx = -1;
                            baseUpgradeCondition();
                            loadUpgradePlan();
                            sectionAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    dialog.show();


                }
            });



        }

        @Override
        public HeaderViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            headerHolder.tvTitle.setText(title);
        }

    }

    /**
     * Header holder for cell_section; FooterViewHolder reads the same view id because the footer
     * uses that layout too.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.section_titl);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView nextImg;
        private final TextView cellTitle;
        private final TextView cellDetail;

        ItemViewHolder(View view) {
            super(view);

            rootView = view;
            nextImg = view.findViewById(R.id.next_img);
            cellTitle = view.findViewById(R.id.cell_title);
            cellDetail = view.findViewById(R.id.cell_detail);
        }
    }


    /**
     * Lists upgradeConditionList as single-choice radio rows under a titled header, with a footer
     * note about the upgrade window.
     */
    private class ConditionSection extends StatelessSection {


        List<HashMap<String,String>> mList;
        String title;

        ConditionSection(List<HashMap<String,String>> aList) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.cell_upgrade_condition)
                    .headerResourceId(R.layout.cell_section)
                    .footerResourceId(R.layout.cell_section)
                    .build());

            mList = aList;
            title = "升级条件";
        }

        @Override
        public int getContentItemsTotal() {
            return mList.size();
        }

        @Override
        public ConditionItemViewHolder getItemViewHolder(View view) {
            return new ConditionItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int i) {

            ConditionItemViewHolder itemHolder = (ConditionItemViewHolder)holder;
            HashMap<String,String> map = mList.get(i);
            itemHolder.idx = i;
            itemHolder.cellTitle.setText(map.get("data"));

            // The select flag is stored as text in the row map, so the radio state survives
            // rebinding and is compared as a string.
            if (map.get("select").toString().equals("false")) {
                itemHolder.radioImg.setImageResource(R.mipmap.radio_normal);
            } else {
                itemHolder.radioImg.setImageResource(R.mipmap.radio_choice);
            }


            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every row first keeps at most one row selected. i is the row's
                    // position in the section, which matches its index in upgradeConditionList and
                    // so the index upgradeAction reads.
                    for (HashMap<String,String> condition : mList
                         ) {
                        condition.put("select", "false");
                    }

                    HashMap<String,String> select = mList.get(i);
                    select.put("select", "true");
                    conditionIdx = i;

                    sectionAdapter.notifyDataSetChanged();
                }
            });



        }

        @Override
        public HeaderViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            headerHolder.tvTitle.setText(title);
        }

        @Override
        public FooterViewHolder getFooterViewHolder(View view) {
            return new FooterViewHolder(view);
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            FooterViewHolder footerHolder = (FooterViewHolder)holder;
            footerHolder.tvTitle.setText("备注:达到升级条件后，可以在到期后7天内申请升级");
        }

    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        FooterViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.section_titl);
        }
    }

    private class ConditionItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView cellTitle;
        private final ImageView radioImg;
        int idx;

        ConditionItemViewHolder(View view) {
            super(view);

            rootView = view;
            radioImg = view.findViewById(R.id.radio_img);
            cellTitle = view.findViewById(R.id.cell_title);
        }
    }


}
