/*
 * Runs the phone-number and password sign-in screen and the routing that follows a successful
 * login. loginAction posts the credentials as JSON; when a session comes back it stores the
 * session and chains a current-user request, whose result is handed to BaseApplication. A user
 * with agent info returns RESULT_OK, and one without an invitation code simply goes back.
 * Otherwise queryLastAuditingId looks up the latest agent application and opens a declare screen,
 * falling back to agentAuthorizationApplyAction when no application exists. The remaining handlers
 * toggle password visibility and open SignInActivity or CheckMobileActivity.
 */
package com.jalmelio.modules;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.dto.user.CurrentUserInfoResponse;
import com.jalmelio.dto.user.LoginResponse;
import com.jalmelio.ext.dto.IDDto;
import com.jalmelio.modules.agency.DeclareAgentActivity;
import com.jalmelio.modules.agency.DeclareAgentInfoActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.DES;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.SPUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends MvcActivity {

    private static final String TAG = LoginActivity.class.getCanonicalName();

    @BindView(R.id.txt_title)
    TextView titleText;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.password_et)
    EditText passwordET;

    @BindView(R.id.user_name_et)
    EditText userNameET;

    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTV;

    @BindView(R.id.display_pwd)
    ImageView displayPwdImgView;

    /**
     * Whether the password is currently shown in plain text; it starts hidden and is flipped by
     * displayPwdAction.
     */
    private boolean displayPwd = false;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        titleText.setText(R.string.login_text);
        initEditText();

        // The reset link is offered only when BaseApplication's smsVerification flag is set.
        if (((BaseApplication) AppManager.getApp()).smsVerification) {
            forgetPwdTV.setVisibility(View.VISIBLE);
        } else {
            forgetPwdTV.setVisibility(View.GONE);
        }

        // Caps the password at 20 characters; initEditText applies the same limit again.
        InputFilter[] passwordFilters = {new InputFilter.LengthFilter(20)};
        passwordET.setFilters(passwordFilters);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initEditText() {
        userNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every non-digit, e.g. typing "13a5" leaves "135" with the cursor at the
                // end. setText re-enters this watcher, but the second pass finds nothing to strip,
                // so the recursion stops there.
                String account = userNameET.getText().toString();
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(account);
                String result = matcher.replaceAll("").trim();
                if (!account.equals(result)) {
                    userNameET.setText(result);
                    userNameET.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Limits the account to 20 characters; input filters apply to typed, pasted and
        // programmatically set text alike.
        InputFilter[] userNameFilters = {new InputFilter.LengthFilter(20)};
        userNameET.setFilters(userNameFilters);

        InputFilter[] passwordFilters = {new InputFilter.LengthFilter(20)};
        passwordET.setFilters(passwordFilters);
    }

    /**
     * Checks only for empty fields, so a password made of spaces passes here and is trimmed to an
     * empty string before hashing in loginAction.
     */
    private boolean validateData() {
        if (StringUtils.isEmpty(userNameET.getText().toString())) {
            HUDUtil.show(R.string.please_input_phone_no);
            return false;
        }
        if (StringUtils.isEmpty(passwordET.getText().toString())) {
            HUDUtil.show(R.string.please_input_pwd);
            return false;
        }
        return true;
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        backward();
    }

    @OnClick(R.id.login_btn)
    public void loginAction() {
        if (validateData()) {
            final String account = userNameET.getText().toString().trim().toLowerCase();
            // The request carries the DES.md5 result of the trimmed password rather than the typed
            // text.
            final String md5Password = DES.md5(passwordET.getText().toString().trim());
            Gson gson = new Gson();
            Map<String, String> loginMap = new HashMap<String, String>();
            loginMap.put("userName", account);
            loginMap.put("password", md5Password);
            // isRemember and clientType are fixed values for every login from this screen.
            loginMap.put("isRemember", "true");
            loginMap.put("clientType", "ANDROID");
            String loginJson = gson.toJson(loginMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), loginJson);
            // The dialog is closed on each terminal path below: a user-info result, an error, or
            // completion of an empty stream.
            showLoadingDialog(R.string.processing);
            Engine.getRxJavaApi().userLogin(body)
                    .flatMap(new Function<LoginResponse, Observable<CurrentUserInfoResponse>>() {
                        @Override
                        public Observable<CurrentUserInfoResponse> apply(LoginResponse loginResponse) throws Exception {
                            if (loginResponse != null) {
                                if (!StringUtils.isEmpty(loginResponse.getErrMsg())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            HUDUtil.show(loginResponse.getErrMsg());
                                        }
                                    });
                                } else if (loginResponse.getLoginSession() != null) {
                                    ((BaseApplication) AppManager.getApp()).setLoginSession(loginResponse.getLoginSession());
                                    // Only a response with a session and no error message leads on
                                    // to the current-user request; the session is stored in
                                    // BaseApplication before that request is made.
                                    return Engine.getRxJavaApi().currentUserInfo();
                                }
                            }
                            return Observable.empty();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        if (!StringUtils.isEmpty(response.getErrMsg())) {
                            HUDUtil.show(response.getErrMsg());
                        } else {
                            BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
                            baseApplication.processUserInfo(response);
                            // Routing: agent info present returns RESULT_OK to the caller.
                            // Otherwise an empty invitationCode just closes the screen, and a
                            // non-empty one continues to the agent application lookup.
                            if (baseApplication.getAgentInfo() != null) {
                                setResult(RESULT_OK);
                                backward();
                            } else {
                                if (StringUtils.isEmpty(baseApplication.invitationCode)) {
                                    backward();
                                } else {
                                    queryLastAuditingId();
                                }
                            }
                        }
                    }, throwable -> {
                        // A failure in either request clears the current user, brand business and
                        // session, both in memory and in the persisted loginSession entry, so no
                        // half-finished login remains; no message is shown.
                        dismissLoadingDialog();
                        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
                        baseApplication.setCurrentUser(null);
                        baseApplication.setBrandBusiness(null);
                        baseApplication.setLoginSession(null);
                        SPUtil.remove("loginSession");
                    }, () -> dismissLoadingDialog());
        }
    }

    /**
     * Fetches the id of the user's latest agent application, then its details, and opens the
     * matching declare screen.
     */
    private void queryLastAuditingId() {
        final BaseApplication baseApp = (BaseApplication) AppManager.getApp();
        showLoadingDialog(R.string.loading);
        Engine.getRxJavaApi().lastApplyId()
                .flatMap(new Function<retrofit2.Response<IDDto>, Observable<retrofit2.Response<AgentAuthorizationDetailResponse>>>() {
                    @Override
                    public Observable<retrofit2.Response<AgentAuthorizationDetailResponse>> apply(retrofit2.Response<IDDto> idDtoResponse) throws Exception {
                        // Outcomes per response: error text shows a message and stops, and an id
                        // loads the authorization detail. No id either goes back or, with an
                        // invitation code, starts a new application, and a missing body goes back.
                        // Every path except the detail request returns an empty stream.
                        if (idDtoResponse != null && idDtoResponse.body() != null) {
                            if (!StringUtils.isEmpty(idDtoResponse.body().getErrMsg())) {
                                HUDUtil.showErrorMessage(idDtoResponse.body().getErrMsg());
                                return Observable.empty();
                            } else {
                                if (idDtoResponse.body().getId() != null) {
                                    return Engine.getRxJavaApi().authorizationDetail(idDtoResponse.body().getId());
                                } else {
                                    if (StringUtils.isEmpty(baseApp.invitationCode)) {
                                        backward();
                                    } else {
                                        agentAuthorizationApplyAction(baseApp.invitationCode);
                                    }
                                    return Observable.empty();
                                }
                            }
                        } else {
                            backward();
                        }
                        return Observable.empty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissLoadingDialog();
                    if (response != null && response.body() != null) {
                        if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else {
                            // A non-null auditProcess other than -1, e.g. 0, opens
                            // DeclareAgentInfoActivity under the declareApplyDetail key. Null or
                            // -1 opens DeclareAgentActivity under AuthorizationDetail, and both
                            // paths finish this screen.
                            if (response.body().getAgentAuthorization().getAuditProcess() != null
                                    && response.body().getAgentAuthorization().getAuditProcess() != - 1) {
                                Intent intent = new Intent(LoginActivity.this, DeclareAgentInfoActivity.class);
                                intent.putExtra("declareApplyDetail", response.body());
                                forwardAndFinish(intent);
                            } else {
                                Intent intent = new Intent(LoginActivity.this, DeclareAgentActivity.class);
                                intent.putExtra("AuthorizationDetail", response.body());
                                forwardAndFinish(intent);
                            }
                        }
                    }
                }, throwable -> {
                    // Failures only close the dialog, leaving the user on the login screen.
                    dismissLoadingDialog();
                }, () -> dismissLoadingDialog());
    }

    /**
     * Requests application data for the invitation code and opens DeclareAgentActivity with it.
     * Unlike the lookup above, it shows no loading dialog, and a failed request shows the
     * service_exception message.
     */
    private void agentAuthorizationApplyAction(String invtCode) {
        Engine.getRxJavaApi().agentAuthorizationApplyPre(invtCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.body() != null) {
                        if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else {
                            Intent intent = new Intent(LoginActivity.this, DeclareAgentActivity.class);
                            intent.putExtra("AuthorizationDetail", response.body());
                            forwardAndFinish(intent);
                        }
                    }
                }, throwable -> {
                    HUDUtil.show(R.string.service_exception);
                });
    }

    @OnClick(R.id.display_pwd)
    public void displayPwdAction() {
        displayPwd = ! displayPwd;
        if (displayPwd) {
            // HideReturnsTransformationMethod displays the characters in plain text,
            // PasswordTransformationMethod masks them again, and the icon follows the state.
            passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            displayPwdImgView.setImageResource(R.mipmap.display_pwd);
        } else {
            passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
            displayPwdImgView.setImageResource(R.mipmap.hide_pwd);
        }
        // Moves the cursor back to the end of the text after the transformation is swapped. The
        // cast holds because an EditText's text is an Editable, which is Spannable.
        CharSequence text = passwordET.getText();
        Spannable spanText = (Spannable) text;
        Selection.setSelection(spanText,  passwordET.getText().length());
    }

    @OnClick(R.id.sign_in_tv)
    public void signinAction() {
        forward(new Intent(LoginActivity.this, SignInActivity.class));
    }

    @OnClick(R.id.forget_pwd_tv)
    public void forgetPwdAction() {
        forward(new Intent(LoginActivity.this, CheckMobileActivity.class));
    }
}
