/*
 * Shows local warehouse stock as a paged, searchable list and lets each row open a stock editor.
 * initView sets the default query fields and starts a refresh at once. A refresh, a change of
 * search text, closing the search and a RESULT_OK return from the editor each set page to 1 and
 * call loadData, while load-more raises page first. loadData sends the current fields, then on the
 * main thread either rebuilds the single GoodsItemSection (page 1) or appends to dataList, which
 * that section reads directly. Since every trigger shares page, each response compares the page it
 * asked for with page before using its data.
 */
package com.jalmelio.modules.warehouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.warehouse.WareHouseManagerListDto;
import com.jalmelio.dto.warehouse.WarehouseInoutProductSpecificationsDto;
import com.jalmelio.views.EmptyRecyclerView;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 本地仓列表
 */
public class WarehouseListActivity extends MvcActivity {

    //--------------------------------------------------------------------------------------------//
    // 常量
    //--------------------------------------------------------------------------------------------//
    public static final int UPDATE_STOCK_REQUEST_CODE = 0x3df;  //更新库存


    /**
     * Set and later cleared by WarehouseListActivity_ViewBinding, which also sends taps on
     * img_back to backAction.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_view)
    EmptyRecyclerView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;


    /**
     * 1-based page sent with each request; any reload sets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int page;
    private int pageSize = 20;
    /**
     * Search text sent with the query: null on first load, "" after the search is closed,
     * otherwise the latest typed text.
     */
    private String keyword;
    /**
     * These filter fields are set once in initView and sent unchanged with every request.
     */
    private String typeId;
    private String loadChildProduct;
    private String sort;
    private String order;


    /**
     * Rows behind the list; every new GoodsItemSection gets this same instance, so clearing or
     * appending here is what the list shows after notifyDataSetChanged.
     */
    private List<WareHouseManagerListDto> dataList;
    /**
     * Holds one GoodsItemSection, which is removed and added again on each page-1 response.
     */
    SectionedRecyclerViewAdapter sectionAdapter;


    //--------------------------------------------------------------------------------------------//
    // 标准回调
    //--------------------------------------------------------------------------------------------//
    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_warehouse_list;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtil.StatusBarLightMode(this);

        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("本地仓");

        //初始化参数
        dataList = new ArrayList<>();
        page = 1;
        keyword = null;
        typeId = null;
        loadChildProduct = "false";
        sort = null;
        order = "asc";

        //设置列表适配器
        sectionAdapter = new SectionedRecyclerViewAdapter();


        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
        listView.setEmptyView(findViewById(R.id.id_empty_view));
        setupRefreshLayout();

