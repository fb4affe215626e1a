/*
 * Shows one product passed in through the intent and lets the user add it to the shopping cart.
 * processLogic reads the product, settles on a specification, and fills the banner, name, price
 * and quantity rows from it. It then asks for the cart count, registers a receiver that closes the
 * screen on a SUBMIT_SUCCESS broadcast, and asks for the rich-text introduction. The spec label
 * and add button open a bottom sheet built in Dialog(), where a handler keeps a JSON array of the
 * chosen spec in step with the list and the confirm button posts the entered quantities.
 * defaultSpec is the state all of these share.
 */
package com.jalmelio.modules.orders.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.order.ShopoingCartProductListResponse;
import com.jalmelio.dto.product.GetProductCenterByIdResponse;
import com.jalmelio.dto.product.ProductCenterDto;
import com.jalmelio.dto.product.ProductPhotoDto;
import com.jalmelio.dto.product.ProductSpecificationsDto;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.zzhoujay.richtext.RichText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends MvcActivity implements BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {

    /**
     * Intent extra key under which the caller must put a serializable ProductCenterDto;
     * processLogic casts it without a null check.
     */
    public static String GOODS_DETAIL_KEY = "goods_detail_key";
    @BindView(R.id.goodsContent)
    TextView goodsContent;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.boxs_layout)
    LinearLayout boxsLayout;
    @BindView(R.id.boxs_qty)
    TextView boxsQty;
    @BindView(R.id.divide_layout)
    LinearLayout divideLayout;
    @BindView(R.id.box_layout)
    LinearLayout boxLayout;
    @BindView(R.id.box_qty)
    TextView boxQty;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.shopping_cart_qty)
    TextView shoppingCartQty;
    @BindView(R.id.add_to_shopping_cart)
    TextView addToShoppingCart;
    @BindView(R.id.spec_text)
    TextView specText;
    /**
     * Set by the loop in processLogic, then read for the name suffix, price, spec label and every
     * field of the sheet.
     */
    ProductSpecificationsDto defaultSpec = null;
    @BindView(R.id.banner_main_zoomFade)
    BGABanner mZoomFadeBanner;
    @BindView(R.id.security_img)
    ImageView securityImg;

    ProductCenterDto productCenter;
    GetProductCenterByIdResponse detailResponse;

    /**
     * The dialog and the sheet views below are looked up again on each Dialog() call, so they
     * always point at the sheet opened last, which the confirm listener reads.
     */
    CustomDialog dialog;
    EditText boxsET;
    EditText boxET;
    EditText numET;
    TextView boxsName;
    TextView boxName;
    TextView numName;
    TextView min_take_order;
    TextView stock;
    /**
     * One JSON entry per choice type, seeded in Dialog() with the default spec and updated by the
     * handler; the confirm button sends entry 0's type_id as the specification id.
     */
    JSONArray jArray;
    ArrayList arrayList;
    /**
     * Messages whose what equals this value are the only ones the sheet's handler acts on.
     */
    private final int SWITCH_PAGE = 291;
    ShopoingCartProductListResponse shoppingCartResponse;
    private DateModle dateModle;
    private ComListviewAdapter comListviewAdapter;
    TextView dialog_goods_price;
    ImageView dialog_img;
    /**
     * Registered in processLogic and unregistered in onDestroy, so the two must stay paired.
     */
    SubmitOrderBroadcastReceiver localReceiver;

    /**
     * Closes this screen when a SUBMIT_SUCCESS broadcast arrives, for as long as it is registered.
     */
    public class SubmitOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView(Bundle state) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("详情");
    }

    @Override
    protected void processLogic(Bundle state) {
        // The cast needs the extra to hold a ProductCenterDto; the lines below dereference it
        // without a check.
        productCenter = (ProductCenterDto) getIntent().getSerializableExtra(GOODS_DETAIL_KEY);
        // defaultSpec takes each spec in turn and the loop stops at the first flagged default,
        // whose photos fill the banner. If none is flagged, defaultSpec ends as the last spec and
        // no banner data is set; only an empty list leaves it null.
        for (int i = 0; i < productCenter.getProductSpecifications().size(); i++) {
            defaultSpec = productCenter.getProductSpecifications().get(i);
            if (defaultSpec.getDefaulted()) {
                loadBanndrData(mZoomFadeBanner, defaultSpec.getProductPhotos());
                break;
            }
        }
        // The badge is shown only for products with the anti-fake flag set.
        if (productCenter.getAntiFake()) {
            securityImg.setVisibility(View.VISIBLE);
        } else {
            securityImg.setVisibility(View.GONE);
        }
        // Parts are joined with no separator, so brand "A", name "Tea" and spec "500g" give
        // "ATea500g".
        String productName = productCenter.getBrandName() + productCenter.getName();
        if (defaultSpec != null) {
            productName += defaultSpec.getSpecifications();
        }
        goodsName.setText(productName);
        // intValue drops the fraction, for example 12.9 shows as "12". Without a spec or its
        // price row the price keeps its layout value.
        if (defaultSpec != null && defaultSpec.getProductAgentLevel() != null) {
            goodsPrice.setText(Integer.toString(defaultSpec.getProductAgentLevel().getGoodsMinprice().intValue()));
        }


        // Value 3 fills both quantity rows; values 1 and 2 hide the divider and second row and
        // show boxsUnit. Any other value leaves the layout as inflated.
        if (productCenter.getProductSpecification() == 3) {
            boxsQty.setText(Integer.toString(productCenter.getBoxsBox()));
            boxQty.setText(Integer.toString(productCenter.getBoxUnit()));
        }
        if (productCenter.getProductSpecification() == 1) {
            divideLayout.setVisibility(View.GONE);
            boxLayout.setVisibility(View.GONE);
            boxsQty.setText(Integer.toString(productCenter.getBoxsUnit()));
        }
        if (productCenter.getProductSpecification() == 2) {
            divideLayout.setVisibility(View.GONE);
            boxLayout.setVisibility(View.GONE);
            boxsQty.setText(Integer.toString(productCenter.getBoxsUnit()));
        }
        if (defaultSpec != null) {
            specText.setText(defaultSpec.getSpecifications());
        }
        // The cart count and the detail request run independently; each result is handled on the
        // main thread.
        loadData();

        localReceiver = new SubmitOrderBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBMIT_SUCCESS");
        registerReceiver(localReceiver, filter);

        loadDetail(productCenter.getId());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localReceiver);
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        this.backward();
    }

    /**
     * An error message in the body wins and is shown as a toast; otherwise the introduction HTML
     * is rendered into goodsContent, after RichText has its cache directory. Network errors show
     * the generic service message.
     */
    private void loadDetail(String productId) {
        Engine.getRxJavaApi().
                getProductDetail(productId).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    if (response != null && response.body() != null && response.body().getErrMsg() != null) {
                        HUDUtil.show(response.body().getErrMsg());
                    } else {
                        detailResponse = response.body();
                        if (detailResponse.getProduct() != null && !StringUtils.isEmpty(detailResponse.getProduct().getIntroduce())) {
                            RichText.initCacheDir(this);
                            RichText.fromHtml(detailResponse.getProduct().getIntroduce()).into(goodsContent);
                        }
                    }
                }, th -> {
                    HUDUtil.show(R.string.service_exception);
                });
    }

    /**
     * Fills the banner from the spec's photos, with autoplay only for two or more, so a single
     * photo stays still.
     */
    private void loadBanndrData(BGABanner banner, List<ProductPhotoDto> productPhotos) {
        banner.setAutoPlayAble(productPhotos.size() > 1);
        List<String> imgs = new ArrayList<>();
        List<String> remarks = new ArrayList<>();
        for (int i = 0; i < productPhotos.size(); i++) {
            imgs.add(productPhotos.get(i).getPhoto());
            // A null remark becomes "", so both lists keep the same length and position i in one
            // matches position i in the other.
            String remark = "";
            if (productPhotos.get(i).getRemark() != null) {
                remark = productPhotos.get(i).getRemark();
            }
            remarks.add(remark);
        }
        // The adapter is set before the data so fillBannerItem draws each item as the banner binds
        // it.
        banner.setAdapter(this);
        banner.setData(imgs, remarks);
    }


    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        Glide
                .with(itemView.getContext())
                .load(model)
                .apply(new RequestOptions()
                        .placeholder(null)
                        .error(null)
                        .dontAnimate()
                        .fitCenter())
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {}

    /**
     * The spec label and the add button open the same sheet, which needs a spec with its price
     * row.
     */
    @OnClick({R.id.spec_text, R.id.add_to_shopping_cart})
    public void showSpecAction() {
        if (defaultSpec != null && defaultSpec.getProductAgentLevel() != null) {
            Dialog();
        }
    }

    /**
     * Opens the cart screen; the count here is refreshed only by loadData.
     */
    @OnClick(R.id.shoppingCart)
    public void shoppingCartAction() {
        forward(new Intent(this, ShoppingCartActivity.class));
    }

    /**
     * Builds a new bottom sheet each time it is called, using the caller's check that defaultSpec
     * and its price row are present.
     */
    public void Dialog() {

        dialog = new CustomDialog(this, R.style.Dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        //获取屏幕信息
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;//让dialog宽度与屏幕宽度一样
        // Width matches the screen and height is 70% of the display, so a 2000 px tall display
        // gives 1400 px; the params are set after show().
        attributes.height = (int) (defaultDisplay.getHeight() * 0.7);
        window.setAttributes(attributes);
        ListView dialog_listView = dialog.findViewById(R.id.dialog_listView);
        LinearLayout dialog_confirm_ll = dialog.findViewById(R.id.dialog_confirm_ll);
        RelativeLayout custom_dialog_close = dialog.findViewById(R.id.custom_dialog_close);
        dialog_img = dialog.findViewById(R.id.dialog_img);
        dialog_goods_price = dialog.findViewById(R.id.dialog_goods_price);
        boxsName = dialog.findViewById(R.id.boxsName);
        boxName = dialog.findViewById(R.id.boxName);
        numName = dialog.findViewById(R.id.numName);
        boxsET = dialog.findViewById(R.id.boxsET);
        boxET = dialog.findViewById(R.id.boxET);
        numET = dialog.findViewById(R.id.numET);
        min_take_order = dialog.findViewById(R.id.min_take_order);
        stock = dialog.findViewById(R.id.stock);

        // Same truncation as the page price, for example 12.9 shows as "12".
        dialog_goods_price.setText(Integer.toString(defaultSpec.getProductAgentLevel().getGoodsMinprice().intValue()));
        // Type 1 shows stock and minimum order in the single unit and hides the boxs and box
        // inputs, leaving only num. Type 2 hides only the box input. Type 3 keeps all three. With
        // boxs 5, boxs name "case", num 3 and unit "pc", type 2 shows stock "5case3pc".
        if (productCenter.getProductSpecification() == 1) {
            stock.setText(Long.toString(defaultSpec.getNum()) + defaultSpec.getProductAgentLevel().getProductUnit());
            min_take_order.setText(Integer.toString(defaultSpec.getProductAgentLevel().getGoodsNum()) + defaultSpec.getProductAgentLevel().getProductUnit());
            boxsET.setVisibility(View.GONE);
            boxET.setVisibility(View.GONE);
            boxsName.setVisibility(View.GONE);
            boxName.setVisibility(View.GONE);
        } else if (productCenter.getProductSpecification() == 2) {
            // Stock takes its last unit from the product while the minimum order takes it from the
            // price row.
            stock.setText(Long.toString(defaultSpec.getBoxs()) + defaultSpec.getProductAgentLevel().getBoxsName() + Long.toString(defaultSpec.getNum()) + productCenter.getProductUnit());
            min_take_order.setText(Integer.toString(defaultSpec.getProductAgentLevel().getGoodsBoxs()) + defaultSpec.getProductAgentLevel().getBoxsName() + Integer.toString(defaultSpec.getProductAgentLevel().getGoodsNum()) + defaultSpec.getProductAgentLevel().getProductUnit());
            boxET.setVisibility(View.GONE);
            boxName.setVisibility(View.GONE);
        } else if (productCenter.getProductSpecification() == 3) {
            stock.setText(Long.toString(defaultSpec.getBoxs()) + productCenter.getBoxsName() + Long.toString(defaultSpec.getBox()) + productCenter.getBoxName() + Long.toString(defaultSpec.getNum()) + productCenter.getProductUnit());
            min_take_order.setText(defaultSpec.getProductAgentLevel().getGoodsBoxs() + defaultSpec.getProductAgentLevel().getBoxsName() + defaultSpec.getProductAgentLevel().getGoodsBox() + defaultSpec.getProductAgentLevel().getBoxName() + defaultSpec.getProductAgentLevel().getGoodsNum() + defaultSpec.getProductAgentLevel().getProductUnit());
        }

        // The spec list passes through DateInfo, is turned to text with String.valueOf, and is
        // parsed by Gson into the DateModle the list adapter shows.
        dateModle = new Gson().fromJson(String.valueOf(new DateInfo().DateInfo(productCenter.getProductSpecifications())), DateModle.class);

        // Both collections are rebuilt here, so a reopened sheet starts again from the default
        // spec and not from the last choice.
        jArray = new JSONArray();
        arrayList = new ArrayList();
        JSONObject choice;
        try {
            choice = new JSONObject();
            choice.put("type", "规格");
            choice.put("type_name", defaultSpec.getSpecifications());
            choice.put("type_id", defaultSpec.getId());
            jArray.put(choice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String img = productCenter.getPhoto();
        Glide.with(getApplicationContext()).load(img).into(dialog_img);
        // For a SWITCH_PAGE message it reads type, type_name and type_id from the message bundle
        // and overwrites the name and id of the entry whose type matches. It also sets the page's
        // spec label to the new name. Types with no entry are ignored.
        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String type;
                String type_name;
                String type_id;
                switch (msg.what) {
                    case SWITCH_PAGE:
                        type = msg.getData().getString("type");
                        type_name = msg.getData().getString("type_name");
                        type_id = msg.getData().getString("type_id");

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject entry = null;
                            try {
                                entry = jArray.getJSONObject(i);
                                if (entry.get("type").equals(type)) {
                                    entry.put("type_name", type_name);
                                    entry.put("type_id", type_id);
                                    specText.setText(type_name);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        };
        // The adapter gets the handler, which is the only path by which a choice in the list
        // reaches jArray.
        comListviewAdapter = new ComListviewAdapter(dateModle, getApplicationContext(), mhandler);
        dialog_listView.setAdapter(comListviewAdapter);
        custom_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_confirm_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of the three inputs must hold text other than "" or "0". Boxs "",
                // box "0" and num "2" passes; all empty or "0" shows the prompt instead.
                if ((!boxsET.getText().toString().equals("0") && !boxsET.getText().toString().equals("")) || (!boxET.getText().toString().equals("0") && !boxET.getText().toString().equals("")) || (!numET.getText().toString().equals("0") && !numET.getText().toString().equals(""))) {
                    String specificationsId = null;
                    try {
                        // Any failure here, such as a missing entry or a type_id that is not a
                        // String, is swallowed and the request carries a null specification id.
                        specificationsId = (String) jArray.getJSONObject(0).get("type_id");
                    } catch (Exception e) {
                    }

                    Map<String, String> map = new HashMap<>();
                    map.put("box", boxET.getText().toString().trim());
                    map.put("boxs", boxsET.getText().toString().trim());
                    map.put("num", numET.getText().toString().trim());
                    map.put("productId", productCenter.getId());
                    map.put("specificationsId", specificationsId);
                    // The map is sent as a JSON body of strings, with the three quantities trimmed
                    // but not converted to numbers.
                    String json = new Gson().toJson(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                    // The loading dialog is dismissed in both the success and the error callback.
                    GoodsDetailActivity.this.showLoadingDialog(R.string.processing);
                    Engine.getRxJavaApi().
                            changeShoppingCart(body).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(response -> {
                                // A body error message is shown first, then a failed HTTP status;
                                // only a clean success toasts, refreshes the cart count and closes
                                // the sheet.
                                if (response != null && response.body() != null && response.body().getErrMsg() != null) {
                                    HUDUtil.show(response.body().getErrMsg());
                                } else if (!response.isSuccessful()) {
                                    HUDUtil.show(R.string.service_exception);
                                } else {
                                    HUDUtil.show("添加成功");
                                    loadData();
                                    dialog.dismiss();
                                }
                                GoodsDetailActivity.this.dismissLoadingDialog();
                            }, th -> {
                                GoodsDetailActivity.this.dismissLoadingDialog();
                                HUDUtil.show(R.string.service_exception);
                            });
                } else {
                    HUDUtil.show("请输入拿货量");
                }
            }
        });
    }

    /**
     * Asks for the first 100 cart lines and shows how many lines came back, not the summed
     * quantities. Three lines show "3"; none hide the badge. A null body keeps the previous
     * response, and request errors change nothing.
     */
    private void loadData() {
        Engine.getRxJavaApi().
                queryShoppingCart(1, 100).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    if (response != null && response.body() != null) {
                        shoppingCartResponse = response.body();
                    }
                    if (shoppingCartResponse != null && shoppingCartResponse.getList() != null && shoppingCartResponse.getList().size() > 0) {
                        shoppingCartQty.setText(Integer.toString(shoppingCartResponse.getList().size()));
                        shoppingCartQty.setVisibility(View.VISIBLE);
                    } else {
                        shoppingCartQty.setText("0");
                        shoppingCartQty.setVisibility(View.GONE);
                    }
                }, th -> {
                });
    }
}
