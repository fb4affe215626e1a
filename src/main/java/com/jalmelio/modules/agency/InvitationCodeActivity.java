/*
 * Collects an invitation code for an agent application. confirmAction checks that the trimmed code
 * is non-empty, then sends it to agentAuthorizationApplyPre; a reply without an error message
 * opens DeclareAgentActivity, carrying the whole response body, and finishes this screen. A
 * non-empty error message or a failed call is shown as a toast instead.
 */
package com.jalmelio.modules.agency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.apache.commons.lang3.StringUtils;

public class InvitationCodeActivity extends MvcActivity  {
    @BindView(R.id.invitation_code_et)
    EditText invitationCodeEt;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.agent_apply);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_invitation_code;
    }

    @OnClick(R.id.img_back)
    public void backAction(){
        backward();
    }

    @OnClick(R.id.confirm_btn)
    public void confirmAction(){
        if(validateData()){
            // The code is sent trimmed, as validation checks it.
            agentAuthorizationApplyAction(invitationCodeEt.getText().toString().trim());
        }
    }

    /**
     * Returns false and shows a prompt when the field holds nothing but whitespace; for example "
     * " trims to "" and is rejected.
     */
    private boolean validateData(){
        String invitationCode = invitationCodeEt.getText().toString().trim();
        if(StringUtils.isEmpty(invitationCode)){
            HUDUtil.show(R.string.please_input_invitation_code);
            return false;
        }
        return true;
    }

    /**
     * Asks getInviteCode for the given value and writes the returned code into the input field; a
     * null response or body leaves the field unchanged.
     */
    private void loadInvCode(String inviteCode) {
        Engine.getRxJavaApi().getInviteCode(inviteCode).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.body() != null) {
                invitationCodeEt.setText(response.body().getInviteCode());
            }
        }, (Throwable e) -> {

            HUDUtil.show("获取邀请码失败");
        });
    }

    /**
     * The response is handled on the main thread. A null response or body does nothing at all,
     * with no toast.
     */
    private void agentAuthorizationApplyAction(String inviteCode){
        Engine.getRxJavaApi().agentAuthorizationApplyPre(inviteCode).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.body() != null) {
                // A non-empty errMsg marks a refusal even when the call itself succeeded.
                if(!StringUtils.isEmpty(response.body().getErrMsg())){
                    HUDUtil.show(response.body().getErrMsg());
                }else {
                    Intent intent = new Intent(this, DeclareAgentActivity.class);
                    // The response body is passed whole as the "AuthorizationDetail" extra, so its
                    // type must be one that Intent.putExtra accepts, such as Serializable or
                    // Parcelable.
                    intent.putExtra("AuthorizationDetail",response.body());
                    forwardAndFinish(intent);
                }

            }
        }, throwable -> {
            HUDUtil.show(R.string.service_exception);
        });
    }

    private void getCurrentUserAgentLvl(){
    }

}
