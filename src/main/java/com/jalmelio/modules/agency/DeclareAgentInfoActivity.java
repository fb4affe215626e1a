/*
 * Shows a read-only summary of one agent application passed in through the intent extra
 * "declareApplyDetail", and lets the user resubmit it, open a payment voucher full-screen, or view
 * the audit progress. processLogic stores the detail in authorizationDetail and then fills the
 * status line, the applicant and agent fields, and the voucher thumbnails, in that order. Every
 * later click handler reads that same object, so it must already be set when any of them runs.
 * Resubmission first calls agentAuthorizationApplyPre with an invitation code; on a response with
 * no error message it replaces this screen with DeclareAgentActivity, carrying the response body.
 * A voucher tap passes the image URL and the tapped view's size, position and scale type to
 * PicViewActivity, and a tap on the status row passes the audit records as JSON to
 * AgentReviewProgressActivity.
 */
package com.jalmelio.modules.agency;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.dto.agent.AuditRecordDetailDto;
import com.jalmelio.views.pinchimage.PicViewActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 申请代理状态
 */
public class DeclareAgentInfoActivity extends MvcActivity {

    @BindView(R.id.img_back) ImageView imgBack;//返回
    @BindView(R.id.txt_title) TextView txtTitle;//标题
    @BindView(R.id.declare_status) TextView declareStatus;//审核状态
    @BindView(R.id.apply_user_name) TextView applyUserName;//申请人姓名
    @BindView(R.id.apply_user_wechat_no) TextView applyUserWechatNo;//申请人微信号

    @BindView(R.id.user_name) TextView userName;//被申请人姓名
    @BindView(R.id.gender) TextView gender;//性别

    @BindView(R.id.country_code) TextView countryCode;//国别代码
    @BindView(R.id.phone_no) TextView phoneNo;//手机号

    @BindView(R.id.certificate_type) TextView certificateType;//证件类型
    @BindView(R.id.certificate_no) TextView certificateNo;//证件号码

    @BindView(R.id.province_city) TextView provinceCity;//省市
    @BindView(R.id.addressTV) TextView addressTV;//详细地址

    @BindView(R.id.submit_btn) Button submitBtn;//提交

    @BindView(R.id.portrait_img_view) ImageView portraitImgView;//头像

    @BindView(R.id.paymentVoucherLayout) LinearLayout paymentVoucherLayout;//付款凭证
    /**
     * The voucher images sit in two rows: this row holds slots 1 to 3, and the second row holds
     * slots 4 to 6 and is made visible only when a fourth voucher exists.
     */
    @BindView(R.id.paymentVoucherImgLayout1) LinearLayout paymentVoucherImgLayout1;//代理信息-付款凭证
    @BindView(R.id.paymentVoucherImgLayout2) LinearLayout paymentVoucherImgLayout2;//代理信息-付款凭证
    /**
     * List index i is loaded into paymentVoucherImg(i+1), so at most six vouchers can be shown and
     * tapped.
     */
    @BindView(R.id.paymentVoucherImg1) ImageView paymentVoucherImg1;
    @BindView(R.id.paymentVoucherImg2) ImageView paymentVoucherImg2;
    @BindView(R.id.paymentVoucherImg3) ImageView paymentVoucherImg3;
    @BindView(R.id.paymentVoucherImg4) ImageView paymentVoucherImg4;
    @BindView(R.id.paymentVoucherImg5) ImageView paymentVoucherImg5;
    @BindView(R.id.paymentVoucherImg6) ImageView paymentVoucherImg6;

