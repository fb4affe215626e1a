/*
 * Second step of a password reset: reads the user id, phone number and brand business number
 * passed in the intent, can request an SMS code, and submits a new password. The
 * BaseApplication.smsVerification flag is read in initView, validate and changePassword to decide
 * whether the code field is shown, required and sent. Sending a code disables its button and runs
 * a 60-second countdown through handler. Confirming validates, hashes the password with DES.md5,
 * posts it with resetPassword and closes the screen once the server accepts it.
 */
package com.jalmelio.modules;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.DES;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class ForgetPwdActivity extends MvcActivity {

    /**
     * Intent extra keys written by CheckMobileActivity and read in processLogic.
     */
    public static String KPHONE = "phone";
    public static String KUSER_ID = "userId";
    public static String K_BRAND_BUSINESS_NO = "brandBusinessNo";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.descTips)
    TextView descTips;
    @BindView(R.id.auth_code_et)
    EditText authCodeEt;
    @BindView(R.id.auth_code_layout)
    LinearLayout authCodeLayout;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.display_pwd)
    ImageView displayPwd;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.send_auth_code)
    Button sendAuthCode;

    private String userId;
    private String phoneNo;
    private String brandBusinessNo;
    /**
     * True while the password is shown as plain text; it starts hidden.
     */
    private boolean displayPwdVal = false;
    /**
     * Seconds left before the send button is re-enabled; set in the success branch and decremented
     * by the countdown Runnable.
     */
    private int countDown;

    /**
     * Created with the looper of the thread that builds the activity, so the countdown Runnable
     * runs on the UI thread and may change the button.
     */
    Handler handler = new Handler();

    @Override
    protected void setListener() {}

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.forget_pwd);
        initEditText();
        BaseApplication app = (BaseApplication) AppManager.getApp();
        // Hidden first and shown only when the SMS flag is set, matching the checks in validate
        // and changePassword.
        authCodeLayout.setVisibility(View.GONE);
        if(app.smsVerification){
            authCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra(KUSER_ID);
        phoneNo = getIntent().getStringExtra(KPHONE);
        brandBusinessNo = getIntent().getStringExtra(K_BRAND_BUSINESS_NO);

        // The tip text embeds the number received from the previous screen.
        descTips.setText("手机号" + phoneNo + "已通过验证，请输入验证码并设置新密码");
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        this.backward();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.send_auth_code)
    void sendAuthCodeAction() {
        // The code request carries the number and brand business number received from the previous
        // screen.
        HashMap<String, String> params = new HashMap();
        params.put("mobile", phoneNo);
        params.put("brandBusinessNo", brandBusinessNo);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"), jsonParams);

        // Disabled before the request so repeated taps cannot start another one; every failure
        // branch below re-enables it.
        sendAuthCode.setEnabled(false);
        Engine.getRxJavaApi()
                .smsVerificationCode(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // A non-empty errMsg wins over the HTTP status, so it is shown even
                            // when the response is otherwise successful.
                            if (
                                    (
                                            response != null &&
                                                    response.body() != null &&
                                                    !StringUtils.isEmpty(response.body().getErrMsg())
                                    )
                            ) {
                                HUDUtil.show(response.body().getErrMsg());

                                //恢复
                                resetGetAuthBtn();
                            }else if (!response.isSuccessful()) {
                                //恢复
                                resetGetAuthBtn();

                                HUDUtil.show(R.string.service_exception);
                            }else {
                                // First tick runs after 1 s and shows 59; after 60 ticks countDown
                                // is 0, and the next run resets the button, about 61 s after the
                                // code was sent.
                                countDown = 60;
                                Runnable countDownRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (countDown > 0) {
                                            countDown--;
                                            sendAuthCode.setText(countDown + "秒后重新获取");
                                            handler.postDelayed(this, 1000);
                                        } else {
                                            // Drops any pending post of this Runnable before
                                            // restoring the button.
                                            handler.removeCallbacks(this);
                                            //恢复
                                            resetGetAuthBtn();
                                        }
                                    }
                                };
                                handler.postDelayed(countDownRunnable, 1000);
                            }
                        },
                        err -> {
                            //恢复
                            resetGetAuthBtn();

                            HUDUtil.show(R.string.service_exception);
                        });
    }

    /**
     * Restores the original label and re-enables the button after a failure or when the countdown
     * ends.
     */
    private void resetGetAuthBtn(){
        sendAuthCode.setText(R.string.get_auth_code);
        sendAuthCode.setEnabled(true);
    }

    private void initEditText() {
        // Code input is capped at 6 characters and the password at 20.
        authCodeEt.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(6))});
        passwordEt.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(20))});
    }

    @OnClick(R.id.display_pwd)
    public void displayPwdAction() {

        // Each tap flips between plain and masked text and swaps the eye icon, then puts the
        // cursor at the end of the text.
        displayPwdVal = !displayPwdVal;
        if (displayPwdVal) {
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            displayPwd.setImageResource(R.mipmap.display_pwd);
        } else {
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            displayPwd.setImageResource(R.mipmap.hide_pwd);
        }
        passwordEt.setSelection(passwordEt.getText().length());
    }

    @OnClick(R.id.confirm_btn)
    public void confirmAction() {
        if (validate()) {
            changePassword(userId);
        }
    }

    private boolean validate(){
        BaseApplication app = (BaseApplication) AppManager.getApp();
        // The code is required only when the SMS flag is set; the password only has to be
        // non-empty after trimming, with length bounded by the 20-character filter.
        if (app.smsVerification && StringUtils.isEmpty(authCodeEt.getText().toString().trim())) {
            HUDUtil.show("请输入验证码");
            return false;
        }

        if (StringUtils.isEmpty(passwordEt.getText().toString().trim())) {
            HUDUtil.show(R.string.please_input_pwd);
            return false;
        }

       return true;
    }

    @SuppressLint("CheckResult")
    private void changePassword(String userId) {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        HashMap<String, String> params = new HashMap();
        // The password is sent as DES.md5 of the trimmed input, so leading and trailing spaces are
        // not part of it; mobileVerifyCode is added only when the SMS flag is set.
        params.put("userId", userId);
        if(app.smsVerification){
            params.put("mobileVerifyCode", authCodeEt.getText().toString().trim());
        }
        params.put("password", DES.md5(passwordEt.getText().toString().trim()));
        params.put("mobile", phoneNo);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"), jsonParams);

        Engine.getRxJavaApi()
                .resetPassword(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // errMsg is checked first; otherwise an HTTP success shows the
                            // confirmation and closes the screen, and any other status shows the
                            // generic error.
                            if (
                                    (
                                            response != null &&
                                                    response.body() != null &&
                                                    !StringUtils.isEmpty(response.body().getErrMsg())
                                    )
                            ) {
                                HUDUtil.show(response.body().getErrMsg());
                            }else if (response.isSuccessful()) {
                                HUDUtil.show("修改密码成功，请使用新密码登录");
                                finish();
                            } else {
                                HUDUtil.show(R.string.service_exception);
                            }
                        },
                        err -> {
                            // Stream errors leave the screen open with the generic error so the
                            // user can retry.
                            HUDUtil.show(R.string.service_exception);
                        });
    }
}
