/*
 * Edits an existing sender address or creates a new one. processLogic reads an optional
 * SenderAddressDto from the intent; when one is present it fills the form and shows the delete
 * row, otherwise it starts from a blank DTO. initView prepares a one-level area-code picker and
 * starts an asynchronous province/city dictionary load, which fills two parallel lists and builds
 * a two-level picker. Picker callbacks record the chosen indices, validateData copies the form
 * into mAddress, and saveAction posts that DTO as JSON. Save and delete both set RESULT_OK and
 * close the screen only when the server reply carries no error.
 */
package com.jalmelio.modules.orders.ui.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.base.DictDto;
import com.jalmelio.dto.order.SenderAddressDto;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class EditDeliverAddressActivity extends MvcActivity {

    /**
     * Intent extra key under which the caller passes a serializable SenderAddressDto to edit;
     * without it the screen opens for a new address.
     */
    public static final String ADDRESS_KEY = "address";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.receiver)
    EditText receiver;
    @BindView(R.id.country_code_tv)
    TextView countryCodeTV;
    @BindView(R.id.phone_no)
    EditText phoneNo;
    @BindView(R.id.province_city)
    TextView provinceCity;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.post_code)
    EditText postCode;
    @BindView(R.id.default_check_box)
    CheckBox defaultCheckBox;
    @BindView(R.id.delete_layout)
    LinearLayout deleteLayout;

    /**
     * 区号
     */
    ArrayList<String> phoneAreaArray = new ArrayList<String>() {
        {
            add("中国(+86)");
            add("香港(+852)");
            add("澳门(+853)");
            add("台湾(+886)");
            add("其他");
        }
    };
    /**
     * Codes parallel to phoneAreaArray: the same index gives the label shown and the value saved,
     * e.g. index 1 shows the +852 label and saves "+852", and the last entry holds only "+" for
     * other areas.
     */
    ArrayList<String> phoneAreaValArray = new ArrayList<String>() {
        {
            add("+86");
            add("+852");
            add("+853");
            add("+886");
            add("+");
        }
    };
    private OptionsPickerView phoneAreaPickerView;
    /**
     * Index into both phone-area lists; it is -1 when a stored code is not found in
     * phoneAreaValArray, and validateData rejects that until a new pick is made.
     */
    private int phoneAreaValIdx;

    private ArrayList<String> provinceArray = new ArrayList<>();
    /**
     * cityArray.get(i) holds the city names of provinceArray.get(i); loadProvinceCity fills both
     * in the same order, and both stay empty until the dictionary arrives.
     */
    private ArrayList<ArrayList<String>> cityArray = new ArrayList<>();

    /**
     * Stays null until the dictionary loads successfully, which is why provinceCityAction checks
     * it.
     */
    private OptionsPickerView provinceCityPickerView;

    /**
     * -1 means no province or city chosen yet; only a confirmed picker selection or a name match
     * during loading sets them.
     */
    private int provinceIdx;
    private int cityIdx;

    /**
     * Address being edited; after processLogic it is not null, and validateData writes the form
     * into it just before saving.
     */
    SenderAddressDto mAddress;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("编辑发货地址");

        // Starts at the first area code; initData may replace this with the stored code's index.
        phoneAreaValIdx = 0;
        initPhoneAreaPicker();

        // Reset before loading so a failed or unmatched dictionary load leaves the region
        // unselected, which blocks saving.
        provinceIdx = -1;
        cityIdx = -1;
        loadProvinceCity();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A present extra means editing an existing address, which can also be deleted; otherwise
        // a blank DTO is used so later setters have a target.
        mAddress = (SenderAddressDto)this.getIntent().getSerializableExtra(ADDRESS_KEY);
        if (mAddress != null) {
            initData();
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            mAddress = new SenderAddressDto();
            deleteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_deliver_address;
    }

    /**
     * 返回事件
     */
    @OnClick(R.id.img_back)
    public void backAction() {
        this.backward();
    }

    private void initData() {
        receiver.setText(mAddress.getName());
        countryCodeTV.setText(mAddress.getCountryAreaCode());
        // indexOf gives -1 for a code not in phoneAreaValArray, e.g. a stored "+44". The raw code
        // is still shown in the text view, whereas a picker choice shows the label instead.
        phoneAreaValIdx = phoneAreaValArray.indexOf(mAddress.getCountryAreaCode());
        phoneNo.setText(mAddress.getPhone());
        // Province and city indices are not set here; loadProvinceCity finds them by name when the
        // dictionary arrives.
        provinceCity.setText(mAddress.getProvince() + " " + mAddress.getCity());

        address.setText(mAddress.getAddress());
        postCode.setText(mAddress.getPostcode());
        defaultCheckBox.setChecked(mAddress.getDefaulted());
    }

    @OnClick(R.id.save_btn)
    public void saveAction() {
        // validateData has already copied the trimmed form into mAddress, so the request is built
        // from the DTO rather than from the views.
        if (validateData()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", mAddress.getId());
            params.put("name", mAddress.getName());
            params.put("phone", mAddress.getPhone());
            params.put("province", mAddress.getProvince());
            params.put("city", mAddress.getCity());
            params.put("address", mAddress.getAddress());
            params.put("countryAreaCode", mAddress.getCountryAreaCode());
            params.put("postcode", mAddress.getPostcode());

            // The flag is sent as the string "true" or "false" because the map holds only strings.
            if (mAddress.getDefaulted()) {
                params.put("defaulted", "true");
            } else {
                params.put("defaulted", "false");
            }
            // 将Map转换为json数据作为请求发送
            String json = new Gson().toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

            Engine.getRxJavaApi().saveSenderAddress(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                dismissLoadingDialog();
                                // A non-empty errMsg means the server rejected the save, and an
                                // HTTP error that it failed. An empty body is success.
                                if (response != null && response.body() != null
                                        && !StringUtils.isEmpty(response.body().getErrMsg())) {
                                    HUDUtil.show(response.body().getErrMsg());
                                    return;
                                }
                                if (!response.isSuccessful()) {
                                    HUDUtil.show(R.string.service_exception);
                                    return;
                                }
                                HUDUtil.show("保存成功");
                                // The result is set before backward so the calling screen receives
                                // RESULT_OK.
                                setResult(Activity.RESULT_OK);
                                backward();
                            },
                            e -> {
                                // Network or conversion errors land here, and the screen stays
                                // open so the user can try again.
                                HUDUtil.show(R.string.service_exception);
                            });


        }
    }

    @OnCheckedChanged(R.id.default_check_box)
    public void defaultAction() {
        // Keeps mAddress's flag in step with the box on each toggle; validateData copies it again
        // before saving.
        mAddress.setDefaulted(defaultCheckBox.isChecked());
    }

    @OnClick(R.id.delete_layout)
    public void deleteAction() {

        // Deletion happens only after the user confirms; the negative button does nothing beyond
        // closing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认删除该地址?")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the id of the address passed in, since the delete row is visible
                        // only when one was.
                        Engine.getRxJavaApi().deleteSenderAddress(mAddress.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                            // An HTTP error or a non-empty errMsg is shown and
                                            // leaves the screen open; anything else is success.
                                            if (!response.isSuccessful()) {
                                                HUDUtil.show(R.string.service_exception);
                                            } else if (response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())) {
                                                HUDUtil.show(response.body().getErrMsg());
                                            } else {
                                                setResult(Activity.RESULT_OK);
                                                HUDUtil.show("删除成功");
                                                backward();
                                            }
                                        },
                                        e -> {
                                            HUDUtil.show(R.string.service_exception);
                                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @OnClick(R.id.country_code_tv)
    public void countrCodeAction() {
        // Tapping the area code toggles the picker open or closed.
        if (phoneAreaPickerView.isShowing()) {
            phoneAreaPickerView.dismiss();
        } else {
            phoneAreaPickerView.show();
        }
    }

    @OnClick(R.id.province_city)
    public void provinceCityAction() {
        // The picker is null when the dictionary load failed or returned an error, so the user is
        // told to reopen the screen.
        if (provinceCityPickerView != null) {
            if (provinceCityPickerView.isShowing()) {
                provinceCityPickerView.dismiss();
            } else {
                provinceCityPickerView.show();
            }
        } else {
            HUDUtil.show("初始化数据错误，请重新进入");
        }
    }

    /**
     * Checks the fields in screen order and stops at the first problem, showing its message;
     * mAddress is changed only when every check passes. Text is trimmed before checking, so input
     * of only spaces counts as empty.
     */
    private boolean validateData() {

        if (StringUtils.isEmpty(receiver.getText().toString().trim())) {
            HUDUtil.show("请输入收货人");
            return false;
        }

        if (phoneAreaValIdx == -1) {
            HUDUtil.show("请选择手机区号");
            return false;
        }

        if (StringUtils.isEmpty(phoneNo.getText().toString().trim())) {
            HUDUtil.show("请输入手机号码");
            return false;
        }

        // Both indices must be set; e.g. a new address whose region picker was never confirmed
        // still has -1 here.
        if (provinceIdx == -1 || cityIdx == -1) {
            HUDUtil.show("请选择所在地区");
            return false;
        }

        if (StringUtils.isEmpty(address.getText().toString().trim())) {
            HUDUtil.show("请输入详细地址");
            return false;
        }

        if (StringUtils.isEmpty(postCode.getText().toString().trim())) {
            HUDUtil.show("请输入邮政编码");
            return false;
        }

        mAddress.setName(receiver.getText().toString().trim());
        // Names are looked up by index, so this relies on provinceArray and cityArray being
        // aligned: with provinceIdx 2 and cityIdx 0, the city is the first entry of
        // cityArray.get(2).
        mAddress.setProvince(provinceArray.get(provinceIdx));
        mAddress.setCity(cityArray.get(provinceIdx).get(cityIdx));
        mAddress.setCountryAreaCode(phoneAreaValArray.get(phoneAreaValIdx));
        mAddress.setPhone(phoneNo.getText().toString().trim());
        mAddress.setAddress(address.getText().toString().trim());
        mAddress.setPostcode(postCode.getText().toString().trim());
        mAddress.setDefaulted(defaultCheckBox.isChecked());

        return true;
    }

    private void initPhoneAreaPicker() {
        // Single-level picker: only options1 is meaningful, and it indexes both phone-area lists.
        phoneAreaPickerView = new OptionsPickerBuilder(EditDeliverAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                phoneAreaValIdx = options1;
                // Shows the label from phoneAreaArray, while phoneAreaValArray at the same index
                // supplies the code that is saved.
                countryCodeTV.setText(phoneAreaArray.get(phoneAreaValIdx));
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();
        phoneAreaPickerView.setPicker(phoneAreaArray);//一级选择器
        // Positions the wheel at phoneAreaValIdx, which is 0 when this runs from initView.
        phoneAreaPickerView.setSelectOptions(phoneAreaValIdx);
    }

    /**
     * Loads the province_city dictionary, where each province entry's children are its cities. On
     * success it fills provinceArray and cityArray in matching order, sets the fields provinceIdx
     * and cityIdx by matching the stored address by name, and builds the picker. An error message
     * in the body, or a failed call, leaves the picker null.
     */
    private void loadProvinceCity() {

        showLoadingDialog(R.string.loading);
        Engine.getRxJavaApi().getDictData("province_city")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            dismissLoadingDialog();
                            if (response != null && response.body() != null) {
                                if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                                    HUDUtil.show(response.body().getErrMsg());
                                } else {

                                    // These local counters shadow the fields: here they count
                                    // positions, while this.provinceIdx and this.cityIdx receive a
                                    // match. E.g. a stored province at position 3 sets
                                    // this.provinceIdx to 3, and its matching city at position 5
                                    // sets this.cityIdx to 5.
                                    int provinceIdx = 0;
                                    for (DictDto provinceDir : response.body().getDicts()) {

                                        provinceArray.add(provinceDir.getName());
                                        // mAddress is read when the response arrives on the main
                                        // thread, so the match depends on processLogic having set
                                        // it by then.
                                        if (mAddress != null && mAddress.getProvince() != null && mAddress.getProvince()
                                                .equals(provinceDir.getName())) {
                                            this.provinceIdx = provinceIdx;
                                        }

                                        ArrayList<String> cityNameArray = new ArrayList<String>();
                                        int cityIdx = 0;
                                        for (DictDto cityDir : provinceDir.getChildren()) {
                                            cityNameArray.add(cityDir.getName());
                                            // Only the stored province's cities are matched.
                                            if (this.provinceIdx == provinceIdx && mAddress != null && mAddress.getCity() != null && mAddress.getCity()
                                                    .equals(cityDir.getName())) {
                                                this.cityIdx = cityIdx;
                                            }
                                            cityIdx++;
                                        }

                                        cityArray.add(cityNameArray);
                                        // Shows the stored province and city even if no name
                                        // matched the dictionary; in that case the indices stay -1
                                        // and saving asks for a region.
                                        if (mAddress != null && mAddress.getProvince() != null && mAddress.getCity() != null) {
                                            provinceCity.setText(mAddress.getProvince() + " " + mAddress.getCity());
                                        }
                                        provinceIdx++;
                                    }
                                    // Built only after both lists are complete, since setPicker
                                    // takes them as its data.
                                    initProvinceCityPicker();
                                }
                            }
                        },

                        e -> {
                            dismissLoadingDialog();
                            HUDUtil.show(R.string.service_exception);
                        });
    }

    /**
     * Two-level picker whose second wheel shows cityArray.get(i) for the chosen province i.
     */
    private void initProvinceCityPicker() {

        //条件选择器初始化
        provinceCityPickerView = new OptionsPickerBuilder(EditDeliverAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceIdx = options1;
                cityIdx = option2;
                provinceCity.setText(provinceArray.get(options1) + " " + cityArray.get(provinceIdx)
                        .get(cityIdx));
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).isRestoreItem(true).build();
        //一级选择器、二级选择器
        provinceCityPickerView.setPicker(provinceArray, cityArray);
        // The wheels start at the first province and city even when editing, and this call does
        // not set provinceIdx or cityIdx.
        provinceCityPickerView.setSelectOptions(0, 0);
    }
}
