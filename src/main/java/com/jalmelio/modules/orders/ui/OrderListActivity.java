/*
 * Shows a paged, filterable list of orders, with each order drawn as a section of product rows
 * between a header and a footer. The status buttons, sort toggle, search text, date picker,
 * pull-to-refresh and load-more each write into shared query fields, set page and call loadData.
 * loadData sends all of those fields to queryOrderList. It replaces the list when page is 1 and
 * appends otherwise. processLogic reads the order type and starting status from the launching
 * intent, then triggers the first refresh. Footer buttons confirm receipt or cancel an order; on
 * success the order's status is changed in memory and the list is rebound, not reloaded.
 */
package com.jalmelio.modules.orders.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.order.OrderInfoDetailDto;
import com.jalmelio.dto.order.OrderProductInfoDto;
import com.jalmelio.views.EmptyRecyclerView;
import com.mallocfun.scaffold.util.AppManager;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Fills in the MvcActivity hooks for layout, view setup, listener setup and startup logic. All
 * request state lives in the fields below. It is changed from UI callbacks and from network
 * results that are observed on the main thread.
 */
public class OrderListActivity extends MvcActivity {
    /**
     * Intent extra that holds the status filter as a comma-separated string of status codes. It
     * must equal one of the constants below for a status button to be highlighted.
     */
    public static final String STATUS_KEY = "status";
    public static final String ORDER_TYPE_KEY = "order_type_key";
    /**
     * Covers two statuses, 0 and 1. loadData splits them into separate array entries, and the
     * header shows them with different labels.
     */
    public static final String TO_BE_DELIVERED = "0,1";
    public static final String TO_BE_RECEIPT = "2";
    public static final String FINISHED = "3";
    public static final String CANCELED = "4";
    /**
     * Sent as the single status code -1 instead of a specific status.
     */
    public static final String ALL_ORDER = "-1";
    /**
     * Order types are read from ORDER_TYPE_KEY, sent unchanged to queryOrderList and used in
     * processLogic to pick the title.
     */
    public static final int MY_ORDER = 1;
    public final static int SUBORDINATE_ORDER = 2;
    public final static int TRANSFER_ORDER = 5;

