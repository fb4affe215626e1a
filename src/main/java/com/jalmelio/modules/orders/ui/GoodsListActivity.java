/*
 * Shows a paged, searchable product list for ordering, and closes itself when a SUBMIT_SUCCESS
 * broadcast arrives. Pull-to-refresh, load-more, closing the search box and each change of query
 * text all set page and then call loadData. loadData queries the product API with the shared
 * paging and filter fields and updates dataList on the main thread. A single GoodsItemSection in
 * sectionAdapter reads dataList directly, so the list and the adapter must change together.
 * Tapping a row opens the detail screen for that product.
 */
package com.jalmelio.modules.orders.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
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
import com.jalmelio.dto.product.ProductCenterDto;
import com.jalmelio.dto.product.ProductSpecificationsDto;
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

public class GoodsListActivity extends MvcActivity {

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
     * Search text sent with each query; it stays null until the search view reports a change, and
     * becomes empty after the search box is closed.
     */
    private String keyword;
    /**
     * One-based page number: refresh and search set it to 1, load-more raises it before
     * requesting, and a failed later page lowers it again.
     */
    private int page;
    private int pageSize;
    private int status;
    private String loadChildProduct;
    private int type;
    private String typeId;

    /**
     * Products loaded so far across pages; it is cleared only when a first-page response with a
     * body arrives.
     */
    private List<ProductCenterDto> dataList;
    SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);

        listView.setEmptyView(findViewById(android.R.id.empty));
        txtTitle.setText("订货");

        // Fixed filters sent with every request; typeId is never assigned in this class, so it is
        // always passed as null.
        pageSize = 20;
        status = 1;
        loadChildProduct = "true";
        type = 1;

        dataList = new ArrayList<>();

        sectionAdapter = new SectionedRecyclerViewAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
        listView.setEmptyView(findViewById(R.id.id_empty_view));
    }

    @Override
    protected void setListener() {
        setupRefreshLayout();
        setupSearchView();
    }

    /**
     * Registers the receiver that finishes this screen after an order is submitted; onDestroy
     * unregisters the same instance.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        localReceiver = new SubmitOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SUBMIT_SUCCESS");
        registerReceiver(localReceiver, intentFilter);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_goods_list;
    }

    SubmitOrderBroadcastReceiver localReceiver ;
    /**
     * Any intent with the SUBMIT_SUCCESS action closes the activity, and the intent's contents are
     * ignored.
     */
    public class SubmitOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            GoodsListActivity.this.finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localReceiver);
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Re-enables load-more in case the previous list had reached its last page.
                refreshLayout.setNoMoreData(false);
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the error handler in loadData steps
                // it back, so a retry asks for the same page.
                page++;
                loadData();
            }
        });
        // Starting a refresh at once fires the refresh listener, which is how the first page gets
        // loaded.
        refreshLayout.autoRefresh(0);
    }

    private void setupSearchView() {
        TextView txtExpand = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        txtExpand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        searchView.findViewById(R.id.search_plate).
                setBackgroundColor(ContextCompat.getColor(this, R.color.search_view_bg));

        // Closing the search box clears the keyword and reloads from page 1; returning false keeps
        // the SearchView's default close behaviour.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                keyword = "";
                page = 1;
                loadData();
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Submitting adds nothing, because each text change has already started a query.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change of text, including clearing it, starts a new first-page query, so
                // typing "tea" sends three requests.
                keyword = s;
                page = 1;
                loadData();
                return false;
            }
        });
    }

    @OnClick(R.id.img_back)
    public void backAction(){
        backward();
    }

    /**
     * Results are observed on the main thread so the callbacks can touch views, and the value of
     * page at callback time decides which indicator stops and whether the list is replaced or
     * extended.
     */
    private void loadData() {
        Engine.getRxJavaApi().queryProductList(page, pageSize, keyword, typeId, status, loadChildProduct, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Page 1 means a refresh or a new search, so the refresh indicator stops; any
                    // other page stops the load-more indicator.
                    if (page == 1)
                        refreshLayout.finishRefresh();
                    else
                        refreshLayout.finishLoadMore();

                    // A null response or body ends here with the indicators stopped and the list
                    // left unchanged.
                    if (response == null
                            || response.body() == null) {
                        return;
                    }

                    // Only a non-null body replaces the list. The section is recreated so the
                    // adapter always holds exactly one GoodsItemSection backed by dataList, and
                    // load-more is enabled again for the new list.
                    if (page == 1) {
                        dataList.clear();
                        sectionAdapter.removeAllSections();
                        sectionAdapter.addSection(new GoodsItemSection());
                        refreshLayout.setNoMoreData(false);
                    }

                    // A non-empty error message is shown instead of adding items; on a first page
                    // the list was already cleared above, so the screen shows as empty.
                    if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                        HUDUtil.show(response.body().getErrMsg());
                    } else {
                        dataList.addAll(response.body().getList());

                        // Load-more is disabled once the loaded count equals the server total:
                        // with a total of 45 and a page size of 20, it ends after the third page
                        // (20 + 20 + 5).
                        if (dataList.size() == response.body().getTotal()) {
                            refreshLayout.setNoMoreData(true);
                        }
                        sectionAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    // A failed later page rolls page back so the next load-more retries it, while
                    // a failed first page keeps page at 1.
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

    /**
     * The only section the adapter holds; its count and rows read the activity's dataList, so it
     * shows whatever loadData last stored there once the adapter is notified.
     */
    private class GoodsItemSection extends StatelessSection {

        GoodsItemSection() {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.cell_goods_item)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return dataList.size();
        }

        @Override
        public GoodsItemViewHolder getItemViewHolder(View view) {
            return new GoodsItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GoodsItemViewHolder goodsHolder = (GoodsItemViewHolder) holder;

            final ProductCenterDto productCenter = dataList.get(position);
            // Brand and product name are joined with no separator.
            goodsHolder.goodsName.setText(productCenter.getBrandName()+productCenter.getName());
            // The badge is hidden before the check so a recycled row does not keep the badge of
            // another product.
            goodsHolder.securityImgView.setVisibility(View.GONE);
            if (productCenter.getAntiFake() == true) {
                goodsHolder.securityImgView.setVisibility(View.VISIBLE);
            }

            // Clearing the image when there is no photo stops a recycled row from showing, or
            // later receiving, another product's picture.
            if(!StringUtils.isEmpty(productCenter.getPhoto())) {
                Glide.with(GoodsListActivity.this).load(productCenter.getPhoto()).into(goodsHolder.goodsImgView);
            } else {
                Glide.with(GoodsListActivity.this).clear(goodsHolder.goodsImgView);
            }

            // Prices come only from specifications marked as default, so they are cleared first
            // for a recycled row. intValue drops any fractional part, so 19.9 shows as 19.
            goodsHolder.realPrice.setText("");
            goodsHolder.marketPrice.setText("");
            for (int j = 0; j < productCenter.getProductSpecifications().size(); j++) {
                ProductSpecificationsDto productSpecificationsDto = productCenter.getProductSpecifications().get(j);
                // If several specifications are marked default, the last one wins; the real price
                // also needs a non-null agent level, while the market price is set and struck
                // through for every default one.
                if (productSpecificationsDto.getDefaulted()) {
                    if (productSpecificationsDto.getProductAgentLevel() != null) {
                        goodsHolder.realPrice.setText(Integer.toString(productSpecificationsDto.getProductAgentLevel().getGoodsMinprice().intValue()));
                    }

                    goodsHolder.marketPrice.setText("市场价:"+Integer.toString(productSpecificationsDto.getMarketPrice().intValue()));
                    goodsHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            // The listener captures this row's product, and each rebind replaces it, so a recycled
            // row opens its current product.
            goodsHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsListActivity.this,GoodsDetailActivity.class);
                    intent.putExtra(GoodsDetailActivity.GOODS_DETAIL_KEY, productCenter);
                    forward(intent);
                }
            });
        }

        /**
         * Looks up the row's views once per inflated cell, so binding does not search the layout
         * again.
         */
        private class GoodsItemViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            ImageView goodsImgView;
            ImageView securityImgView;
            TextView goodsName;
            TextView marketPrice;
            TextView realPrice;

            GoodsItemViewHolder(View view) {
                super(view);

                rootView = view;
                goodsImgView = view.findViewById(R.id.goods_img_view);
                securityImgView = view.findViewById(R.id.security_img_view);
                goodsName = view.findViewById(R.id.goods_name);
                marketPrice = view.findViewById(R.id.market_price);
                realPrice = view.findViewById(R.id.real_price);
            }
        }
    }
}
