/*
 * Lets the user create or edit one receiving address and then save or delete it through the remote
 * API. The intent extra under ADDRESS_KEY chooses the mode: with an address the form is prefilled
 * and the delete row shown, and without one a blank DTO is filled in. Two option pickers supply
 * the phone area code and a province/city pair, and the province list comes from a dictionary
 * request. Picker callbacks record the chosen positions in phoneAreaValIdx, provinceIdx and
 * cityIdx. Saving runs validateData, which copies the form into mAddress, then posts mAddress as
 * JSON; a successful save or delete sets RESULT_OK and leaves the screen.
 */
package com.jalmelio.modules.orders.ui.address;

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
import com.jalmelio.dto.product.ReceivingAddressDto;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class EditReceivingAddressActivity extends MvcActivity {
    /**
     * Intent extra key whose value must be a Serializable ReceivingAddressDto, read in
     * processLogic.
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
     * The address being edited. It is null until processLogic runs and is never null after it, so
     * the checkbox handler and validateData can write to it.
     */
    ReceivingAddressDto mAddress;

    private OptionsPickerView phoneAreaPickerView;
    /**
     * Position in phoneAreaValArray of the chosen area code, or -1 when the stored code is not one
     * of the listed values; -1 blocks saving until a code is picked.
     */
    private int phoneAreaValIdx;
    /**
     * Picker labels. Entry i must stay aligned with entry i of phoneAreaValArray, because one
     * picked position indexes both lists: for example position 1 shows the Hong Kong label and
     * saves +852.
     */
    ArrayList<String> phoneAreaArray = new ArrayList<String>(){
        {
            add("中国(+86)");
            add("香港(+852)");
            add("澳门(+853)");
            add("台湾(+886)");
            add("其他");
        }
    };
    /**
     * Codes actually saved; the last entry, a bare plus sign, pairs with the final catch-all
     * label.
     */
    ArrayList<String> phoneAreaValArray = new ArrayList<String>(){
        {
            add("+86");
            add("+852");
            add("+853");
            add("+886");
            add("+");
        }
    };

    // 省
    private ArrayList<String> provinceArray = new ArrayList<>();
    // 市
    private ArrayList<ArrayList<String>> cityArray = new ArrayList<>();

    private OptionsPickerView provinceCityPickerView;
    /**
     * Picked province and city positions, -1 until chosen or matched from the stored address.
     * cityIdx indexes cityArray.get(provinceIdx), not a flat list of all cities.
     */
    private int provinceIdx;
    private int cityIdx;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_receiving_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);

        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("编辑收货地址");

        phoneAreaValIdx = 0;
        initPhoneAreaPicker();

        // Start with no region chosen; loadProvinceCity may replace these with the stored
        // address's positions.
        provinceIdx = -1;
        cityIdx = -1;
        loadProvinceCity();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing extra means create mode: a fresh DTO with no id, and the delete row hidden
        // because there is nothing yet to delete.
        mAddress = (ReceivingAddressDto)getIntent().getSerializableExtra(ADDRESS_KEY);
        if (mAddress != null) {
            initData();
            deleteLayout.setVisibility(View.VISIBLE);
        } else
        {
            mAddress = new ReceivingAddressDto();
            deleteLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_back) public void backAction() {
        backward();
    }

    /**
     * Fills the form from the stored address. The area-code label shows the raw code rather than
     * the picker label, and phoneAreaValIdx becomes -1 when that code is not in phoneAreaValArray.
     */
    private void initData()
    {
        receiver.setText(mAddress.getName());
        countryCodeTV.setText(mAddress.getCountryAreaCode());
        phoneAreaValIdx = phoneAreaValArray.indexOf(mAddress.getCountryAreaCode());
        phoneNo.setText(mAddress.getPhone());
        provinceCity.setText(mAddress.getProvince() + " " + mAddress.getCity());
        address.setText(mAddress.getAddress());
        postCode.setText(mAddress.getPostcode());
        defaultCheckBox.setChecked(mAddress.getDefaulted());
    }

    @OnClick(R.id.save_btn) public void saveAction()
    {
        if (validateData()) {
            // Builds the request from mAddress, which validateData has just refreshed from the
            // form; id is null for a new address. defaulted is sent as the text true or false, not
            // as a JSON boolean.
            Map<String, Object> data = new HashMap<>();
            data.put("id", mAddress.getId());
            data.put("name", mAddress.getName());
            data.put("phone", mAddress.getPhone());
            data.put("province", mAddress.getProvince());
            data.put("city", mAddress.getCity());
            data.put("address", mAddress.getAddress());
            data.put("countryAreaCode", mAddress.getCountryAreaCode());
            data.put("postcode", mAddress.getPostcode());
            if (mAddress.getDefaulted()) {
                data.put("defaulted", "true");
            } else {
                data.put("defaulted", "false");
            }
            Gson gson = new Gson();
            // Gson leaves null map values out by default, so a new address is sent without an id
            // field.
            String json = gson.toJson(data);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            Engine.getRxJavaApi().saveReceivingAddress(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        // A non-empty errMsg or an HTTP error counts as failure. An empty body falls
                        // through to the success branch.
                        if (response != null && response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else if (!response.isSuccessful()) {
                            HUDUtil.show(R.string.service_exception);
                        } else {
                            HUDUtil.show("保存成功");
                            setResult(RESULT_OK);
                            backward();
                        }
                    }, e -> {
                        HUDUtil.show(R.string.service_exception);
                    });
        }
    }

    /**
     * Keeps mAddress.defaulted in step with the box on every toggle; validateData copies the box
     * state again before saving.
     */
    @OnCheckedChanged(R.id.default_check_box) public void defaultAction()
    {
        mAddress.setDefaulted(defaultCheckBox.isChecked());
    }

    /**
     * Asks for confirmation and only then deletes by the id of mAddress. The row is visible only
     * in edit mode, so the id comes from the stored address.
     */
    @OnClick(R.id.delete_layout) public void deleteAction()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认删除该地址?")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Engine.getRxJavaApi().deleteReceivingAddress(mAddress.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    // An HTTP error or a non-empty errMsg is shown and leaves the
                                    // screen open; anything else is a successful deletion.
                                    if (!response.isSuccessful()) {
                                        HUDUtil.show(R.string.service_exception);
                                    } else if (response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())) {
                                        HUDUtil.show(response.body().getErrMsg());
                                    } else {
                                        setResult(RESULT_OK);
                                        HUDUtil.show("删除成功");
                                        backward();
                                    }
                        }, e -> HUDUtil.show(R.string.service_exception));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /**
                 * 取消操作
                 */
            }
        });
        builder.create().show();
    }

    /**
     * Toggles the area-code picker built in initView.
     */
    @OnClick(R.id.country_code_tv) public void countrCodeAction()
    {
        if (phoneAreaPickerView.isShowing()) {
            phoneAreaPickerView.dismiss();
        } else {
            phoneAreaPickerView.show();
        }
    }
    /**
     * The province/city picker exists only after the dictionary load has succeeded; until then a
     * click shows a prompt to reopen the screen.
     */
    @OnClick(R.id.province_city) public void provinceCityAction()
    {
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
     * Checks the fields in form order and stops at the first gap, showing its prompt and returning
     * false with mAddress untouched. Text fields count as empty after trimming, so a receiver made
     * only of spaces fails. Only when every check passes are the trimmed values and picker choices
     * copied into mAddress, so saveAction sends the current form.
     */
    private boolean validateData()
    {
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

        if (provinceIdx == -1 || cityIdx == -1) {
            HUDUtil.show("请选择所在地区");
            return false;
        }
        if(StringUtils.isEmpty(address.getText().toString().trim())) {
            HUDUtil.show("请输入详细地址");
            return false;
        }
        if(StringUtils.isEmpty(postCode.getText().toString().trim())) {
            HUDUtil.show("请输入邮政编码");
            return false;
        }
        mAddress.setName(receiver.getText().toString().trim());
        // provinceIdx and cityIdx index the lists filled by loadProvinceCity, and the -1 check
        // above keeps both of them in range here.
        mAddress.setProvince(provinceArray.get(provinceIdx));
        mAddress.setCity(cityArray.get(provinceIdx).get(cityIdx));
        // The saved area code comes from phoneAreaValIdx: the stored one's, or the one picked.
        mAddress.setCountryAreaCode(phoneAreaValArray.get(phoneAreaValIdx));
        mAddress.setPhone(phoneNo.getText().toString().trim());
        mAddress.setAddress(address.getText().toString().trim());
        mAddress.setPostcode(postCode.getText().toString().trim());
        mAddress.setDefaulted(defaultCheckBox.isChecked());
        return true;
    }

    private void initPhoneAreaPicker() {
        phoneAreaPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row. It is used both to remember the code's position and
                // to show that row's label; the saved code is read later from phoneAreaValArray at
                // this position.
                phoneAreaValIdx = options1;
                countryCodeTV.setText(phoneAreaArray.get(phoneAreaValIdx));
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        phoneAreaPickerView.setPicker(phoneAreaArray);
        // Preselects the row at phoneAreaValIdx as it stands when the picker is built.
        phoneAreaPickerView.setSelectOptions(phoneAreaValIdx);
    }

    /**
     * Requests the province_city dictionary and flattens it into provinceArray and the parallel
     * cityArray, with one city list per province in the same order. An error message in the body
     * is shown and no picker is built; a null response or body only closes the loading dialog.
     */
    private void loadProvinceCity()
    {
        showLoadingDialog(R.string.loading);
        Engine.getRxJavaApi().getDictData("province_city")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissLoadingDialog();
            if (response != null && response.body() != null) {
                if (StringUtils.isEmpty(response.body().getErrMsg()) == false) {
                    HUDUtil.show(response.body().getErrMsg());
                } else {
                    // i and j track positions, so the stored province and city, if mAddress is set
                    // when the response arrives, become provinceIdx and cityIdx. Example: a stored
                    // province at index 3 whose city is at index 2 gives provinceIdx 3 and cityIdx
                    // 2, so an unchanged edit saves without reopening the picker.
                    int i = 0;
                    for (DictDto province : response.body().getDicts()) {
                        provinceArray.add(province.getName());
                        if (mAddress != null && mAddress.getProvince() != null && mAddress.getProvince().equals(province.getName())) {
                            provinceIdx = i;
                        }
                        ArrayList<String> cityArr = new ArrayList<String>();
                        int j = 0;
                        for (DictDto city:province.getChildren()) {
                            cityArr.add(city.getName());
                            // Checked only against the stored province's cities, so cityIdx is
                            // the position in that province's list.
                            if (provinceIdx == i && mAddress != null && mAddress.getCity() != null && mAddress.getCity().equals(city.getName())) {
                                cityIdx = j;
                            }
                            ++j;
                        }
                        cityArray.add(cityArr);
                        // Refreshes the region label from the stored names whenever both are
                        // present, whether or not they matched a dictionary entry.
                        if (mAddress != null && mAddress.getProvince() != null && mAddress.getCity() != null) {
                            provinceCity.setText(mAddress.getProvince() + " " + mAddress.getCity());
                        }
                        ++i;
                    }
                    // Only a load with no error message reaches this point, so
                    // provinceCityPickerView stays null in every other case.
                    initProvinceCityPicker();
                }
            }
        }, err -> {
            // A failed request closes the dialog and leaves the picker unbuilt, so
            // provinceCityAction keeps showing its prompt.
            dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
        });
    }

    private void initProvinceCityPicker()
    {
        provinceCityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the province row and options2 the city row within it; both are
                // stored so validateData can look up the names.
                provinceIdx = options1;
                cityIdx = options2;
                provinceCity.setText(provinceArray.get(provinceIdx) + " " + cityArray.get(provinceIdx).get(cityIdx));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).isRestoreItem(true).build();

        // Passing cityArray with provinceArray makes the second wheel list the cities of the
        // province chosen in the first. The wheels open at the first province and city, not at the
        // stored provinceIdx and cityIdx.
        provinceCityPickerView.setPicker(provinceArray, cityArray);
        provinceCityPickerView.setSelectOptions(0, 0);
    }
}
