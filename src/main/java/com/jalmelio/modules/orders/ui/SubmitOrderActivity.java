/*
 * Shows an order confirmation screen for cart lines passed in as JSON, lets the user choose
 * logistics delivery or self pickup, and submits the order. initView builds a sectioned list and
 * starts two requests, one for the score balance and one for the address list; processLogic parses
 * the cart lines and shows their total. When a default address is found, or the user picks one on
 * the address list screen, a freight request runs and its answer rebuilds every section through
 * initTable. The inner section classes keep no data of their own: on each bind they read the
 * activity's shipByLogistics, shippingAddress, totalShippingFee and dataList. Submitting sends the
 * cart ids with the pickup mode, then broadcasts success and moves to the success screen.
 */
package com.jalmelio.modules.orders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapText;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.brandbusiness.CountFreightParams;
import com.jalmelio.dto.order.OutWareHouseWithManualProductDto;
import com.jalmelio.dto.order.ShopoingCartProductListDto;
import com.jalmelio.dto.order.SubmitOrderParams;
import com.jalmelio.dto.product.ProductSpecificationsDto;
import com.jalmelio.dto.product.ReceivingAddressDto;
import com.jalmelio.modules.orders.ui.address.ReceivingAddressListActivity;
import com.jalmelio.views.EmptyRecyclerView;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class SubmitOrderActivity extends MvcActivity {
    /**
     * Extra name under which ReceivingAddressListActivity returns the chosen ReceivingAddressDto,
     * read as a Serializable in onActivityResult.
     */
    public static String ADDRESS_KEY = "addressKey";
    /**
     * Request code shared by both address rows when they open the address list; onActivityResult
     * acts only on results carrying this code.
     */
    public static int  CHANGE_ADDRESS_CODE = 882;
    /**
     * Extra name that callers must fill with a JSON array of ShopoingCartProductListDto;
     * processLogic parses it into dataList.
     */
    public static String ORDER_KEY = "order_key";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_view)
    EmptyRecyclerView listView;

    /**
     * Shows the sum of the cart line prices written by calcMoney; the shipping fee is shown in the
     * address footer and is not added here.
     */
    @BindView(R.id.orderFee)
    TextView orderFee;
    /**
     * Shows the score balance fetched by loadBalance, truncated to a whole number.
     */
    @BindView(R.id.totalMoney)
    TextView totalMoney;


    /**
     * Rebuilt from scratch by initTable whenever the delivery mode or address state changes, so
     * the section order always follows the current flags.
     */
    SectionedRecyclerViewAdapter sectionAdapter;


    /**
     * Cart lines of this order, null until processLogic parses the extra; read by submitAction,
     * loadShippingFee, calcMoney and the goods section.
     */
    List<ShopoingCartProductListDto> dataList;
    /**
     * Freight total from countFreight; null before the first answer and after a failed request,
     * which makes the address footer show an empty label.
     */
    Number totalShippingFee;

    /**
     * Null until a default address arrives or the user picks one; while it is null in logistics
     * mode the table shows the no-address row and submitAction refuses to send.
     */
    ReceivingAddressDto shippingAddress;

    /**
     * Filled only by loadShippingAddress, which clears it first, so a repeated load does not
     * duplicate entries.
     */
    List<ReceivingAddressDto> addressList;


    // 是否通过物流方式配送
    boolean shipByLogistics = true;

    /**
     * Broadcast action sent after a successful submit so other screens that listen for it can
     * react.
     */
    public static final String SUBMIT_SUCCESS = "SUBMIT_SUCCESS";

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds the empty table before any data exists: with no address yet, initTable adds the
     * no-address row, and the goods section has no rows until dataList is set.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("提交订单");

        // Created here because the address callback clears and refills it, so it must exist before
        // loadShippingAddress runs.
        addressList =  new ArrayList<ReceivingAddressDto>();

        sectionAdapter = new SectionedRecyclerViewAdapter();
        // The adapter must hold its sections before it is attached to the list view two steps
        // below.
        initTable();

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
        listView.setEmptyView(findViewById(R.id.id_empty_view));

        // Both requests answer later on the main thread, so their callbacks run after this method
        // returns.
        loadBalance();

        loadShippingAddress();
    }

    /**
     * loadShippingFee iterates dataList, so this parsing must have happened by the time the
     * address request answers with a default address.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

        String strData = getIntent().getStringExtra(ORDER_KEY);
        Gson gson = new Gson();
        // Gson returns null for a missing extra, leaving dataList null; calcMoney then shows 0 and
        // the goods section has no rows.
        dataList = gson.fromJson(strData, new TypeToken<List<ShopoingCartProductListDto>>(){}.getType());

        // initTable ran before dataList existed, so the adapter is told to recount and show the
        // goods rows now.
        sectionAdapter.notifyDataSetChanged();
        calcMoney();


    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }


    /**
     * Builds SubmitOrderParams from the delivery mode and the cart line ids, posts it as JSON, and
     * on success notifies listeners and leaves for the success screen.
     */
    @OnClick(R.id.submit_btn)
    public void submitAction() {
        SubmitOrderParams submitOrderParams = new SubmitOrderParams();
        submitOrderParams.setPoolType(2);
        // In logistics mode an address is required and its id is sent with pickUp 0; in self
        // pickup mode pickUp is 1 and no receiving id is set.
        if ( shipByLogistics ) {
            if (shippingAddress == null) {
                HUDUtil.show("请选择配送地址");
                return;
            }
            submitOrderParams.setPickUp(0);
            submitOrderParams.setReceiveId(shippingAddress.getId());
        } else {
            submitOrderParams.setPickUp(1);
        }

        // Only the cart line ids are sent; quantities and prices are not part of this request.
        List<String> cartIds = new ArrayList<String>();
        for ( int i = 0; i < dataList.size(); i++ ) {
            ShopoingCartProductListDto item = dataList.get(i);
            cartIds.add(item.getId());
        }
        submitOrderParams.setIds(cartIds);


        Gson gson = new Gson();
        String strJson = gson.toJson(submitOrderParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strJson);

        // The dialog is closed in every branch of both callbacks, so it cannot stay open after the
        // answer.
        showLoadingDialog(R.string.processing);
        Engine.getRxJavaApi()
                .submitOrder(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-null errMsg or an HTTP error status is a failure. A null body on a
                    // successful status falls through to the success branch.
                    if (response != null && response.body() != null && response.body().getErrMsg() != null) {
                        // A server message takes priority over the HTTP status, so a successful
                        // status with an errMsg is still shown as an error.
                        HUDUtil.show(response.body().getErrMsg());
                    } else if (!response.isSuccessful()) {
                        HUDUtil.show(R.string.service_exception);
                    } else {
                        // Success path: broadcast SUBMIT_SUCCESS, refresh the app-wide order
                        // statistics, then replace this screen with SubmitSuccessActivity.
                        Intent intent = new Intent();
                        intent.setAction(SUBMIT_SUCCESS);
                        sendBroadcast(intent);

                        // 重新拉取订单统计数据
                        BaseApplication app = (BaseApplication) AppManager.getApp();
                        app.loadStatisticsData();

                        forwardAndFinish(new Intent(this, SubmitSuccessActivity.class));
                    }
                    dismissLoadingDialog();
                }, e -> {
                    // Network or parsing failures land here with a generic message; the order
                    // state on screen is left unchanged so the user can retry.
                    dismissLoadingDialog();
                    HUDUtil.show(R.string.service_exception);
                });

    }

    /**
     * Sections are always added in the same order: delivery mode, then exactly one of address,
     * no-address or self-pickup, then goods.
     */
    private void initTable() {
        // Removing all sections first keeps repeated calls from stacking duplicate sections.
        sectionAdapter.removeAllSections();
        sectionAdapter.addSection(new ShippingTypeSection());

        if ( shipByLogistics ) {
            if (shippingAddress != null) {
                sectionAdapter.addSection(new ShippingAddressSection());
            } else {
                sectionAdapter.addSection(new NoShippingAddressSection());
            }
        } else {
            sectionAdapter.addSection(new ShippingBySelfSection());
        }

        // The full data refresh also rebinds the delivery mode row, which restyles its buttons
        // from shipByLogistics.
        sectionAdapter.addSection(new SubmitGoodsSection());
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the score balance for the logged-in user and writes it into totalMoney.
     */
    private void loadBalance() {
        BaseApplication app = (BaseApplication) AppManager.getApp();

        Engine.getRxJavaApi()
                .agentScoreBalance(app.getCurrentUser().getId())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
            if (response != null && response.body() != null ) {
                // The balance is truncated by longValue, so 12.8 shows as 12; an error leaves the
                // label as the layout set it.
                totalMoney.setText(Long.toString(response.body().getValue().longValue()));
            }
        },e -> {
           
        });
    }

    /**
     * Loads the user's addresses and selects the first one marked as default, which starts the
     * freight request.
     */
    private void loadShippingAddress() {
        Engine.getRxJavaApi()
                .receivingAddressList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared before refilling so the list reflects only this answer.
                    addressList.clear();
                    if (response.body() != null) {
                        addressList.addAll(response.body().getList());
                    }

                    // The loop stops at the first default address; if none is default,
                    // shippingAddress keeps its previous value and no freight request starts.
                    for ( int i = 0; i < addressList.size(); i++ ) {
                        ReceivingAddressDto item = addressList.get(i);
                        if (item.getDefaulted()) {
                            shippingAddress = item;
                           // The address row appears only once this freight request answers,
                           // because only its callbacks call initTable.
                           loadShippingFee();
                            break;
                        }
                    }
                }, e-> {
                    HUDUtil.show(R.string.service_exception);
                });
    }

    /**
     * Builds a freight request from every cart line's product, specification and box and unit
     * counts plus the chosen address id, so shippingAddress must be set before this is called.
     */
    private void loadShippingFee() {
        CountFreightParams countFreightParams = new CountFreightParams();
        List<OutWareHouseWithManualProductDto> productNumInfos = new ArrayList<OutWareHouseWithManualProductDto>();

        // Each cart line becomes one product entry with the same ids and counts, so the server
        // sees the same quantities as the cart.
        for ( int i = 0 ; i < dataList.size(); i++) {
            ShopoingCartProductListDto item = dataList.get(i);
            OutWareHouseWithManualProductDto productItem = new OutWareHouseWithManualProductDto();
            productItem.setProductId(item.getProductId());

            productItem.setSpecificationsId(item.getSpecificationsId());
            productItem.setBox(item.getBox());
            productItem.setBoxs(item.getBoxs());
            productItem.setNum(item.getNum());

            productNumInfos.add(productItem);
        }

        countFreightParams.setProductNumInfos(productNumInfos);
        // Called both for the default address and after the user picks another, so the fee always
        // belongs to the address on screen.
        countFreightParams.setAddressId(shippingAddress.getId());

        Gson gson = new Gson();
        String strJson = gson.toJson(countFreightParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strJson);

        // Both callbacks rebuild the table, so the address row is shown even when the fee could
        // not be computed.
        Engine.getRxJavaApi()
                .countFreight(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed answer leaves no fee, and the table is rebuilt all the same.
                    if (!response.isSuccessful()) {
                        HUDUtil.show(R.string.service_exception);
                    } else if (response.body() != null && response.body().getErrMsg() != null) {
                        HUDUtil.show(response.body().getErrMsg());
                    }
                    totalShippingFee = response.body() != null ? response.body().getValue() : null;
                    // Rebuilding the sections is what replaces NoShippingAddressSection with
                    // ShippingAddressSection once a default address is found. loadShippingAddress
                    // never calls initTable itself, so the address row changes only after this
                    // freight call has answered.
                    initTable();
                }, e-> {
                    // Clearing the fee keeps a value from an earlier address from being shown for
                    // the new one.
                    totalShippingFee = null;
                    initTable();
                    HUDUtil.show(R.string.service_exception);
                });
    }

    /**
     * Adds up the price of every item, as submitAction sends every one. A cart line's price is
     * already its amount, so num is not multiplied in, and each price is truncated by
     * longValue(). Example: prices 30.9, 50 and 20 show 100.
     */
    private void calcMoney() {
        long totalPoints = 0;        // 总的积分
        if ( dataList != null ) {
            Iterator<ShopoingCartProductListDto> it = dataList.iterator();
            while ( it.hasNext() ) {
                ShopoingCartProductListDto detailDto = it.next();
                totalPoints += detailDto.getPrice().longValue();
            }
        }

        // Written once from processLogic; switching delivery mode or address does not change this
        // total.
        orderFee.setText(Long.toString(totalPoints));
    }



    /**
     * Handles the address picked on ReceivingAddressListActivity; a cancelled pick leaves the
     * current address and fee unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHANGE_ADDRESS_CODE) {
            if (resultCode == RESULT_OK) {
                // The chosen address replaces the default one and a fresh freight request
                // recomputes the fee for it.
                shippingAddress = (ReceivingAddressDto) data.getSerializableExtra(ADDRESS_KEY);
                loadShippingFee();
            }
        }
    }

    /**
     * Lists every cart line with its picture, name with specification, price and quantity, read
     * from dataList on each bind.
     */
    private class SubmitGoodsSection extends StatelessSection {
        SubmitGoodsSection() {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_section)
                    .itemResourceId(R.layout.cell_submit_order)
                    .build());

        }

        /**
         * A null dataList gives zero rows instead of failing while the table is built before
         * processLogic has run.
         */
        @Override
        public int getContentItemsTotal() {
            if ( dataList != null ) {
                return dataList.size();
            }
            return 0;
        }

        @Override
        public SubmitGoodsViewHolder getItemViewHolder(View view) {
            return new SubmitGoodsViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SubmitGoodsViewHolder itemHolder = (SubmitGoodsViewHolder) holder;
            final ShopoingCartProductListDto dataItem = dataList.get(position);

            final ProductSpecificationsDto specificationsDto = dataItem.getSpecificationsInfo();

            // Holders are reused while scrolling, so the anti-fake icon is hidden first and shown
            // again only for lines with antiFake set.
            itemHolder.securityImgView.setVisibility(View.GONE);
            if ( dataItem.getAntiFake() ) {
                itemHolder.securityImgView.setVisibility(View.VISIBLE);
            }

            // Clearing the image for lines without a photo keeps a recycled holder from showing
            // the picture of another line.
            if ( !StringUtils.isEmpty(dataItem.getPhoto()) ) {
                Glide.with(SubmitOrderActivity.this).load(dataItem.getPhoto()).into(itemHolder.goodsImgView);
            } else {
                Glide.with(SubmitOrderActivity.this).clear(itemHolder.goodsImgView);
            }
            // The specification text comes from the nested ProductSpecificationsDto and is
            // appended after a space.
            itemHolder.goodsName.setText(dataItem.getName() + " " + specificationsDto.getSpecifications() );
            // The price is truncated by longValue, matching how calcMoney adds up the total.
            itemHolder.realPrice.setText(Long.toString(dataItem.getPrice().longValue()));

            // The quantity text depends on productSpecification: 1 shows num and unit, 2 adds the
            // outer count first, 3 adds both outer and inner counts. Example: type 2 with boxs 3
            // and num 5 shows "3", boxsName, "5", unit.
            if ( dataItem.getProductSpecification() == 1 ) {
                itemHolder.orderQty.setText( Integer.toString(dataItem.getNum()) + dataItem.getProductUnit() );
            } else if ( dataItem.getProductSpecification() == 2 ) {
                itemHolder.orderQty.setText( Integer.toString(dataItem.getBoxs()) + dataItem.getBoxsName() + Integer.toString(dataItem.getNum()) + dataItem.getProductUnit() );
            }  else if ( dataItem.getProductSpecification() == 3 ) {
                itemHolder.orderQty.setText( Integer.toString(dataItem.getBoxs()) + dataItem.getBoxsName() + Integer.toString(dataItem.getBox()) + dataItem.getBoxName() + Integer.toString(dataItem.getNum()) + dataItem.getProductUnit() );
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        /**
         * Holds the views of one goods row, found once when the row is created.
         */
        private class SubmitGoodsViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            ImageView goodsImgView;
            ImageView securityImgView;      // 防伪图标
            TextView goodsName;
            TextView orderQty;
            TextView realPrice;

            SubmitGoodsViewHolder(View view) {
                super(view);
                rootView = view;
                goodsImgView = view.findViewById(R.id.goods_img_view);
                securityImgView = view.findViewById(R.id.security_img_view);
                goodsName = view.findViewById(R.id.goods_name);
                realPrice = view.findViewById(R.id.real_price);
                orderQty = view.findViewById(R.id.order_qty);
            }
        }
    }

    /**
     * Row shown in logistics mode while no address is chosen; tapping it opens the address list.
     */
    private class NoShippingAddressSection  extends StatelessSection {
        NoShippingAddressSection() {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_section)
                    .itemResourceId(R.layout.cell_order_no_address)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public ShippingNoAddressHolder getItemViewHolder(View view) {
            return new ShippingNoAddressHolder(view);
        }

        /**
         * The listener is set on each bind, so a recycled holder always opens the address list
         * with the same request code.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ShippingNoAddressHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubmitOrderActivity.this, ReceivingAddressListActivity.class);
                    forward(intent, CHANGE_ADDRESS_CODE);

                }
            });
        }

        private class ShippingNoAddressHolder extends RecyclerView.ViewHolder {

            private final View rootView;

            ShippingNoAddressHolder(View view) {
                super(view);
                rootView = view;
            }
        }
    }

    /**
     * Address row with a footer for the freight fee, shown in logistics mode once shippingAddress
     * is set.
     */
    private class ShippingAddressSection extends StatelessSection {

        ShippingAddressSection() {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_section)
                    .itemResourceId(R.layout.cell_order_address)
                    .footerResourceId(R.layout.cell_order_address_footer)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public ShippingAddressViewHolder getItemViewHolder(View view) {
            return new ShippingAddressViewHolder(view);
        }

        /**
         * Fills name and phone, then the address, and lets a tap open the address list to pick
         * another one.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ShippingAddressViewHolder itemHolder = (ShippingAddressViewHolder) holder;


            if ( shippingAddress != null ) {
                itemHolder.name_phone.setText(shippingAddress.getName() + " " + shippingAddress.getPhone());
                // Province, city and street are joined with no separator between them.
                itemHolder.address.setText(shippingAddress.getProvince() + shippingAddress.getCity() + shippingAddress.getAddress());

            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubmitOrderActivity.this, ReceivingAddressListActivity.class);
                    forward(intent, CHANGE_ADDRESS_CODE);
                }
            });
        }


        @Override
        public RecyclerView.ViewHolder getFooterViewHolder(View view) {
            return new ShippingAddressFooterViewHolder(view);
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            final ShippingAddressFooterViewHolder itemHolder = (ShippingAddressFooterViewHolder) holder;

            // Without a fee (countFreight not answered or failed) the reused label is cleared.
            if ( totalShippingFee != null ) {
                itemHolder.shippingFee.setText(Long.toString(totalShippingFee.longValue()));
            } else {
                itemHolder.shippingFee.setText("");
            }
        }


        /**
         * Holds the fee label of the address footer.
         */
        private class ShippingAddressFooterViewHolder extends RecyclerView.ViewHolder {
            TextView shippingFee;

            ShippingAddressFooterViewHolder(View view) {
                super(view);
                shippingFee = view.findViewById(R.id.shippingFee);
            }
        }



        /**
         * Holds the name, phone and address labels of the address row.
         */
        private class ShippingAddressViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            TextView name_phone;
            TextView address;

            ShippingAddressViewHolder(View view) {
                super(view);

                rootView = view;

                address = view.findViewById(R.id.address);
                name_phone = view.findViewById(R.id.name_phone);
            }
        }


    }

    /**
     * Row shown in self pickup mode; its layout is static and no data is bound to it.
     */
    private class ShippingBySelfSection  extends StatelessSection {
        ShippingBySelfSection() {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_section)
                    .itemResourceId(R.layout.cell_order_address_byself)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public ShippingBySelfViewHolder getItemViewHolder(View view) {
            return new ShippingBySelfViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ShippingBySelfViewHolder itemHolder = (ShippingBySelfViewHolder) holder;
        }

        private class ShippingBySelfViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;

            ShippingBySelfViewHolder(View view) {
                super(view);
                rootView = view;
            }
        }
    }

    /**
     * Row with two buttons that switch between logistics delivery and self pickup, under a header
     * titled for the delivery mode.
     */
    private class ShippingTypeSection  extends StatelessSection {
        ShippingTypeSection() {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_section)
                    .itemResourceId(R.layout.cell_shipping_type)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new ShippingTypeHeaderViewHolder(view);
        }

        /**
         * The header layout is shared with other sections, so the title text is set here rather
         * than in the layout.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final ShippingTypeHeaderViewHolder headerHolder = (ShippingTypeHeaderViewHolder)holder;
            headerHolder.sectionHeader.setText("配送方式");
        }

        @Override
        public ShippingTypeViewHolder getItemViewHolder(View view) {
            return new ShippingTypeViewHolder(view);
        }


        /**
         * Sets click listeners on both buttons, then styles them from shipByLogistics, so every
         * rebind shows the current mode.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
               final ShippingTypeViewHolder shippingTypeViewHolder = ( ShippingTypeViewHolder ) holder;

                // Marks logistics as chosen: check icon and DANGER brand on this button, plain
                // text and REGULAR on the other.
                shippingTypeViewHolder.byLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BootstrapText logisticsText = new BootstrapText.Builder(SubmitOrderActivity.this)
                                .addText("物流配送")
                                .addFontAwesomeIcon("fa_check")
                                .build();
                        shippingTypeViewHolder.byLogistics.setBootstrapText(logisticsText);
                        shippingTypeViewHolder.byLogistics.setBootstrapBrand(DefaultBootstrapBrand.DANGER);


                        BootstrapText selfText = new BootstrapText.Builder(SubmitOrderActivity.this)
                                .addText("上门自提")
                                .build();
                        shippingTypeViewHolder.bySelf.setBootstrapText(selfText);
                        shippingTypeViewHolder.bySelf.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);

                        // The flag is changed before the rebuild because initTable reads it to
                        // choose which address section to add.
                        shipByLogistics = true;

                        // Switching mode keeps shippingAddress and totalShippingFee, so switching
                        // back shows the last address and fee without a new request.
                        initTable();
                    }
                });

                shippingTypeViewHolder.bySelf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BootstrapText logisticsText = new BootstrapText.Builder(SubmitOrderActivity.this)
                                .addText("物流配送")
                                .build();
                        shippingTypeViewHolder.byLogistics.setBootstrapText(logisticsText);
                        shippingTypeViewHolder.byLogistics.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);


                        BootstrapText selfText = new BootstrapText.Builder(SubmitOrderActivity.this)
                                .addText("上门自提")
                                .addFontAwesomeIcon("fa_check")
                                .build();
                        shippingTypeViewHolder.bySelf.setBootstrapText(selfText);
                        shippingTypeViewHolder.bySelf.setBootstrapBrand(DefaultBootstrapBrand.DANGER);

                        // Marks self pickup before the rebuild, which then adds the self pickup
                        // section in place of any address row.
                        shipByLogistics = false;
                        initTable();
                    }
                });

                // This block runs on every bind, including the one after initTable, so the button
                // styles always follow shipByLogistics.
                if ( shipByLogistics ) {
                    BootstrapText logisticsText = new BootstrapText.Builder(SubmitOrderActivity.this)
                            .addText("物流配送")
                            .addFontAwesomeIcon("fa_check")
                            .build();
                    shippingTypeViewHolder.byLogistics.setBootstrapText(logisticsText);
                    shippingTypeViewHolder.byLogistics.setBootstrapBrand(DefaultBootstrapBrand.DANGER);


                    BootstrapText selfText = new BootstrapText.Builder(SubmitOrderActivity.this)
                            .addText("上门自提")
                            .build();
                    shippingTypeViewHolder.bySelf.setBootstrapText(selfText);
                    shippingTypeViewHolder.bySelf.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
                } else {
                    BootstrapText logisticsText = new BootstrapText.Builder(SubmitOrderActivity.this)
                            .addText("物流配送")
                            .build();
                    shippingTypeViewHolder.byLogistics.setBootstrapText(logisticsText);
                    shippingTypeViewHolder.byLogistics.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);


                    BootstrapText selfText = new BootstrapText.Builder(SubmitOrderActivity.this)
                            .addText("上门自提")
                            .addFontAwesomeIcon("fa_check")
                            .build();
                    shippingTypeViewHolder.bySelf.setBootstrapText(selfText);
                    shippingTypeViewHolder.bySelf.setBootstrapBrand(DefaultBootstrapBrand.DANGER);
                }
        }


        /**
         * Holds the title label of the delivery mode header.
         */
        private class ShippingTypeHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView sectionHeader;

            ShippingTypeHeaderViewHolder(View view) {
                super(view);
                sectionHeader = view.findViewById(R.id.section_titl);
            }
        }

        /**
         * Holds the two delivery mode buttons of the row.
         */
        private class ShippingTypeViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            BootstrapButton byLogistics;
            BootstrapButton bySelf;

            ShippingTypeViewHolder(View view) {
                super(view);
                rootView = view;

                byLogistics = view.findViewById(R.id.byLogistics);
                bySelf = view.findViewById(R.id.bySelf);

            }
        }
    }
}