    /**
     * Set once in processLogic from the intent extra and then read by every fill method and click
     * handler; the screen requires the extra to be present.
     */
    private AgentAuthorizationDetailResponse authorizationDetail;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_declare_agent_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.agent_apply);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The cast requires the extra to be an AgentAuthorizationDetailResponse, and each of the
        // three init calls that follow dereferences it straight away.
        authorizationDetail = (AgentAuthorizationDetailResponse) getIntent().getSerializableExtra("declareApplyDetail");

        initDeclareStatus();
        initDataView();
        initPaymentVoucher();
    }

    /**
     * Maps auditProcess to a status label and decides whether the submit button shows. Only the
     * three rejection states show it: 1 (superior), 3 (company) and 5 (inviter), so only a
     * rejected application can be resubmitted. The values -1, 0, 2, 4 and 6 hide it; any other
     * value leaves both the label and the button as the layout set them.
     */
    private void initDeclareStatus() {
        if (authorizationDetail.getAgentAuthorization().getAuditProcess() == -1) {
            declareStatus.setText("草稿");
            submitBtn.setVisibility(View.GONE);
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 0) {
            declareStatus.setText("逐级审核中");
            submitBtn.setVisibility(View.GONE);
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 1) {
            declareStatus.setText("上级审核未通过");
            submitBtn.setVisibility(View.VISIBLE);
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 2) {
            declareStatus.setText("待公司审核");
            submitBtn.setVisibility(View.GONE);
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 3) {
            declareStatus.setText("公司审核未通过");
            submitBtn.setVisibility(View.VISIBLE);
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 4) {
            declareStatus.setText("审核通过");
            submitBtn.setVisibility(View.GONE);
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 5) {
            declareStatus.setText("邀请人审核未通过");
            submitBtn.setVisibility(View.VISIBLE);
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 6) {
            declareStatus.setText("待邀请人审核");
            submitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the applicant and agent fields into the labels. Fields behind a null or empty check
     * keep their layout text when the value is absent, while the phone number and province/city
     * are set without any check.
     */
    private void initDataView() {
        //头像
        if (!StringUtils.isEmpty(authorizationDetail.getApplyUser().getHeadImg())) {
            Glide.with(this).load(authorizationDetail.getApplyUser().getHeadImg()).into(portraitImgView);
        }
        //代理信息-申请人姓名、被申请人姓名
        if (authorizationDetail.getAgentAuthorization().getName() != null) {
            // The applicant label shows the applying user, the name label the applied-for name.
            applyUserName.setText(authorizationDetail.getApplyUser().getNickname());
            userName.setText(authorizationDetail.getAgentAuthorization().getName());
        }
        //代理信息-国别
        if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+86")) {
            // Only +86, +852, +853, +886 and the bare "+" get a label, and any other code leaves
            // the field unchanged. equals is called on the code itself, so the country area code
            // must be non-null.
            countryCode.setText("中国(+86)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+852")) {
            countryCode.setText("香港(+852)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+853")) {
            countryCode.setText("澳门(+853)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+886")) {
            countryCode.setText("台湾(+886)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+")) {
            countryCode.setText("其他");
        }
        //代理信息-微信号
        if (StringUtils.isEmpty(authorizationDetail.getApplyUser().getWechatId())) {
            // A null or empty WeChat id shows the prefix followed by "none", not a blank after the
            // prefix.
            applyUserWechatNo.setText("微信号:无");
        } else {
            applyUserWechatNo.setText("微信号:"+authorizationDetail.getApplyUser().getWechatId());
        }
        //代理信息-手机号
        phoneNo.setText(authorizationDetail.getAgentAuthorization().getMobile());
        //代理信息-证件类型
        if (authorizationDetail.getAgentAuthorization().getCertificateType() != null) {
            // Any non-null type other than "OTHER" is shown as an ID card; a null type leaves the
            // label untouched.
            if (authorizationDetail.getAgentAuthorization().getCertificateType().equals("OTHER")) {
                certificateType.setText("其他");
            } else {
                certificateType.setText("身份证");
            }
        }
        //代理信息-证件号码
        if (!StringUtils.isEmpty(authorizationDetail.getAgentAuthorization().getIdNumber())) {
            // A null or empty number falls back to the "none" text.
            certificateNo.setText(authorizationDetail.getAgentAuthorization().getIdNumber());
        } else {
            certificateNo.setText("无");
        }
        //代理信息-性别
        if (authorizationDetail.getAgentAuthorization().getGender() != null) {
            // 1 shows male and any other non-null value shows female; null clears the label.
            if (authorizationDetail.getAgentAuthorization().getGender() == 1) {
                gender.setText("男");
            } else {
                gender.setText("女");
            }
        } else {
            gender.setText("");
        }
        //省市
        provinceCity.setText(authorizationDetail.getAgentAuthorization().getProvince()+" "+authorizationDetail.getAgentAuthorization().getCity());
        //详细地址
        if (!StringUtils.isEmpty(authorizationDetail.getAgentAuthorization().getAddress())) {
            addressTV.setText(authorizationDetail.getAgentAuthorization().getAddress());
        }
    }

    /**
     * Fills the voucher slots in list order and reveals each slot it fills. A null or empty list
     * hides the whole voucher section and both rows. Example: with 4 URLs, Img1 to Img4 are
     * loaded, and the second row is revealed when index 3 is reached, while Img5 and Img6 stay as
     * the layout left them. Entries past index 5 match no case and are skipped.
     */
    private void initPaymentVoucher() {
        //付款凭证及图片
        if (authorizationDetail.getAgentAuthorization().getPaymentVoucherList() != null && authorizationDetail.getAgentAuthorization().getPaymentVoucherList().size() > 0) {
            paymentVoucherLayout.setVisibility(View.VISIBLE);
            for (int i=0; i < authorizationDetail.getAgentAuthorization().getPaymentVoucherList().size(); i++) {
                String paymentVoucherUrl = authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(i);
                switch (i) {
                    case 0:
                        Glide.with(this).load(paymentVoucherUrl).into(paymentVoucherImg1);
                        paymentVoucherImg1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        Glide.with(this).load(paymentVoucherUrl).into(paymentVoucherImg2);
                        paymentVoucherImg2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        Glide.with(this).load(paymentVoucherUrl).into(paymentVoucherImg3);
                        paymentVoucherImg3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        Glide.with(this).load(paymentVoucherUrl).into(paymentVoucherImg4);
                        // The second row is revealed only at this point, so it appears only when
                        // the list has at least four entries.
                        paymentVoucherImgLayout2.setVisibility(View.VISIBLE);
                        paymentVoucherImg4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        Glide.with(this).load(paymentVoucherUrl).into(paymentVoucherImg5);
                        paymentVoucherImg5.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        Glide.with(this).load(paymentVoucherUrl).into(paymentVoucherImg6);
                        paymentVoucherImg6.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            paymentVoucherLayout.setVisibility(View.GONE);
            paymentVoucherImgLayout1.setVisibility(View.GONE);
            paymentVoucherImgLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * 返回
     */
    @OnClick({R.id.img_back})
    public void backAction() {
        backward();
    }

    /**
     * 付款凭证图片点击事件
     */
    @OnClick({R.id.paymentVoucherImg1, R.id.paymentVoucherImg2, R.id.paymentVoucherImg3, R.id.paymentVoucherImg4, R.id.paymentVoucherImg5, R.id.paymentVoucherImg6})
    public void displayImg(View view) {
        // Each id maps back to the list index its slot was filled from in initPaymentVoucher, so a
        // tap opens the same URL the thumbnail shows.
        switch (view.getId()) {
            case R.id.paymentVoucherImg1:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(0), (ImageView) view);
                break;
            case R.id.paymentVoucherImg2:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(1), (ImageView) view);
                break;
            case R.id.paymentVoucherImg3:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(2), (ImageView) view);
                break;
            case R.id.paymentVoucherImg4:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(3), (ImageView) view);
                break;
            case R.id.paymentVoucherImg5:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(4), (ImageView) view);
                break;
            case R.id.paymentVoucherImg6:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(5), (ImageView) view);
                break;
        }
    }

    /**
     * 显示全屏图片
     */
    public void displayFullImg(String imageUrl, ImageView imageView) {
        // PicViewActivity receives the URL, a Universal Image Loader memory-cache key built from
        // the URL plus a view size, that view's on-screen rect, and its scale type. The size, rect
        // and scale type are read from the tapped image.
        ImageViewAware imageViewAware = new ImageViewAware(imageView);
        Intent intent = new Intent(this, PicViewActivity.class);
        intent.putExtra("image", imageUrl);
        intent.putExtra("cache_key", MemoryCacheUtils.generateKey(imageUrl, new ImageSize(imageViewAware.getWidth(), imageViewAware.getHeight())));
        Rect frame = new Rect();
        // Receives the screen coordinates of the visible part of the thumbnail, so a partly
        // scrolled-off view yields a smaller rect.
        imageView.getGlobalVisibleRect(frame);
        intent.putExtra("rect", frame);
        intent.putExtra("scaleType", imageView.getScaleType());
        startActivity(intent);
    }

    /**
     * 提交
     */
    @OnClick({R.id.submit_btn})
    public void submitAction() {
        // The invitation code the app holds (from a link), else the one this application came from.
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        String invitationCode = StringUtils.isEmpty(baseApplication.invitationCode)
                ? authorizationDetail.getAgentAuthorization().getInviteCode() : baseApplication.invitationCode;
        // With no code from either source nothing happens at all: no request is sent and no
        // message is shown.
        if (!StringUtils.isEmpty(invitationCode)) {
            agentAuthorizationApplyAction(invitationCode);
        }
    }

    /**
     * Sends the pre-check request and handles its result on the main thread. A non-empty errMsg in
     * the body is shown through HUDUtil and this screen stays. Otherwise the body goes to
     * DeclareAgentActivity and this activity finishes, so going back does not return here. A null
     * response or a null body is ignored with no message, and any stream error shows the
     * service-exception string.
     */
    private void agentAuthorizationApplyAction(String invitationCode) {
        Engine.getRxJavaApi().agentAuthorizationApplyPre(invitationCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.body() != null) {
                        if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else {
                            Intent intent = new Intent(this, DeclareAgentActivity.class);
                            intent.putExtra("AuthorizationDetail", response.body());
                            forwardAndFinish(intent);
                        }
                    }
                }, e -> {
                    HUDUtil.show(R.string.service_exception);
                });
    }

    /**
     * 审核进度
     */
    @OnClick(R.id.status_layout)
    public void toStatusActivity(){
        // The audit records are sent as a JSON string, together with the fixed progressType
        // "declare".
        Intent intent = new Intent(DeclareAgentInfoActivity.this, AgentReviewProgressActivity.class);
        // The TypeToken keeps the List<AuditRecordDetailDto> element type, which a plain List
        // class object would lose at runtime, so Gson serializes the records with their declared
        // type.
        Type type = new TypeToken<List<AuditRecordDetailDto>>(){}.getType();
        String auditRecord = new Gson().toJson(authorizationDetail.getAuditRecordDetailList(), type);
        intent.putExtra("AuditRecord", auditRecord);
        intent.putExtra("progressType", "declare");
        forward(intent);
    }
}
