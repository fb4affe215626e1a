/*
 * Lets the user change the stock of one local-warehouse product. processLogic reads the product id
 * from the WAREHOUSE_PRODUCT_ID_KEY extra and calls loadDetail. loadDetail fetches the detail,
 * keeps it in wareHouseProductDetail and calls initData to fill the views. initData and saveAction
 * both branch on productSpecification (1, 2 or 3), which decides which of the boxs, box and unit
 * quantity inputs are shown and which must be filled. saveAction checks the inputs, posts them as
 * JSON and, when the call succeeds, returns RESULT_OK to the caller.
 */
package com.jalmelio.modules.warehouse.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.warehouse.WareHouseProductDetailResponse;
import com.jalmelio.dto.warehouse.WarehouseProductSpecificationsDto;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class EditWarehouseActivity extends MvcActivity {

    /**
     * Key of the string extra holding the product id. The starting intent has to carry it, because
     * processLogic passes the value to loadDetail without checking it.
     */
    public static final String WAREHOUSE_PRODUCT_ID_KEY = "WAREHOUSE_PRODUCT_ID_KEY";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.goods_img_view)
    ImageView goodsImgView;
    @BindView(R.id.security_img_view)
    ImageView securityImgView;
    @BindView(R.id.boxsET)
    EditText boxsET;
    @BindView(R.id.boxET)
    EditText boxET;
    @BindView(R.id.unitET)
    EditText unitET;
    @BindView(R.id.boxsName)
    TextView boxsName;
    @BindView(R.id.boxName)
    TextView boxName;
    @BindView(R.id.unitTV)
    TextView unitTV;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsCategory)
    TextView goodsCategory;
    @BindView(R.id.goodsBrand)
    TextView goodsBrand;
    @BindView(R.id.freeStock)
    TextView freeStock;
    @BindView(R.id.availableStock)
    TextView availableStock;
    @BindView(R.id.totalStock)
    TextView totalStock;
    @BindView(R.id.spec)
    TextView spec;
    /**
     * Holds the loaded detail and stays null until loadDetail succeeds. saveAction reads it to
     * build the request.
     */
    private WareHouseProductDetailResponse wareHouseProductDetail;


    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("本地仓");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadDetail(getIntent().getStringExtra(WAREHOUSE_PRODUCT_ID_KEY));
    }

    private void loadDetail(String id) {
        // Results are observed on the main thread because initData writes to views. Both the
        // success path and the error path dismiss the loading dialog first.
        showLoadingDialog(R.string.loading);
        Engine.getRxJavaApi().warehouseQueryDetail(id).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            this.dismissLoadingDialog();
            // The body is stored as it is, and initData reads getDetail() from it straight away. A
            // successful response therefore has to carry a detail.
            this.wareHouseProductDetail = res.body();

            initData();

        }, e -> {
            this.dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
        });
    }

    private void initData() {
        // The badge is hidden first and shown only when the anti-fake flag is true, so the
        // layout's own visibility never decides it.
        securityImgView.setVisibility(View.GONE);
        if (wareHouseProductDetail.getDetail().getAntiFake()) {
            securityImgView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(wareHouseProductDetail.getDetail().getPhoto())) {
            Glide.with(this).load(wareHouseProductDetail.getDetail().getPhoto()).into(goodsImgView);
        }
        goodsName.setText(wareHouseProductDetail.getDetail().getName());
        goodsCategory.setText("分类:"+wareHouseProductDetail.getDetail().getTypeName());
        goodsBrand.setText("品牌" + wareHouseProductDetail.getDetail().getBrandName());

        // Stock texts are built by plain string concatenation of counts and unit names. For
        // specification 1, num 12 with unit "U" gives "12U", and a null freeze count shows as
        // "0U". In every branch, available and total stock show the same text.
        if (wareHouseProductDetail.getDetail().getProductSpecification() == 1) {
            String freeStockString = wareHouseProductDetail.getDetail().getFreezeNum() == null ? "0" : wareHouseProductDetail.getDetail().getFreezeNum().toString();
            freeStock.setText(freeStockString + wareHouseProductDetail.getDetail().getProductUnit());
            availableStock.setText(wareHouseProductDetail.getDetail().getNum() + wareHouseProductDetail.getDetail().getProductUnit());
            totalStock.setText(wareHouseProductDetail.getDetail().getNum() + wareHouseProductDetail.getDetail().getProductUnit());
            // Only the unit input and its label stay visible for specification 1.
            boxsET.setVisibility(View.GONE);
            boxET.setVisibility(View.GONE);
            boxsName.setVisibility(View.GONE);
            boxName.setVisibility(View.GONE);
            unitTV.setText(wareHouseProductDetail.getDetail().getProductUnit());
        } else if (wareHouseProductDetail.getDetail().getProductSpecification() == 2) {
            // For specification 2, the freeze text joins a boxs part and a unit part. For example,
            // freezeBoxs 3 and freezeNum null, with boxsName "B" and unit "U", give "3B0U".
            String freeBoxsString = wareHouseProductDetail.getDetail().getFreezeBoxs() == null ? "0" : wareHouseProductDetail.getDetail().getFreezeBoxs().toString();
            String freeNumString = wareHouseProductDetail.getDetail().getFreezeNum() == null ? "0" : wareHouseProductDetail.getDetail().getFreezeNum().toString();
            freeStock.setText(freeBoxsString + wareHouseProductDetail.getDetail().getBoxsName() + freeNumString + wareHouseProductDetail.getDetail().getProductUnit());
            availableStock.setText(wareHouseProductDetail.getDetail().getBoxs() + wareHouseProductDetail.getDetail().getBoxsName()+wareHouseProductDetail.getDetail().getNum()+wareHouseProductDetail.getDetail().getProductUnit());
            totalStock.setText(wareHouseProductDetail.getDetail().getBoxs() + wareHouseProductDetail.getDetail().getBoxsName()+wareHouseProductDetail.getDetail().getNum()+wareHouseProductDetail.getDetail().getProductUnit());
            // The box input is hidden here, and the boxs and unit inputs stay visible.
            boxET.setVisibility(View.GONE);
            boxName.setVisibility(View.GONE);
            boxsName.setText(wareHouseProductDetail.getDetail().getBoxsName());
            unitTV.setText(wareHouseProductDetail.getDetail().getProductUnit());
        } else if (wareHouseProductDetail.getDetail().getProductSpecification() == 3) {
            // Specification 3 keeps all three inputs and builds three-part texts. For example,
            // boxs 1, box 2 and num 5, with names "B", "C" and "U", give "1B2C5U". Any other
            // specification value leaves the stock texts and inputs as the layout sets them.
            String freeBoxsString = wareHouseProductDetail.getDetail().getFreezeBoxs() == null ? "0" : wareHouseProductDetail.getDetail().getFreezeBoxs().toString();
            String freeBoxString = wareHouseProductDetail.getDetail().getFreezeBox() == null ? "0" : wareHouseProductDetail.getDetail().getFreezeBox().toString();
            String freeNumString = wareHouseProductDetail.getDetail().getFreezeNum() == null ? "0" : wareHouseProductDetail.getDetail().getFreezeNum().toString();
            freeStock.setText(freeBoxsString + wareHouseProductDetail.getDetail().getBoxsName() + freeBoxString + wareHouseProductDetail.getDetail().getBoxName() + freeNumString + wareHouseProductDetail.getDetail().getProductUnit());
            availableStock.setText(wareHouseProductDetail.getDetail().getBoxs() + wareHouseProductDetail.getDetail().getBoxsName() + wareHouseProductDetail.getDetail().getBox() + wareHouseProductDetail.getDetail().getBoxName()+ wareHouseProductDetail.getDetail().getNum()+wareHouseProductDetail.getDetail().getProductUnit());
            totalStock.setText(wareHouseProductDetail.getDetail().getBoxs() + wareHouseProductDetail.getDetail().getBoxsName() + wareHouseProductDetail.getDetail().getBox() + wareHouseProductDetail.getDetail().getBoxName()+wareHouseProductDetail.getDetail().getNum()+wareHouseProductDetail.getDetail().getProductUnit());
            boxsName.setText(wareHouseProductDetail.getDetail().getBoxsName());
            boxName.setText(wareHouseProductDetail.getDetail().getBoxName());
            unitTV.setText(wareHouseProductDetail.getDetail().getProductUnit());
        }

        // The first spec flagged as default wins. If none is flagged, the spec view keeps its
        // layout text.
        WarehouseProductSpecificationsDto warehouseProductSpecificationsDto=null;
        for (int i = 0; i < wareHouseProductDetail.getDetail().getSpecificationsInfo().size(); i++) {
            WarehouseProductSpecificationsDto specification=wareHouseProductDetail.getDetail().getSpecificationsInfo().get(i);
            if(specification.getDefaulted()){
                warehouseProductSpecificationsDto = specification;
                break;
            }

        }

        if(warehouseProductSpecificationsDto!=null){
            spec.setText(warehouseProductSpecificationsDto.getSpecifications());
        }
    }

    @OnClick(R.id.saveBtn)
    public void saveAction() {
        // Nothing to save while the detail is loading or after it failed to load.
        if (wareHouseProductDetail == null || wareHouseProductDetail.getDetail() == null) {
            HUDUtil.show("初始化数据错误，请重新进入");
            return;
        }
        // An input counts as empty only when its text is exactly "" or "0", so any other text,
        // such as "00", passes. Specification 1 needs the unit count.
        if (wareHouseProductDetail.getDetail().getProductSpecification() == 1) {
            if (unitET.getText().toString().equals("") || unitET.getText().toString().equals("0")) {
                HUDUtil.show("请输入数量");
                return;
            }
        } else if (wareHouseProductDetail.getDetail().getProductSpecification() == 2) {
            // Specification 2 rejects the save only when both the boxs and the unit inputs are
            // empty, so one filled input is enough. For example, boxs "2" with unit "" passes.
            if ((boxsET.getText().toString().equals("") || boxsET.getText().toString().equals("0")) &&
                    (unitET.getText().toString().equals("") || unitET.getText().toString().equals("0"))) {
                HUDUtil.show("请输入数量");
                return;
            }
        } else if (wareHouseProductDetail.getDetail().getProductSpecification() == 3) {
            // Specification 3 needs at least one of the three inputs filled. Any other
            // specification value skips the check entirely.
            if ((boxsET.getText().toString().equals("") || boxsET.getText().toString().equals("0")) &&
                    (boxET.getText().toString().equals("") || boxET.getText().toString().equals("0")) &&
                    (unitET.getText().toString().equals("") || unitET.getText().toString().equals("0"))) {
                HUDUtil.show("请输入数量");
                return;
            }
        }
        // Same first-defaulted rule as initData, so the submitted specificationsId matches the
        // spec shown. With none flagged, no specificationsId is sent.
        WarehouseProductSpecificationsDto warehouseProductSpecificationsDto=null;
        for (int i = 0; i < wareHouseProductDetail.getDetail().getSpecificationsInfo().size(); i++) {
            WarehouseProductSpecificationsDto specification=wareHouseProductDetail.getDetail().getSpecificationsInfo().get(i);
            if(specification.getDefaulted()){
                warehouseProductSpecificationsDto = specification;
                break;
            }
        }
        // Every quantity is sent as the raw text of its input. This includes inputs that initData
        // hid, which still submit whatever text they hold. inType is always "2".
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", wareHouseProductDetail.getDetail().getId());
        map.put("box", boxET.getText().toString());
        map.put("boxs", boxsET.getText().toString());
        map.put("inType", "2");
        map.put("num", unitET.getText().toString());
        map.put("specificationsId", warehouseProductSpecificationsDto == null ? null : warehouseProductSpecificationsDto.getId());

        String data = new Gson().toJson(map);
        // The map is sent as a JSON body with an explicit UTF-8 content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);

        // The processing dialog stays up until one of the two callbacks dismisses it.
        this.showLoadingDialog(R.string.processing);
        Engine.getRxJavaApi().warehouseUpdateWarehouseStock(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    this.dismissLoadingDialog();
                    // A non-empty errMsg or an HTTP error counts as failure and keeps the screen
                    // open. An empty body is treated as success.
                    if (res != null && res.body() != null) {
                        if (!StringUtils.isEmpty(res.body().getErrMsg())) {
                            HUDUtil.show(res.body().getErrMsg());
                            return;
                        }
                    }
                    if (!res.isSuccessful()) {
                        HUDUtil.show(R.string.service_exception);
                        return;
                    }
                    HUDUtil.show("更新成功");
                    // RESULT_OK tells the starting screen that the stock changed before this
                    // screen closes.
                    this.setResult(RESULT_OK);
                    backward();

                }, e -> {
                    // A network or parsing error shows the same message as a non-successful HTTP
                    // status, and the screen stays open for another try.
                    this.dismissLoadingDialog();
                    HUDUtil.show(R.string.service_exception);
                });
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_warehouse;
    }
}