        setupSearchView();
        // autoRefresh(0) starts the refresh with no delay, which calls onRefresh and so runs the
        // first load.
        refreshLayout.autoRefresh(0);


    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }


    private void setupRefreshLayout() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always starts again from the first page, and clearing the no-more-data
                // flag lets load-more work again after the last page was reached before.
                page = 1;
                refreshlayout.setNoMoreData(false);
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before loading so loadData asks for the next page; the response or error
                // handler lowers it again if that load fails.
                page++;
                loadData();
            }
        });
    }

    private void setupSearchView() {

        // 设置文字字号
        TextView textView = searchView.findViewById(R.id.search_src_text);
        // Sized in sp, so the text follows the user's font-size setting.
        float fontSize = 14;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        // 设置背景
        searchView.findViewById(R.id.search_plate)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.search_view_bg));


        // 关闭监听
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The keyword becomes "" rather than null, and the list reloads from page 1 with
                // the search text cleared.
                keyword = "";
                page = 1;
                refreshLayout.setNoMoreData(false);
                loadData();
                // Returning false lets SearchView go on with its default close behaviour.
                return false;
            }
        });

        // 点击搜索图标监听
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 检索输入监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // 点击搜索
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false leaves the submit to SearchView's default handling; the search already ran
                // on each text change.
                return false;
            }

            // 输入变化
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change reloads from page 1, so results follow the input as it is
                // typed, and load-more works again for the new results.
                keyword = newText;
                page = 1;
                refreshLayout.setNoMoreData(false);
                loadData();
                return false;
            }


        });


    }


    private void loadData() {

        // The page this request asks for; a refresh or search may change page before it answers.
        final int requested = page;
        // The request reads the fields as they are now, so later changes to keyword or page do not
        // alter a request already sent.
        Engine.getRxJavaApi()
                .warehouseQueryStockInfoList(page, pageSize, keyword, typeId, loadChildProduct, sort, order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // The page asked for tells which indicator to stop. Page 1 came from a
                    // refresh and higher pages from load-more.
                    if (requested == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // With no body, or for a page replaced since, the current rows are kept and
                    // nothing else changes: like an error, a failed load-more steps the page back.
                    if (requested != page || response == null || response.body() == null) {
                        // Example: load-more asks for page 3 and gets no body while page is still
                        // 3, so page drops to 2 and the next load-more asks for 3 again; if a
                        // refresh has set page to 1 in the meantime, the late page-3 answer leaves
                        // page alone.
                        if (requested == page && page > 1) {
                            page--;
                        }
                        return;
                    }

                    // 重置数据
                    if (page == 1) {
                        // Page 1 replaces everything: the rows are cleared and a fresh section
                        // wraps the same list, so old results never mix with new ones.
                        dataList.clear();
                        sectionAdapter.removeAllSections();
                        sectionAdapter.addSection(new WarehouseListActivity.GoodsItemSection(dataList));
                    }

                    // 出错
                    if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                        // On page 1 the rows were already cleared above, so an error there leaves
                        // an empty list; on later pages the rows already shown stay.
                        HUDUtil.show(response.body().getErrMsg());
                        sectionAdapter.notifyDataSetChanged();
                        return;
                    }

                    // 显示
                    dataList.addAll(response.body().getList());

                    // 判断是否已经是最后一条
                    if (dataList.size() == response.body().getTotal()) {
                        refreshLayout.setNoMoreData(true);
                    }

                    sectionAdapter.notifyDataSetChanged();

                }, e -> {
                    // A failed load-more lowers page only if no newer reload has reset it, so a
                    // retry asks for the same page; a failed first page puts page back to 1.
                    if (requested > 1) {
                        if (requested == page) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    } else {
                        page = 1;
                        refreshLayout.finishRefresh();
                    }
                    HUDUtil.show(R.string.service_exception);
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the editor started below triggers a reload, and it always
        // restarts from page 1 with load-more working again.
        if (requestCode == UPDATE_STOCK_REQUEST_CODE && resultCode == RESULT_OK) {
            page = 1;
            refreshLayout.setNoMoreData(false);
            loadData();
        }

    }

    //--------------------------------------------------------------------------------------------//
    // GoodsItemSection
    //--------------------------------------------------------------------------------------------//
    private class GoodsItemSection extends StatelessSection {

        /**
         * This is the same list object as the activity's dataList, so rows appended there show up
         * once the adapter is notified.
         */
        List<WareHouseManagerListDto> mDataList;

        GoodsItemSection(List<WareHouseManagerListDto> dataList) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.cell_warehouse)
                    .build());
            mDataList = dataList;
        }

        @Override
        public int getContentItemsTotal() {
            // Counts the activity's dataList, the same instance loadData passes in as mDataList.
            return dataList.size();
        }

        @Override
        public GoodsItemViewHolder getItemViewHolder(View view) {
            return new GoodsItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GoodsItemViewHolder goodsHolder = (GoodsItemViewHolder) holder;

            // position is counted within this section, and this is the only section, so it indexes
            // mDataList directly.
            final WareHouseManagerListDto goodsItem = mDataList.get(position);

            // 名称
            WarehouseInoutProductSpecificationsDto spec = null;
            // Keeps the first specification whose getDefaulted is true, and resets spec to null
            // after each miss. With [A(false), B(true)] the result is B; with none defaulted, or
            // an empty list, it is null.
            for (int i = 0; i < goodsItem.getSpecificationsInfos().size(); i++) {
                spec = goodsItem.getSpecificationsInfos().get(i);
                if (spec.getDefaulted()) {
                    break;
                }
                spec = null;
            }

            if (spec != null) {
                // Example: brand "X", name "Y" and default spec "500ml" give "X Y 500ml"; with no
                // default spec the last part is left off.
                goodsHolder.goodsName.setText(goodsItem.getBrandName() + " " + goodsItem.getName() + " " + spec.getSpecifications());
            } else {
                goodsHolder.goodsName.setText(goodsItem.getBrandName() + " " + goodsItem.getName());
            }

            // 分类
            goodsHolder.goodsCategory.setText(goodsItem.getTypeName());

            // 防伪
            goodsHolder.securityImgView.setVisibility(View.GONE);
            if (goodsItem.getAntiFake()) {
                goodsHolder.securityImgView.setVisibility(View.VISIBLE);
            }

            // 照片
            if (!StringUtils.isEmpty(goodsItem.getPhoto())) {
                Glide.with(WarehouseListActivity.this)
                        .load(goodsItem.getPhoto())
                        .into(goodsHolder.goodsImgView);
            } else {
                // A recycled row drops the photo of the product it showed before.
                Glide.with(WarehouseListActivity.this).clear(goodsHolder.goodsImgView);
            }

            //冻结库存
            if (goodsItem.getProductSpecification() == 1) {
                goodsHolder.freezingStock.setText(goodsItem.getFreezeNum() + goodsItem.getProductUnit());
                goodsHolder.availableStock.setText(goodsItem.getNum() + goodsItem.getProductUnit());
            } else if (goodsItem.getProductSpecification() == 2) {
                goodsHolder.freezingStock.setText(goodsItem.getFreezeBoxs() + goodsItem.getBoxsName() + goodsItem.getFreezeNum() + goodsItem.getProductUnit());
                goodsHolder.availableStock.setText(goodsItem.getBoxs() + goodsItem.getBoxsName() + goodsItem.getNum() + goodsItem.getProductUnit());
            } else if (goodsItem.getProductSpecification() == 3) {
                goodsHolder.freezingStock.setText(goodsItem.getFreezeBoxs() + goodsItem.getBoxsName() + goodsItem.getFreezeBox() + goodsItem.getBoxName() + goodsItem.getFreezeNum() + goodsItem.getProductUnit());
                goodsHolder.availableStock.setText(goodsItem.getBoxs() + goodsItem.getBoxsName() + goodsItem.getBox() + goodsItem.getBoxName() + goodsItem.getNum() + goodsItem.getProductUnit());
            }


            // 编辑库存
            goodsHolder.editImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(WarehouseListActivity.this, EditWarehouseActivity.class);
                    // goodsItem is captured at each bind, so a click always edits the product the
                    // row last showed; forward gets UPDATE_STOCK_REQUEST_CODE, the code
                    // onActivityResult checks before it reloads.
                    intent.putExtra("WAREHOUSE_PRODUCT_ID_KEY", goodsItem.getId());
                    WarehouseListActivity.this.forward(intent, UPDATE_STOCK_REQUEST_CODE);


                }
            });


        }

        //----------------------------------------------------------------------------------------//
        // GoodsItemViewHolder
        //----------------------------------------------------------------------------------------//
        private class GoodsItemViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;

            ImageView goodsImgView;
            ImageView securityImgView;
            TextView goodsName;
            TextView goodsCategory;
            TextView freezingStock;
            TextView availableStock;
            ImageView editImgView;

            GoodsItemViewHolder(View view) {
                super(view);
                // Each child view is looked up once per holder, so binding a recycled row does not
                // search the layout again.
                this.rootView = view;

                goodsImgView = view.findViewById(R.id.goods_img_view);
                securityImgView = view.findViewById(R.id.security_img_view);
                goodsName = view.findViewById(R.id.goods_name);
                goodsCategory = view.findViewById(R.id.goods_category);
                freezingStock = view.findViewById(R.id.freezing_stock);
                availableStock = view.findViewById(R.id.available_stock);
                editImgView = view.findViewById(R.id.edit_img_view);
            }
        }
    }


}