    /**
     * Rows requested per call. It is also the step by which dataList grows until it reaches the
     * server's total.
     */
    private int pageSize = 20;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_view)
    EmptyRecyclerView listView;
    @BindView(R.id.select_date)
    TextView filterDate;
    @BindView(R.id.to_be_deliver_bt)
    TextView toBeDeliverBt;
    @BindView(R.id.shipped_bt)
    TextView shippedBt;
    @BindView(R.id.finished_bt)
    TextView finishedBt;
    @BindView(R.id.cancel_bt)
    TextView cancelBt;
    @BindView(R.id.all_bt)
    TextView allBt;
    @BindView(R.id.order_img_view)
    ImageView orderImgView;
    /**
     * Built once in setupDatePicker and reused both by calendarAction and by the picker's own
     * finish, cancel and reset buttons.
     */
    TimePickerView pvCustomTime;
    /**
     * Holds one OrderItemSection per loaded order, in the order the server returned them.
     */
    SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Every order loaded since the last first-page load, across all pages. It is kept only to
     * compare its size with the server total.
     */
    private List<OrderInfoDetailDto> dataList;

    /**
     * 1-based page number shared by every trigger. Each filter change resets it to 1, so the next
     * result replaces the list instead of appending to it.
     */
    private int page;
    /**
     * Null until the search view changes it, and sent to the server as is.
     */
    private String keyword;
    private String sort;
    /**
     * Sort direction, either "asc" or "desc", toggled by changeOrderAction. The sort field itself
     * stays fixed to creation time.
     */
    private String order;
    private String statusType;
    private int orderType;
    /**
     * Upper bound of the creation-time filter. Null means no date filter, and loadData then sends
     * an empty string.
     */
    private Date orderTimeEnd;
    @BindView(R.id.calendar_img_view)
    ImageView calendarImgView;

    @BindView(R.id.search_view)
    SearchView searchView;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        orderType = MY_ORDER;
        page = 1;
        keyword = null;
        sort = "createTime";
        order = "desc";
        orderTimeEnd = null;
        dataList = new ArrayList<>();
        sectionAdapter = new SectionedRecyclerViewAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
        listView.setEmptyView(findViewById(R.id.id_empty_view));
        setupDatePicker();
    }

    @Override
    protected void setListener() {
        setupRefreshLayout();
        setupSearchView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The launching intent has to supply STATUS_KEY, because statusType is dereferenced in
        // initStatusBtColor and in loadData.
        statusType = getIntent().getStringExtra(STATUS_KEY);
        orderType = getIntent().getIntExtra(ORDER_TYPE_KEY, MY_ORDER);
        // Only order types 1, 2 and 5 set a title; any other value keeps the layout's title text.
        if (orderType == SUBORDINATE_ORDER) {
            txtTitle.setText("下级订单");
        } else if (orderType == MY_ORDER) {
            txtTitle.setText("我的订单");
        } else if (orderType == TRANSFER_ORDER) {
            txtTitle.setText("我的转单");
        }
        initStatusBtColor();
        // autoRefresh fires the OnRefreshListener set in setupRefreshLayout, so the first load
        // takes the same page-1 path as pull-to-refresh.
        refreshLayout.autoRefresh(0);
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新数据
                page = 1;
                // Turns load-more back on; loadData switches it off with setNoMoreData(true) once
                // every order has arrived.
                refreshlayout.setNoMoreData(false);
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advances before the request. The error branch of loadData steps it back, so a
                // failed page is asked for again on the next load-more.
                page += 1;
                loadData();
            }
        });
    }

    private void setupDatePicker() {
        // The picker opens on today and cannot go past today, because endDate copies today's year,
        // month and day.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Called when the finish button calls returnData. The chosen day becomes the
                // filter end, its text is shown, and the list restarts at page 1.
                orderTimeEnd = date;
                filterDate.setText(getTime(date));
                filterDate.setVisibility(View.VISIBLE);
                page = 1;
                loadData();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvReset = v.findViewById(R.id.tv_reset);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheels' current date to onTimeSelect,
                                // which applies the filter; dismiss then closes the picker.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the picker and leaves the current date filter as it was.
                                pvCustomTime.dismiss();
                            }
                        });
                        tvReset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the date filter, hides its label and reloads from the
                                // first page.
                                orderTimeEnd = null;
                                filterDate.setText("");
                                filterDate.setVisibility(View.GONE);
                                pvCustomTime.dismiss();
                                page = 1;
                                loadData();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Formats the chosen day for the filter label. A new SimpleDateFormat is made on each call, so
     * no formatter instance is shared.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void setupSearchView() {
        // Reaches into the SearchView's own text field and plate by their framework ids to change
        // the text size and background.
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        View plate = searchView.findViewById(R.id.search_plate);
        plate.setBackgroundColor(ContextCompat.getColor(this, R.color.search_view_bg));

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Clearing the search resets the keyword and restarts from page 1 with load-more
                // turned back on. Returning false lets SearchView run its default close behaviour.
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
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Does nothing extra, because onQueryTextChange has already started a load for the
                // same text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change, including each typed or deleted character, starts a new first-page
                // request with the current text.
                keyword = s;
                page = 1;
                loadData();
                return false;
            }
        });
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @OnClick(R.id.calendar_img_view)
    public void calendarAction() {
        pvCustomTime.show();
    }

    @OnClick({R.id.to_be_deliver_bt, R.id.shipped_bt, R.id.finished_bt, R.id.cancel_bt, R.id.all_bt})
    public void changeStatusAction(View view) {
        resetTextColor();
        if (view.getId() == R.id.to_be_deliver_bt) {
            statusType = TO_BE_DELIVERED;
            toBeDeliverBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (view.getId() == R.id.shipped_bt) {
            statusType = TO_BE_RECEIPT;
            shippedBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (view.getId() == R.id.finished_bt) {
            statusType = FINISHED;
            finishedBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (view.getId() == R.id.cancel_bt) {
            statusType = CANCELED;
            cancelBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (view.getId() == R.id.all_bt) {
            statusType = ALL_ORDER;
            allBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        }
        page = 1;
        loadData();
    }

    private void resetTextColor() {
        toBeDeliverBt.setTextColor(getResources().getColor(R.color.black_dark));
        shippedBt.setTextColor(getResources().getColor(R.color.black_dark));
        finishedBt.setTextColor(getResources().getColor(R.color.black_dark));
        cancelBt.setTextColor(getResources().getColor(R.color.black_dark));
        allBt.setTextColor(getResources().getColor(R.color.black_dark));
    }

    /**
     * Highlights the button that matches the intent's status. It resets no colors, since it runs
     * only once, from processLogic, before any button has been tapped.
     */
    private void initStatusBtColor() {
        if (statusType.equals(TO_BE_DELIVERED)) {
            toBeDeliverBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (statusType.equals(TO_BE_RECEIPT)) {
            shippedBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (statusType.equals(FINISHED)) {
            finishedBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (statusType.equals(CANCELED)) {
            cancelBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        } else if (statusType.equals(ALL_ORDER)) {
            allBt.setTextColor(getResources().getColor(R.color.main_orange_color));
        }
    }

    @OnClick(R.id.order_sort_view)
    public void changeOrderAction(View view) {
        if (order.equals("asc")) {
            orderImgView.setImageResource(R.mipmap.order_desc);
            order = "desc";
        } else {
            orderImgView.setImageResource(R.mipmap.order_asc);
            order = "asc";
        }
        page = 1;
        loadData();
    }

    /**
     * Sends every current filter to queryOrderList and applies the answer on the main thread.
     * statusType is split on commas, so "0,1" becomes ["0", "1"] and "-1" becomes a one-entry
     * array. The date goes as epoch milliseconds in a string. A first page replaces the list and
     * later pages append.
     */
    private void loadData() {
        String[] statusTypes = statusType.split(",");
        String orderTimeEndStr = orderTimeEnd != null ? Long.toString(orderTimeEnd.getTime()) : "";
        Engine.getRxJavaApi().queryOrderList(orderType, statusTypes, page, pageSize, sort, order, keyword, orderTimeEndStr, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // The spinner to stop is chosen by page, not by the gesture that started the
                    // request.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (resp != null && resp.body() != null) {
                        // The list is cleared before the error check, so an error message on page
                        // 1 leaves the list empty. A new first page may load further pages again.
                        if (page == 1) {
                            dataList.clear();
                            sectionAdapter.removeAllSections();
                            refreshLayout.setNoMoreData(false);
                        }
                        if (!StringUtils.isEmpty(resp.body().getErrMsg())) {
                            HUDUtil.show(resp.body().getErrMsg());
                        } else {
                            dataList.addAll(resp.body().getList());
                            // Load-more stops once the number of loaded orders equals the server
                            // total. With pageSize 20 and a total of 45, pages 1 to 3 bring the
                            // count to 20, 40 and 45, and the third page sets no more data.
                            if (dataList.size() == resp.body().getTotal()) {
                                refreshLayout.setNoMoreData(true);
                            }
                            // Only the orders from this response get new sections, so sections
                            // from earlier pages stay where they are when a page is appended.
                            for (int i = 0; i < resp.body().getList().size(); i++) {
                                sectionAdapter.addSection(new OrderItemSection(resp.body().getList().get(i)));
                            }
                            sectionAdapter.notifyDataSetChanged();
                        }
                    }
                }, e -> {
                    // A failed later page is stepped back, for example from 3 to 2, so the next
                    // load-more asks for page 3 again. A failed first page leaves the old list on
                    // screen, because clearing happens only in the success branch.
                    if (page > 1) {
                        page -= 1;
                        refreshLayout.finishLoadMore();
                    } else {
                        page = 1;
                        refreshLayout.finishRefresh();
                    }
                    // Errors thrown by the request show a generic service message. An error
                    // message inside a response body is shown by the success branch instead.
                    HUDUtil.show(R.string.service_exception);
                });
    }

    /**
     * One section per order: its products are the rows, the header shows the order number and
     * status, and the footer shows the time, product count, total and an action button. It keeps
     * the order object and reads it at bind and click time. A status changed in place therefore
     * shows once the adapter is notified.
     */
    private class OrderItemSection extends StatelessSection {
        OrderInfoDetailDto mOrderInfoDetail;

        OrderItemSection(OrderInfoDetailDto orderInfoDetail) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.cell_order_item)
                    .headerResourceId(R.layout.cell_order_header)
                    .footerResourceId(R.layout.cell_order_footer)
                    .build());
            mOrderInfoDetail = orderInfoDetail;
        }

        @Override
        public int getContentItemsTotal() {
            // Counts product entries, not their quantities, and sets how many item rows the
            // section has.
            return mOrderInfoDetail.getProductInfos().size();
        }

        @Override
        public OrderItemViewHolder getItemViewHolder(View view) {
            return new OrderItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderItemViewHolder itemHolder = (OrderItemViewHolder) holder;
            OrderProductInfoDto dto = mOrderInfoDetail.getProductInfos().get(position);
            // Hidden first because this holder may still show the mark from a product it displayed
            // earlier.
            itemHolder.securityImgView.setVisibility(View.GONE);
            if (dto.getAntiFake()) {
                itemHolder.securityImgView.setVisibility(View.VISIBLE);
            }
            itemHolder.goodsName.setText(dto.getName() + " " + dto.getProductSpecificationsInfo().getSpecifications());
            // The quantity text depends on the product's packing levels. Level 1 gives num and
            // unit, level 2 puts the boxs count and name in front, and level 3 also adds the box
            // count and name. For example, level 2 with boxs 3 and num 5 reads 3, boxsName, 5,
            // unit.
            if (dto.getProductSpecification() == 1) {
                itemHolder.goodsQty.setText(Long.toString(dto.getNum()) + dto.getProductUnit());
            } else if (dto.getProductSpecification() == 2) {
                itemHolder.goodsQty.setText(Long.toString(dto.getBoxs()) + dto.getBoxsName() + Long.toString(dto.getNum()) + dto.getProductUnit());
            } else if (dto.getProductSpecification() == 3) {
                itemHolder.goodsQty.setText(Long.toString(dto.getBoxs()) + dto.getBoxsName() + Long.toString(dto.getBox()) + dto.getBoxName() + Long.toString(dto.getNum()) + dto.getProductUnit());
            }
            // Orders without a photo skip the image load and clear the reused row's image.
            if (!StringUtils.isEmpty(dto.getPhoto())) {
                Glide.with(OrderListActivity.this).load(dto.getPhoto()).into(itemHolder.goodsImgView);
            } else {
                Glide.with(OrderListActivity.this).clear(itemHolder.goodsImgView);
            }
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    // Passes the whole order, not only this product, to the detail screen, so any
                    // product row opens the same order.
                    intent.putExtra("order_detail", mOrderInfoDetail);
                    forward(intent);
                }
            });
        }


        @Override
        public OrderHeaderViewHolder getHeaderViewHolder(View view) {
            return new OrderHeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final OrderHeaderViewHolder headerHolder = (OrderHeaderViewHolder) holder;
            headerHolder.orderNo.setText("订单号:" + mOrderInfoDetail.getOrderNo());
            // Status codes 0 to 4 each set their own label and color. The checks are separate, but
            // only one can match a given status.
            if (mOrderInfoDetail.getStatus() == 0) {
                headerHolder.orderStatus.setText("待发货");
                headerHolder.orderStatus.setTextColor(getResources().getColor(R.color.order_to_be_deliver));
            }
            if (mOrderInfoDetail.getStatus() == 1) {
                headerHolder.orderStatus.setText("发货中");
                headerHolder.orderStatus.setTextColor(getResources().getColor(R.color.order_delivering));
            }
            if (mOrderInfoDetail.getStatus() == 2) {
                headerHolder.orderStatus.setText("待收货");
                headerHolder.orderStatus.setTextColor(getResources().getColor(R.color.order_delivered));
            }
            if (mOrderInfoDetail.getStatus() == 3) {
                headerHolder.orderStatus.setText("已完成");
                headerHolder.orderStatus.setTextColor(getResources().getColor(R.color.order_finished_color));
            }
            if (mOrderInfoDetail.getStatus() == 4) {
                headerHolder.orderStatus.setText("已取消");
                headerHolder.orderStatus.setTextColor(getResources().getColor(R.color.order_cancel_color));
            }

        }

        @Override
        public OrderFooterViewHolder getFooterViewHolder(View view) {
            return new OrderFooterViewHolder(view);
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            OrderFooterViewHolder footerHolder = (OrderFooterViewHolder) holder;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Shows the creation time down to the minute, using the device's default time zone.
            footerHolder.timeLbl.setText(format.format(mOrderInfoDetail.getCreateTime()));
            // The count is the number of product entries in the order, not the sum of their
            // quantities.
            footerHolder.totalLbl.setText("共" + Integer.toString(mOrderInfoDetail.getProductInfos().size()) + "件商品 总额:");
            // Shows only the integer part that intValue returns from the total price.
            footerHolder.totalCoins.setText(Integer.toString(mOrderInfoDetail.getTotalPrice().intValue()));
            // A confirmed order shows no action button, whatever its status.
            if (mOrderInfoDetail.getConfirm() == 1) {
                //已确认
                footerHolder.cancelBtn.setVisibility(View.GONE);
            } else {
                if (mOrderInfoDetail.getStatus() == 0) { //待发货
                    footerHolder.cancelBtn.setVisibility(View.VISIBLE);
                    footerHolder.cancelBtn.setText("取消订单");
                    // The theme's button tint, in place of one a reused status-2 footer set.
                    TypedArray buttonTint = obtainStyledAttributes(new int[]{android.R.attr.colorButtonNormal});
                    footerHolder.cancelBtn.setBackgroundTintList(buttonTint.getColorStateList(0));
                    buttonTint.recycle();
                }
                // In-delivery, finished and cancelled orders offer no action, so the button is
                // hidden.
                if (mOrderInfoDetail.getStatus() == 1 || mOrderInfoDetail.getStatus() == 3 || mOrderInfoDetail.getStatus() == 4) { //发货中/已完成/已取消
                    footerHolder.cancelBtn.setVisibility(View.GONE);
                }
                // Status 2 turns the same button into receipt confirmation, tinted with the
                // delivered color.
                if (mOrderInfoDetail.getStatus() == 2) { //待收货
                    footerHolder.cancelBtn.setVisibility(View.VISIBLE);
                    footerHolder.cancelBtn.setText("确认收货");
                    footerHolder.cancelBtn.setBackgroundTintList(getResources().getColorStateList(R.color.order_delivered));
                }
            }
            footerHolder.buyAgainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Reads the status when clicked, so one button serves both actions. Status 2 opens the
            // receipt confirmation, and every other case opens the cancel confirmation.
            footerHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOrderInfoDetail.getStatus() == 2) { //待收货
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderListActivity.this);
                        builder.setMessage("确认收货")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Confirms receipt of this order by its id. The result is
                                        // observed on the main thread so that the adapter can be
                                        // touched.
                                        Engine.getRxJavaApi().confirmOrder(mOrderInfoDetail.getId())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(resp -> {
                                                    // A null body on a successful status is taken as
                                                    // success. The status is changed locally to finished
                                                    // without reloading the order, and the list is
                                                    // rebound either way.
                                                    if (resp.isSuccessful() && resp.body() == null) {
                                                        mOrderInfoDetail.setStatus(3); //已完成
                                                    }
                                                    sectionAdapter.notifyDataSetChanged();
                                                }, e -> {
                                                    HUDUtil.show(R.string.service_exception);
                                                });
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderListActivity.this);
                        builder.setMessage("确认取消订单")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Engine.getRxJavaApi().cancelOrder(mOrderInfoDetail.getId())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(resp -> {
                                                    // Uses the same success rule as confirmOrder. A
                                                    // successful cancel also sets status 4 and reloads
                                                    // the app-wide statistics through BaseApplication.
                                                    if (resp.isSuccessful() && resp.body() == null) {
                                                        mOrderInfoDetail.setStatus(4); //取消
                                                        //重新载入统计信息
                                                        ((BaseApplication) AppManager.getApp()).loadStatisticsData();
                                                    }
                                                    sectionAdapter.notifyDataSetChanged();
                                                }, e -> {
                                                    // Only errors thrown by the request reach this
                                                    // handler. An unsuccessful HTTP response goes
                                                    // through the branch above and leaves the status
                                                    // unchanged.
                                                    HUDUtil.show(R.string.service_exception);
                                                });
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });
        }
    }


    /**
     * Holds the product row's views so that binding needs no further lookups. rootView is kept for
     * the click that opens the order detail.
     */
    private class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        ImageView goodsImgView;
        ImageView securityImgView;
        TextView goodsName;
        TextView goodsQty;

        OrderItemViewHolder(View view) {
            super(view);
            rootView = view;
            goodsImgView = view.findViewById(R.id.goods_img_view);
            securityImgView = view.findViewById(R.id.security_img_view);
            goodsName = view.findViewById(R.id.goods_name);
            goodsQty = view.findViewById(R.id.goods_qty);
        }
    }


    /**
     * Holds the header's order-number and status labels, both of which onBindHeaderViewHolder
     * fills on every bind.
     */
    private class OrderHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView orderNo, orderStatus;

        OrderHeaderViewHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.order_no);
            orderStatus = itemView.findViewById(R.id.order_status);
        }
    }


    /**
     * Holds the footer's labels and its two buttons. onBindFooterViewHolder sets the button
     * listeners again on every bind, so they always act on the order currently bound.
     */
    private class OrderFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView timeLbl, totalLbl, totalCoins;
        public Button buyAgainBtn, cancelBtn;

        OrderFooterViewHolder(View view) {
            super(view);

            timeLbl = view.findViewById(R.id.time_lbl);
            totalLbl = view.findViewById(R.id.total_lbl);
            totalCoins = view.findViewById(R.id.total_coins);
            buyAgainBtn = view.findViewById(R.id.buy_again_btn);
            cancelBtn = view.findViewById(R.id.cancel_btn);
        }
    }

}
