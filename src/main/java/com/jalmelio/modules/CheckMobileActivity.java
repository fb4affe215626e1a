/*
 * Lets a user who forgot a password choose a phone area and enter a number, then asks the server
 * whether that number belongs to an account before moving on to the reset screen. The picked area
 * index phoneAreaValIdx is shared state: it sets the label shown, whether the next button is
 * enabled, the input length limit and which length rule validate applies. Tapping next validates
 * the trimmed digits, posts them as JSON to checkMobile, and on a reply without an error message
 * opens ForgetPwdActivity with the returned user id, brand business number and the entered number.
 */
package com.jalmelio.modules;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class CheckMobileActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_area_tv)
    TextView phoneAreaTv;
    @BindView(R.id.nextBtn)
    Button nextBtn;

    /**
     * Row of the area picker currently chosen; 0 is the first entry, the only one that keeps the
     * next button enabled and the 11-digit limit.
     */
    private int phoneAreaValIdx;
    private OptionsPickerView phoneAreaPickerView;
    /**
     * Labels shown in the picker, in the same order as phoneAreaValArray so a single index
     * addresses both lists.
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
     * Area code values parallel to phoneAreaArray; the last entry "+" pairs with the "其他" label.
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

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("忘记密码");

        // Set to the first entry before the picker is built, so setSelectOptions, the label and
        // the length filter applied in initPhoneEditText all start on index 0.
        phoneAreaValIdx = 0;

        initPhoneAreaPicker();

        phoneAreaTv.setText(phoneAreaArray.get(phoneAreaValIdx));

        initPhoneEditText();
    }

    private void initPhoneAreaPicker() {
        // Confirm callback: stores the picked row, updates the label, enables next only for index
        // 0 and reapplies the length filter. For example, picking "香港(+852)" gives index 1,
        // disables the button and raises the limit from 11 to 20.
        phoneAreaPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                phoneAreaValIdx = options1;
                phoneAreaTv.setText(phoneAreaArray.get(phoneAreaValIdx));
                if(phoneAreaValIdx == 0){
                    nextBtn.setEnabled(true);
                }else{
                    nextBtn.setEnabled(false);
                }
                initPhoneETLength();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).build();
        // Loads the labels and opens the wheel on the current index, which is 0 when called from
        // initView.
        phoneAreaPickerView.setPicker(phoneAreaArray);
        phoneAreaPickerView.setSelectOptions(phoneAreaValIdx);
    }

    /**
     * 设置电话文本框
     */
    private void initPhoneEditText() {
        /**
         * 通过正则表达式过滤掉数字之外的所有字符
         */
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Rebuilds the whole text without any non-digit on every change. The setText call
            // re-enters this watcher, but that second pass finds nothing to strip, so the equality
            // check ends the loop. Example: "138-0013" becomes "1380013" and the cursor moves to
            // position 7, the end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = phoneEt.getText().toString();
                String str = "[^0-9]";
                Pattern p = Pattern.compile(str);
                Matcher m = p.matcher(editable);
                String replaceAll = m.replaceAll("").trim();
                if (!editable.equals(replaceAll)) {
                    phoneEt.setText(replaceAll);
                    int i = replaceAll.length();
                    phoneEt.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initPhoneETLength();
    }

    /**
     * 初始化电话输入框的长度
     */
    private void initPhoneETLength(){
        // Replacing the whole filter array swaps the limit instead of stacking a second filter, so
        // this can be called again on each area change.
        if (phoneAreaValIdx == 0) {//中国
            phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            // 20 characters for the other areas, the same bound validate checks for them.
            phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_check_mobile;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        this.backward();
    }

    @OnClick(R.id.nextBtn)
    public void nextAction() {
        // The number sent is trimmed the same way validate measured it.
        if (validate()) {
            checkMobile(phoneEt.getText().toString().trim());
        }
    }

    @OnClick(R.id.phone_area_tv)
    public void phoneAreaAction(){
        // The same tap opens the picker or closes it if it is already showing.
        if(phoneAreaPickerView.isShowing()){
            phoneAreaPickerView.dismiss();
        }else{
            phoneAreaPickerView.show();
        }
    }

    /**
     * Shows a message and returns false at the first broken rule: empty input; for index 0 a
     * length other than exactly 11 (10 digits is rejected); otherwise more than 20 characters.
     * Because the watcher removes non-digits, the length counts digits only.
     */
    private boolean validate(){
        if (StringUtils.isEmpty(phoneEt.getText().toString().trim())) {//手机号
            HUDUtil.show(R.string.please_input_phone_no);
            return false;
        }else if(phoneAreaValIdx == 0){
            if(phoneEt.getText().toString().trim().length() != 11){
                HUDUtil.show("请输入正确的11位手机号码");
                return false;
            }
        }else {
            if(phoneEt.getText().toString().trim().length() > 20){
                HUDUtil.show("请输入长度不超过20位的手机号码");
                return false;
            }
        }
        return true;
    }

    @SuppressLint("CheckResult")
    private void checkMobile(String mobile) {
        // The body is a JSON object holding only "mobile" with the digits typed; the area code is
        // not included.
        HashMap<String, String> params = new HashMap();
        params.put("mobile", mobile);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"), jsonParams);

        // Results are observed on the main thread so the views and HUD can be touched in the
        // callbacks.
        Engine.getRxJavaApi()
                .checkMobile(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // A null response or body returns with no message, leaving the user on
                            // this screen.
                            if (response == null || response.body() == null) {
                                return;
                            }

                            // A non-empty errMsg counts as a rejection: it is shown and no
                            // navigation happens.
                            if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                                HUDUtil.show(response.body().getErrMsg());
                                return;
                            }

                            // Hands over the user id, the number typed and the brand business
                            // number under ForgetPwdActivity's keys, which that screen reads back
                            // in processLogic.
                            Intent intent = new Intent(this, ForgetPwdActivity.class);
                            intent.putExtra(ForgetPwdActivity.KUSER_ID, response.body().getUserId());
                            intent.putExtra(ForgetPwdActivity.KPHONE, mobile);
                            intent.putExtra(ForgetPwdActivity.K_BRAND_BUSINESS_NO, response.body().getBrandBusinessNo());
                            forwardAndFinish(intent);
                        },
                        err -> {
                            // Any stream error shows only the generic service exception text.
                            HUDUtil.show(R.string.service_exception);
                        });
    }
}
