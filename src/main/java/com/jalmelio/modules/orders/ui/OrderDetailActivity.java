/*
 * Shows one order's details as a single scrolling list built from four stacked sections: status
 * and address, goods with totals, shipments, and order details. All four sections share the order
 * object that the caller put into the launching Intent. processLogic reads that order, adds the
 * sections to the adapter created in initView, and then requests the order's shipping log. The log
 * response is stored in an activity field, and the logistics section reads that field each time it
 * counts or binds rows. Refreshing the adapter once the response arrives is therefore enough to
 * replace its placeholder row with real shipments.
 */
package com.jalmelio.modules.orders.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.order.OrderInfoDetailDto;
import com.jalmelio.dto.order.OrderProductInfoDto;
import com.jalmelio.dto.warehouse.QuerySendGoodsLogResponse;
import com.jalmelio.dto.warehouse.SendGoodsDto;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailActivity extends MvcActivity {
    /**
     * Intent extra key for the order. processLogic reads it with getSerializableExtra and casts
     * the result, so the caller must put an OrderInfoDetailDto under this key.
     */
    public static final String ORDER_DETAIL_KEY = "order_detail";

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.list_view)
    RecyclerView listView;

    /**
     * Holds all four sections, which appear on screen in the order they were added. It is created
     * in initView and filled in setupListView, so initView must run first.
     */
    SectionedRecyclerViewAdapter sectionAdapter;
    OrderInfoDetailDto orderDetailInfo;
    /**
     * Null until the request in loadSendLogs succeeds. OrderLogisticsSection reads this field
     * directly rather than keeping its own reference, so assigning it and notifying the adapter is
     * all that is needed to show new data.
     */
    QuerySendGoodsLogResponse sendGoodsLogResponse;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("订单详情");

        sectionAdapter = new SectionedRecyclerViewAdapter();

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Every section dereferences this order when it counts or binds rows, and loadSendLogs
        // reads its id, so the caller must supply the extra.
        orderDetailInfo = (OrderInfoDetailDto) intent.getSerializableExtra(ORDER_DETAIL_KEY);
        // The sections are added before the request starts, so the list appears at once with the
        // logistics placeholder. The later response then needs only a data-set refresh.
        setupListView();
        loadSendLogs();
    }
    /**
     * Each call appends four more sections, so this must run only once per screen.
     */
    private void setupListView(){
        sectionAdapter.addSection(new OrderAddressSection(orderDetailInfo));
        sectionAdapter.addSection(new GoodsSection(orderDetailInfo));
        sectionAdapter.addSection(new OrderLogisticsSection(orderDetailInfo));
        sectionAdapter.addSection(new OrderDetailInfoSection(orderDetailInfo));

    }

    @Override
    protected void setListener() {

    }
    @OnClick(R.id.img_back)
    public void backAction(){
        backward();
    }
    private void loadSendLogs(){
        // Results are delivered on the main thread because the adapter may only be notified from
        // there. On failure a service-error message is shown and sendGoodsLogResponse keeps its
        // previous value. It is still null after a first failure, so the logistics section keeps
        // its placeholder row. The request is dropped when the screen is destroyed.
        Engine.getRxJavaApi().orderDetailSendLog(orderDetailInfo.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(respBodyResponse -> {
            // A response without a body leaves this null, and the logistics section treats that
            // like an empty list and keeps showing its placeholder row.
            sendGoodsLogResponse = respBodyResponse.body();
            // A full refresh is used because the logistics row count can change. For example,
            // three shipments replace the single placeholder row with three rows, which shifts the
            // positions of every later section.
            sectionAdapter.notifyDataSetChanged();
        }, throwable -> {
            HUDUtil.show(R.string.service_exception);
        });
    }
    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_order_detail;
    }
    /**
     * Top section. Its header shows the order status, and its one item row shows the recipient's
     * name, phone and address, with a button that copies the address.
     */
    private class OrderAddressSection extends StatelessSection {
        OrderInfoDetailDto mOrderInfoDetail;

        OrderAddressSection(OrderInfoDetailDto orderInfoDetail) {
            super(SectionParameters.builder()
            .headerResourceId(R.layout.cell_order_detail_status)
            .itemResourceId(R.layout.cell_order_detail_address)
            .build());
            mOrderInfoDetail = orderInfoDetail;
        }


        @Override
        public int getContentItemsTotal() {
            // There is exactly one address row, whatever the order contains.
            return 1;
        }

        @Override
        public OrderDetailAddressViewHolder getItemViewHolder(View view) {
            return new OrderDetailAddressViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderDetailAddressViewHolder itemHolder = (OrderDetailAddressViewHolder) holder;

            itemHolder.namePhone.setText(mOrderInfoDetail.getReceiveUserInfo().getName()+" "+mOrderInfoDetail.getReceiveUserInfo().getMobile());
            // A null street address becomes an empty string. Province and city are concatenated as
            // they are, so a province "P", a city "C" and a null address display as "P C " with a
            // trailing space.
            String address = "";
            if (mOrderInfoDetail.getReceiveUserInfo().getAddress() == null) {
                address = "";
            }else {
                address = mOrderInfoDetail.getReceiveUserInfo().getAddress();
            }
            itemHolder.address.setText(mOrderInfoDetail.getReceiveUserInfo().getProvince()+" "+mOrderInfoDetail.getReceiveUserInfo().getCity()+" "+ address);
            // An effectively final copy, so that the anonymous click listener can capture it.
            String finalAddress = address;
            // The listener is replaced on each bind, so a recycled holder copies the address of
            // the order it currently shows.
            itemHolder.copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    // The clipboard gets the same "province city address" string that the row
                    // displays, without the name or phone. "simple text" is only the clip's label.
                    ClipData myClip = ClipData.newPlainText("simple text", mOrderInfoDetail.getReceiveUserInfo().getProvince()+" "+mOrderInfoDetail.getReceiveUserInfo().getCity()+" "+ finalAddress);
                    myClipboard.setPrimaryClip(myClip);
                    HUDUtil.show("复制成功");
                }
            });
        }

        @Override
        public OrderDetailStatusViewHolder getHeaderViewHolder(View view) {
            return new OrderDetailStatusViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            OrderDetailStatusViewHolder headerHolder = (OrderDetailStatusViewHolder) holder;
            // Status codes 0 to 4 each set one label and one icon. Any other value leaves the
            // header's text and image as the layout or an earlier bind of this holder left them.
            if (mOrderInfoDetail.getStatus() == 0) {
                headerHolder.orderStatus.setText("待发货");
                headerHolder.statusImgView.setImageResource(R.mipmap.to_be_delivery);
            }else if (mOrderInfoDetail.getStatus() == 1) {
                headerHolder.orderStatus.setText("发货中");
                headerHolder.statusImgView.setImageResource(R.mipmap.in_delivery);
            }else if (mOrderInfoDetail.getStatus() == 2) {
                headerHolder.orderStatus.setText("待收货");
                headerHolder.statusImgView.setImageResource(R.mipmap.to_be_receive);
            }else if (mOrderInfoDetail.getStatus() == 3) {
                headerHolder.orderStatus.setText("已完成");
                headerHolder.statusImgView.setImageResource(R.mipmap.finsh);
            }else if (mOrderInfoDetail.getStatus() == 4) {
                headerHolder.orderStatus.setText("已取消");
                headerHolder.statusImgView.setImageResource(R.mipmap.cancelled);
            }
        }

        /**
         * Looks up the address row's views once, when the holder is created, so binds reuse them.
         */
        private class OrderDetailAddressViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            TextView namePhone;
            TextView address;
            Button copyBtn;

            OrderDetailAddressViewHolder(View view) {
                super(view);
                rootView = view;
                namePhone = rootView.findViewById(R.id.name_phone);
                address = rootView.findViewById(R.id.address);
                copyBtn = rootView.findViewById(R.id.copy_btn);
            }
        }

        private class OrderDetailStatusViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            TextView orderStatus;
            ImageView statusImgView;

            OrderDetailStatusViewHolder(View view) {
                super(view);
                rootView = view;
                orderStatus = rootView.findViewById(R.id.order_status);
                statusImgView = rootView.findViewById(R.id.status_img_view);
            }
        }
    }

    /**
     * Goods section: one row per ordered product, a header, and a footer with the order total and
     * the freight.
     */
    private class GoodsSection extends StatelessSection {
        OrderInfoDetailDto mOrderInfoDetail;

        GoodsSection(OrderInfoDetailDto orderInfoDetail) {
            super(SectionParameters.builder()
            .headerResourceId(R.layout.cell_section)
            .itemResourceId(R.layout.cell_order_detail_goods)
            .footerResourceId(R.layout.cell_order_detail_total)
            .build());
            mOrderInfoDetail = orderInfoDetail;
        }


        @Override
        public int getContentItemsTotal() {
            // The row count is the number of products. An empty product list yields only the
            // header and footer.
            return mOrderInfoDetail.getProductInfos().size();
        }

        @Override
        public OrderDetailGoodsViewHolder getItemViewHolder(View view) {
            return new OrderDetailGoodsViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderDetailGoodsViewHolder itemHolder = (OrderDetailGoodsViewHolder) holder;
            // The position is relative to this section's own rows, so it indexes productInfos
            // directly.
            OrderProductInfoDto orderProductInfoDto = mOrderInfoDetail.getProductInfos().get(position);
            itemHolder.goodsName.setText(orderProductInfoDto.getName() + " " + orderProductInfoDto.getProductSpecificationsInfo().getSpecifications());
            // The specification type decides how many unit levels the quantity shows. Type 1 shows
            // num and unit only. Type 2 puts boxs and boxsName before that. Type 3 also adds box
            // and boxName between them. For example, type 2 with boxs 2, boxsName "case", num 5
            // and unit "pc" gives "数量:2case5pc". Other types leave the previous text.
            if (orderProductInfoDto.getProductSpecification() == 1) {
                itemHolder.goodsQty.setText("数量:"+Long.toString(orderProductInfoDto.getNum())+orderProductInfoDto.getProductUnit());
            }else if (orderProductInfoDto.getProductSpecification() == 2) {
                itemHolder.goodsQty.setText("数量:"+ Long.toString(orderProductInfoDto.getBoxs())+orderProductInfoDto.getBoxsName() + Long.toString(orderProductInfoDto.getNum()) + orderProductInfoDto.getProductUnit());
            }else if (orderProductInfoDto.getProductSpecification() == 3) {
                itemHolder.goodsQty.setText("数量:"+ Long.toString(orderProductInfoDto.getBoxs())+orderProductInfoDto.getBoxsName()+Long.toString(orderProductInfoDto.getBox()) + orderProductInfoDto.getBoxName() + Long.toString(orderProductInfoDto.getNum()) + orderProductInfoDto.getProductUnit());
            }
            // The badge is hidden first so a recycled row does not keep it from another product.
            // It is shown only when antiFake is true.
            itemHolder.securityImgView.setVisibility(View.GONE);
            if (orderProductInfoDto.getAntiFake()) {
                itemHolder.securityImgView.setVisibility(View.VISIBLE);
            }

            // A null or empty photo URL loads nothing and clears the reused row's image.
            if (!StringUtils.isEmpty(orderProductInfoDto.getPhoto())) {
                Glide.with(OrderDetailActivity.this).load(orderProductInfoDto.getPhoto()).into(itemHolder.goodsImgView);
            } else {
                Glide.with(OrderDetailActivity.this).clear(itemHolder.goodsImgView);
            }
            // The product's price is printed as a plain integer, with no currency or decimal
            // formatting.
            itemHolder.totalCoin.setText(Integer.toString(orderProductInfoDto.getPrice()));

        }

        @Override
        public OrderDetailGoodsHeaderViewHolder getHeaderViewHolder(View view) {
            return new OrderDetailGoodsHeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // The header layout has no data to bind.
            OrderDetailGoodsHeaderViewHolder headerHolder = (OrderDetailGoodsHeaderViewHolder) holder;
        }

        @Override
        public OrderDetailGoodsFooterViewHolder getFooterViewHolder(View view) {
            return new OrderDetailGoodsFooterViewHolder(view);
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            OrderDetailGoodsFooterViewHolder footerHolder = (OrderDetailGoodsFooterViewHolder) holder;
            // The footer shows the order total, and the freight in parentheses. For example, a
            // total of 120 and freight of 10 display as "120" and "(含运费:10)".
            footerHolder.totalCoin.setText(Integer.toString(mOrderInfoDetail.getTotalPrice()));
            footerHolder.shippingFee.setText("(含运费:"+Integer.toString(mOrderInfoDetail.getFreightPrice())+")");
        }

        private class OrderDetailGoodsViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            ImageView goodsImgView;
            ImageView securityImgView;
            TextView goodsName;
            TextView goodsQty;
            TextView totalCoin;

            OrderDetailGoodsViewHolder(View view) {
                super(view);
                rootView = view;
                goodsImgView = rootView.findViewById(R.id.goods_img_view);
                securityImgView = rootView.findViewById(R.id.security_img_view);
                goodsName = rootView.findViewById(R.id.goods_name);
                goodsQty = rootView.findViewById(R.id.goods_qty);
                totalCoin = rootView.findViewById(R.id.total_coin);

            }
        }

        private class OrderDetailGoodsHeaderViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;

            OrderDetailGoodsHeaderViewHolder(View view) {
                super(view);
                rootView = view;
            }
        }

        private class OrderDetailGoodsFooterViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            TextView totalCoin;
            TextView shippingFee;

            OrderDetailGoodsFooterViewHolder(View view) {
                super(view);
                rootView = view;
                totalCoin = rootView.findViewById(R.id.total_coin);
                shippingFee = rootView.findViewById(R.id.shipping_fee);
            }
        }
    }

    /**
     * Logistics section. It shows one row per shipment in sendGoodsLogResponse, or a single
     * placeholder row while that response is null or has no entries.
     */
    private class OrderLogisticsSection extends StatelessSection {
        OrderInfoDetailDto mOrderInfoDetail;

        OrderLogisticsSection(OrderInfoDetailDto orderInfoDetail) {
            super(SectionParameters.builder()
            .headerResourceId(R.layout.cell_order_detail_logistics_header)
            .itemResourceId(R.layout.cell_order_detail_logistics)
            .build());
            mOrderInfoDetail = orderInfoDetail;
        }


        @Override
        public int getContentItemsTotal() {
            // A null response, a null list and an empty list all count as one placeholder row, so
            // this section never has zero rows. This check must stay identical to the one in
            // onBindItemViewHolder.
            if (sendGoodsLogResponse == null || sendGoodsLogResponse.getDatas() == null || sendGoodsLogResponse.getDatas().size() == 0) {
                return 1;
            }else {
                return sendGoodsLogResponse.getDatas().size();
            }

        }

        @Override
        public LogisticsViewHolder getItemViewHolder(View view) {
            return new LogisticsViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            LogisticsViewHolder itemHolder = (LogisticsViewHolder) holder;
            // These are the same three conditions as in the count, so a placeholder is bound
            // exactly when the count came from the placeholder case. Holders are reused, so the
            // data branch must make the shipper text and arrow visible again after the placeholder
            // hid them.
            if (sendGoodsLogResponse == null || sendGoodsLogResponse.getDatas() == null || sendGoodsLogResponse.getDatas().size() == 0) {
                itemHolder.shippingType.setText("暂无发货信息");
                itemHolder.shipper.setVisibility(View.GONE);
                itemHolder.nextImg.setVisibility(View.GONE);
            }else {
                SendGoodsDto sendGoodsDto = sendGoodsLogResponse.getDatas().get(position);
                // A sendMySelf value of 1 shows a self-delivery label instead of a carrier name.
                // Any other value shows shipperName.
                if (sendGoodsDto.getSendMySelf() == 1) {
                    itemHolder.shippingType.setText("自行配送");
                }else {
                    itemHolder.shippingType.setText(sendGoodsDto.getShipperName());
                }
                itemHolder.shipper.setVisibility(View.VISIBLE);
                itemHolder.nextImg.setVisibility(View.VISIBLE);
                // The shipper line shows the name on the shipment's send address.
                itemHolder.shipper.setText(sendGoodsDto.getSendAddress().getName());
            }

        }

        @Override
        public LogisticsHeaderViewHolder getHeaderViewHolder(View view) {
            return new LogisticsHeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // The header layout has no data to bind.
            LogisticsHeaderViewHolder headerHolder = (LogisticsHeaderViewHolder) holder;
        }

        private class LogisticsViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            TextView shippingType;
            TextView shipper;
            ImageView nextImg;

            LogisticsViewHolder(View view) {
                super(view);
                rootView = view;
                shippingType = rootView.findViewById(R.id.shipping_type);
                shipper = rootView.findViewById(R.id.shipper);
                nextImg = rootView.findViewById(R.id.next_img);
            }
        }

        private class LogisticsHeaderViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;

            LogisticsHeaderViewHolder(View view) {
                super(view);
                rootView = view;
            }
        }
    }

    /**
     * Last section: a header and one row with the order number, creation time, order type,
     * warehouse type, a fixed shipping type and the remark.
     */
    private class OrderDetailInfoSection extends StatelessSection {
        OrderInfoDetailDto mOrderInfoDetail;

        OrderDetailInfoSection(OrderInfoDetailDto orderInfoDetail) {
            super(SectionParameters.builder()
            .headerResourceId(R.layout.cell_section)
            .itemResourceId(R.layout.cell_order_detail)
            .build());
            mOrderInfoDetail = orderInfoDetail;
        }


        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public OrderDetailInfoViewHolder getItemViewHolder(View view) {
            return new OrderDetailInfoViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A new formatter is built on every bind. It uses the device's default time zone and
            // shows minutes but no seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            OrderDetailInfoViewHolder itemHolder = (OrderDetailInfoViewHolder) holder;
            itemHolder.orderNo.setText(mOrderInfoDetail.getOrderNo());
            itemHolder.orderTime.setText(sdf.format(mOrderInfoDetail.getCreateTime()));
            // Only order types 1 and 2 set a label. Other values leave the text as it was.
            if (mOrderInfoDetail.getOrderType() == 1) {
                itemHolder.orderType.setText("普通订单");
            }else if (mOrderInfoDetail.getOrderType() == 2) {
                itemHolder.orderType.setText("提货订单");
            }
            // Pool types 1 and 3 show the same label, and type 2 shows a different one. Other
            // values leave the text unchanged.
            if (mOrderInfoDetail.getPoolType() == 1) {
                itemHolder.warehouseType.setText("云仓");
            }else if (mOrderInfoDetail.getPoolType() == 2) {
                itemHolder.warehouseType.setText("本地仓");
            }else if (mOrderInfoDetail.getPoolType() == 3) {
                itemHolder.warehouseType.setText("云仓");
            }
            // The shipping type is always the same label, whatever the order data says.
            itemHolder.shippingType.setText("物流配送");
            // A null or empty remark shows the placeholder "无".
            if (StringUtils.isEmpty(mOrderInfoDetail.getRemark())) {
                itemHolder.remarks.setText("无");
            }else {
                itemHolder.remarks.setText(mOrderInfoDetail.getRemark());
            }
        }

        @Override
        public OrderDetailViewHolder getHeaderViewHolder(View view) {
            return new OrderDetailViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // The header layout has no data to bind.
            OrderDetailViewHolder headerHolder = (OrderDetailViewHolder) holder;
        }

        private class OrderDetailInfoViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            TextView orderNo;
            TextView orderTime;
            TextView orderType;
            TextView warehouseType;
            TextView shippingType;
            TextView remarks;

            OrderDetailInfoViewHolder(View view) {
                super(view);
                rootView = view;
                orderNo = rootView.findViewById(R.id.order_no);
                orderTime = rootView.findViewById(R.id.order_time);
                orderType = rootView.findViewById(R.id.order_type);
                warehouseType = rootView.findViewById(R.id.warehouse_type);
                shippingType = rootView.findViewById(R.id.shipping_type);
                remarks = rootView.findViewById(R.id.remarks);
            }
        }

        private class OrderDetailViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;

            OrderDetailViewHolder(View view) {
                super(view);
                rootView = view;
            }
        }
    }
}
