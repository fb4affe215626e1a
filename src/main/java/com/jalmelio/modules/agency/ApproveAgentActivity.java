/*
 * Shows one agent-authorization application, passed in as a serialized extra, for review and lets
 * the reviewer reject or approve it through a remarks dialog. On startup, processLogic fills the
 * status label, applicant details and voucher thumbnails from that object, then starts two
 * requests: one fetches the audit records and the other decides whether an opening score may be
 * granted. Both replies only set fields (recordDetailListResponse, rechargeable), which the
 * dialogs and submitAction read later. Either dialog calls submitAction, which builds a JSON body
 * from the first audit record's id, the remark and an optional score, and posts it to the reject
 * or pass endpoint.
 */
package com.jalmelio.modules.agency;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.dto.agent.AuditRecordDetailDto;
import com.jalmelio.dto.agent.AuditRecordDetailListResponse;
import com.jalmelio.modules.agency.listener.AgencyListenerManager;
import com.jalmelio.views.pinchimage.PicViewActivity;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Scaffold activity: the base class supplies the layout via getRootLayoutResID and calls initView,
 * processLogic and setListener; the views marked with BindView are bound by ButterKnife before
 * use.
 */
public class ApproveAgentActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.declare_status)
    TextView declareStatus;
    @BindView(R.id.portrait_img_view)
    ImageView portraitImgView;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.apply_user_name)
    TextView applyUserName;
    @BindView(R.id.apply_user_wechat_no)
    TextView applyUserWechatNo;
    @BindView(R.id.phone_no)
    TextView phoneNo;
    @BindView(R.id.certificate_type)
    TextView certificateType;
    @BindView(R.id.certificate_no)
    TextView certificateNo;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.province_city)
    TextView provinceCity;
    @BindView(R.id.address)
    TextView addressTV;
    @BindView(R.id.agent_lvl)
    TextView agentLvl;

    @BindView(R.id.paymentVoucherLayout)
    LinearLayout paymentVoucherLayout;
    @BindView(R.id.paymentVoucherImgLayout1)
    LinearLayout paymentVoucherImgLayout1;
    @BindView(R.id.paymentVoucherImgLayout2)
    LinearLayout paymentVoucherImgLayout2;

    @BindView(R.id.paymentVoucherImg1)
    ImageView paymentVoucherImg1;
    @BindView(R.id.paymentVoucherImg2)
    ImageView paymentVoucherImg2;
    @BindView(R.id.paymentVoucherImg3)
    ImageView paymentVoucherImg3;
    @BindView(R.id.paymentVoucherImg4)
    ImageView paymentVoucherImg4;
    @BindView(R.id.paymentVoucherImg5)
    ImageView paymentVoucherImg5;
    @BindView(R.id.paymentVoucherImg6)
    ImageView paymentVoucherImg6;

    /**
     * Remark input of whichever dialog was opened last; both rejectAction and approvedAction
     * overwrite it, and submitAction reads it.
     */
    EditText remark;
    /**
     * Score input and balance label, bound only by approvedAction, so they stay null until the
     * approve dialog has been opened.
     */
    EditText initMoneyET;
    TextView myAccountMoney;

    /**
     * Holds the score input; hidden when the applicant is not rechargeable.
     */
    LinearLayout initMoneyLayout;
    /**
     * Starts false and is set only when the rechargeable request replies, so a dialog opened
     * before that reply hides the score input and submits no score.
     */
    boolean rechargeable;
    /**
     * The dialog last shown by rejectAction or approvedAction; closed only after a successful
     * submit.
     */
    AlertDialog remarksDialog;
    /**
     * Stays null until the audit list request succeeds with no error message; submitAction and
     * toStatusActivity refuse to proceed while it is null.
     */
    private AuditRecordDetailListResponse recordDetailListResponse;
    /**
     * Read from the "declareApplyDetail" intent extra in processLogic; every other method relies
     * on it being set.
     */
    private AgentAuthorizationDetailResponse authorizationDetail;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        this.imgBack.setVisibility(View.VISIBLE);
        this.txtTitle.setText("审核授权");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // This must run first, because every later step reads authorizationDetail.
        authorizationDetail = (AgentAuthorizationDetailResponse) getIntent().getSerializableExtra("declareApplyDetail");
        initDeclareStatus();
        initDataView();
        // Only loadAuditList shows the loading dialog; both replies dismiss it, so whichever
        // finishes first closes it.
        loadAgentAuthorizationAuditRechargeable(authorizationDetail.getApplyUser().getId());//是否可充值 获取初始亿币
        loadAuditList();//审核列表
        initPaymentVoucher();//打款凭证
    }

    private void initDeclareStatus() {
        // Maps auditProcess codes -1 to 6 to fixed labels; any other value leaves the label as the
        // layout defines it.
        if (authorizationDetail.getAgentAuthorization().getAuditProcess() == -1) {
            this.declareStatus.setText("草稿");
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 0) {
            this.declareStatus.setText("逐级审核中");
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 1) {
            this.declareStatus.setText("上级审核未通过");
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 2) {
            this.declareStatus.setText("待公司审核");
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 3) {
            this.declareStatus.setText("公司审核未通过");
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 4) {
            this.declareStatus.setText("审核通过");
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 5) {
            this.declareStatus.setText("邀请人审核未通过");
        } else if (authorizationDetail.getAgentAuthorization().getAuditProcess() == 6) {
            this.declareStatus.setText("待邀请人审核");
        }
    }

    private void initDataView() {
        if (!StringUtils.isEmpty(authorizationDetail.getApplyUser().getHeadImg())) {
            Glide.with(this).load(authorizationDetail.getApplyUser().getHeadImg()).into(portraitImgView);
        }

        this.userName.setText(authorizationDetail.getAgentAuthorization().getName());

        // Only the five listed area codes get a label, and any other value leaves the view
        // unchanged. A null code would throw here, because equals is called on it.
        if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+86")) {
            this.countryCode.setText("中国(+86)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+852")) {
            this.countryCode.setText("香港(+852)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+853")) {
            this.countryCode.setText("澳门(+853)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+886")) {
            this.countryCode.setText("台湾(+886)");
        } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+")) {
            this.countryCode.setText("其他");
        }

        // A null nickname leaves the view unchanged, while an empty one is still set.
        if (authorizationDetail.getApplyUser().getNickname() != null) {
            this.applyUserName.setText(authorizationDetail.getApplyUser().getNickname());
        }

        if (StringUtils.isEmpty(authorizationDetail.getApplyUser().getWechatId())) {
            this.applyUserWechatNo.setText("微信号:无");
        } else {
            this.applyUserWechatNo.setText("微信号:" + authorizationDetail.getApplyUser().getWechatId());
        }

        this.phoneNo.setText(authorizationDetail.getAgentAuthorization().getMobile());

        // Any non-null type other than "OTHER" gets the second label, so an unknown value is shown
        // with the ID-card label.
        if (authorizationDetail.getAgentAuthorization().getCertificateType() != null) {
            if (authorizationDetail.getAgentAuthorization().getCertificateType().equals("OTHER")) {
                this.certificateType.setText("其他");
            } else {
                this.certificateType.setText("身份证");
            }
        }

        if (!StringUtils.isEmpty(authorizationDetail.getAgentAuthorization().getIdNumber())) {
            this.certificateNo.setText(authorizationDetail.getAgentAuthorization().getIdNumber());
        } else {
            this.certificateNo.setText("");
        }
        // Gender 1 selects the first label and any other non-null number the second; null clears
        // the text.
        if(authorizationDetail.getAgentAuthorization().getGender() != null ){
            if (authorizationDetail.getAgentAuthorization().getGender() == 1) {
                this.gender.setText("男");
            } else {
                this.gender.setText("女");
            }
        }else{
            this.gender.setText("");
        }
        // String concatenation turns a null province or city into the text "null" rather than
        // failing.
        this.provinceCity.setText(authorizationDetail.getAgentAuthorization().getProvince() + " " + authorizationDetail.getAgentAuthorization().getCity());
        this.agentLvl.setText(authorizationDetail.getAgentAuthorization().getAgentLevel().getName());

        // An empty address leaves the layout's default text in place.
        if (!StringUtils.isEmpty(authorizationDetail.getAgentAuthorization().getAddress())) {
            this.addressTV.setText(authorizationDetail.getAgentAuthorization().getAddress());
        }
    }

    /**
     * 初始化打款凭证
     */
    private void initPaymentVoucher() {
        //打款凭证view的显示与隐藏
        if (authorizationDetail.getAgentAuthorization().getPaymentVoucherList() != null && authorizationDetail.getAgentAuthorization().getPaymentVoucherList().size() > 0) {
            paymentVoucherLayout.setVisibility(View.VISIBLE);
            // One loop index per thumbnail slot; entries after the sixth (index 5) are never
            // shown. For example, a list of four URLs fills images 1 to 3, then index 3 also
            // reveals the second row and image 4.
            for (int i = 0; i < authorizationDetail.getAgentAuthorization().getPaymentVoucherList().size(); i++) {
                String imgURL = authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(i);
                if (i == 0) {
                    Glide.with(this).load(imgURL).into(paymentVoucherImg1);
                    paymentVoucherImg1.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    Glide.with(this).load(imgURL).into(paymentVoucherImg2);
                    paymentVoucherImg2.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    Glide.with(this).load(imgURL).into(paymentVoucherImg3);
                    paymentVoucherImg3.setVisibility(View.VISIBLE);
                }
                if (i == 3) {
                    Glide.with(this).load(imgURL).into(paymentVoucherImg4);
                    paymentVoucherImgLayout2.setVisibility(View.VISIBLE);
                    paymentVoucherImg4.setVisibility(View.VISIBLE);
                }
                if (i == 4) {
                    Glide.with(this).load(imgURL).into(paymentVoucherImg5);
                    paymentVoucherImg5.setVisibility(View.VISIBLE);
                }
                if (i == 5) {
                    Glide.with(this).load(imgURL).into(paymentVoucherImg6);
                    paymentVoucherImg6.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no vouchers, the section and both rows are hidden. The non-empty branch never
            // changes the first row's visibility.
            paymentVoucherLayout.setVisibility(View.GONE);
            paymentVoucherImgLayout1.setVisibility(View.GONE);
            paymentVoucherImgLayout2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.paymentVoucherImg1, R.id.paymentVoucherImg2, R.id.paymentVoucherImg3, R.id.paymentVoucherImg4, R.id.paymentVoucherImg5, R.id.paymentVoucherImg6})
    public void displayImg(View view) {
        // Maps each thumbnail id to the matching voucher index. Only thumbnails made visible in
        // initPaymentVoucher can be tapped, so the index exists in the list.
        switch (view.getId()) {
            case R.id.paymentVoucherImg1:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(0));
                break;
            case R.id.paymentVoucherImg2:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(1));
                break;
            case R.id.paymentVoucherImg3:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(2));
                break;
            case R.id.paymentVoucherImg4:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(3));
                break;
            case R.id.paymentVoucherImg5:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(4));
                break;
            case R.id.paymentVoucherImg6:
                displayFullImg(authorizationDetail.getAgentAuthorization().getPaymentVoucherList().get(5));
                break;
        }
    }

    /**
     * Sends the URL to PicViewActivity, together with the first thumbnail's size, on-screen
     * rectangle and scale type. This happens whichever thumbnail was tapped.
     */
    public void displayFullImg(String imgURL) {
        ImageViewAware imageViewAware = new ImageViewAware(paymentVoucherImg1);
        Intent intent = new Intent(this, PicViewActivity.class);
        intent.putExtra("image", imgURL);
        // The memory-cache key combines the URL with the view's width and height, as the image
        // loader builds it for that size.
        intent.putExtra("cache_key", MemoryCacheUtils.generateKey(imgURL, new ImageSize(imageViewAware.getWidth(), imageViewAware.getHeight())));
        Rect rect = new Rect();
        paymentVoucherImg1.getGlobalVisibleRect(rect);
        intent.putExtra("rect", rect);
        intent.putExtra("scaleType", paymentVoucherImg1.getScaleType());
        startActivity(intent);
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @OnClick(R.id.tv_status)
    public void toStatusActivity() {
        Intent intent = new Intent(this, AgentReviewProgressActivity.class);
        // The TypeToken keeps the generic element type so that Gson serializes the list as
        // AuditRecordDetailDto entries. The receiver gets them as a JSON string under
        // "AuditRecord".
        Type listType = new TypeToken<List<AuditRecordDetailDto>>() {
        }.getType();
        // Guards against a tap before the audit list reply has arrived, or after it failed.
        if (recordDetailListResponse == null) {
            HUDUtil.show("初始化数据错误，请重新进入");
            return;
        }
        intent.putExtra("AuditRecord", new Gson().toJson(recordDetailListResponse.getAuditRecords(), listType));
        forward(intent);
    }

    /**
     * 审核记录
     */
    private void loadAuditList() {
        showLoadingDialog(R.string.loading);
        Engine.getRxJavaApi().auditList(authorizationDetail.getAgentAuthorization().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                        dismissLoadingDialog();
                        // A null body leaves recordDetailListResponse null, which blocks later
                        // submits with the re-enter message.
                        if (response == null || response.body() == null) {
                            return;
                        }
                        // A server error message is only shown; the records are stored only when
                        // errMsg is empty.
                        if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else {
                            recordDetailListResponse = response.body();
                        }
                }, e -> {
                    dismissLoadingDialog();
                    HUDUtil.show(R.string.service_exception);
                });
    }

    /**
     * Gets a reply only; it shows no loading dialog of its own.
     */
    private void loadAgentAuthorizationAuditRechargeable(String userId) {
        Engine.getRxJavaApi().agentAuthorizationAuditRechargeable(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissLoadingDialog();
                    // An error message or an HTTP error status means not rechargeable; any other
                    // reply, an empty one included, means rechargeable.
                    if (response == null || !response.isSuccessful() || (response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg()))) {
                        rechargeable = false;
                    } else {
                        rechargeable = true;
                    }
                }, e -> {
                    dismissLoadingDialog();
                    HUDUtil.show(R.string.service_exception);
                });
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_approve_agent;
    }

    /**
     * 拒绝
     */
    @OnClick(R.id.reject_btn)
    public void rejectAction() {
        // Builds a new remarks dialog on each tap; the previous one is replaced in remarksDialog
        // but not dismissed here.
        View view = getLayoutInflater().inflate(R.layout.dialog_remarks,
                findViewById(R.id.layout_root));

        remark = view.findViewById(R.id.remarks);
        remark.setHint("请输入拒绝理由");
        Button submitBtn = view.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects the reject endpoint and skips all score handling.
                submitAction(true);
            }
        });

        remarksDialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
    }

    /**
     * 通过
     */
    @OnClick(R.id.approved_btn)
    public void approvedAction() {
        View view = getLayoutInflater().inflate(R.layout.agent_approve_dialog,
                findViewById(R.id.layout_root));

        remark = view.findViewById(R.id.remarks);
        remark.setHint("请输入备注");

        myAccountMoney = view.findViewById(R.id.myAccountMoney);
        initMoneyET = view.findViewById(R.id.initMoneyET);
        initMoneyLayout = view.findViewById(R.id.initMoneyLayout);
        // Score controls appear only if the rechargeable reply already arrived with success.
        if (rechargeable) {
            myAccountMoney.setVisibility(View.VISIBLE);
            initMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            myAccountMoney.setVisibility(View.GONE);
            initMoneyLayout.setVisibility(View.GONE);
        }

        // Pre-fills the score with the agent level's score; a null score leaves the field empty.
        // The empty field is later treated as 0.
        if (authorizationDetail.getAgentLevel().getScore() != null) {
            initMoneyET.setText(authorizationDetail.getAgentLevel().getScore().toString());
        }

        // The balance shown here is the same value submitAction checks the entered score against.
        if (authorizationDetail.getSuperiorAgent() != null && authorizationDetail.getSuperiorAgent().getScoreBalance() != null) {
            myAccountMoney.setText("我的账号余额:" + authorizationDetail.getSuperiorAgent().getScoreBalance().toString());
        }

        Button submitBtn = view.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction(false);
            }
        });

        remarksDialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
    }

    public void submitAction(boolean isRejected) {

        // String length counts UTF-16 units, so 100 Chinese characters pass and a 101st is
        // refused.
        if (remark.getText().toString().length() > 100) {
            HUDUtil.showErrorMessage("备注不能超过100个字符");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The first audit record supplies the id for the decision; without it nothing is sent.
        if (recordDetailListResponse == null || recordDetailListResponse.getAuditRecords() == null
                || recordDetailListResponse.getAuditRecords().isEmpty()) {
            HUDUtil.show("初始化数据错误，请重新进入");
            return;
        }
        map.put("auditRecordId", recordDetailListResponse.getAuditRecords().get(0).getAuditRecord().getId());
        map.put("remark", remark.getText().toString());

        // A score is checked and sent only when approving and the applicant is rechargeable. In
        // every other case the body carries just auditRecordId and remark.
        if (!isRejected && rechargeable) {
            BigDecimal balance = new BigDecimal(0);
            // Missing superior data leaves the balance at 0, so only a score of 0 can pass the
            // comparison below.
            if (authorizationDetail.getSuperiorAgent() != null && authorizationDetail.getSuperiorAgent().getScoreBalance() != null) {
                // Rounds half-up to two decimals, for example 12.345 becomes 12.35 and 12.344
                // becomes 12.34.
                balance = authorizationDetail.getSuperiorAgent().getScoreBalance().setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            double initMoney = 0.00;
            try {
                // An empty field is written back as "0" so that it parses as 0.0 instead of
                // failing.
                if (initMoneyET.getText().toString().equals("")) {
                    initMoneyET.setText("0");
                }
                // Input that is not a number, for example "abc", throws here and is reported
                // without a request.
                initMoney = Double.parseDouble(initMoneyET.getText().toString());

            } catch (Exception e) {
                HUDUtil.showErrorMessage("请输入正确的初始亿币");
                return;
            }

            // Equal amounts pass, and only larger ones are refused; with balance 100.00, input 100
            // passes and 100.01 fails.
            if (initMoney > balance.doubleValue()) {
                HUDUtil.showErrorMessage("初始亿币不能大于我的账号余额");
                return;
            }
            // Double.toString sends a decimal form, so input "50" is sent as "50.0".
            map.put("score", Double.toString(initMoney));
        }

        // Gson writes every value as a JSON string, for example
        // {"auditRecordId":"…","remark":"…","score":"50.0"}. The key order follows HashMap and is
        // not fixed.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        if (isRejected) {
            // This path never showed a loading dialog, so the dismiss calls in these callbacks
            // have no dialog of their own to close.
            Engine.getRxJavaApi().agentAuthorizationReject(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        // Only a non-empty errMsg or an HTTP error status keeps the user on this
                        // screen. Every other reply goes to the success screen.
                        if (response != null && response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())) {
                            new SVProgressHUD(this).showErrorWithStatus(response.body().getErrMsg());
                        } else if (response == null || !response.isSuccessful()) {
                            HUDUtil.show(R.string.service_exception);
                        } else {
                            // Notifies registered agency listeners before leaving, so other
                            // screens can refresh their data.
                            AgencyListenerManager.getInstance().sendBroadCast("更新数据");
                            Intent intent = new Intent(this, ApproveOperateSuccessActivity.class);
                            intent.putExtra("operate", "reject");
                            // The success screen receives "reject" or "pass" under "operate". This
                            // activity finishes and the remarks dialog is closed.
                            forwardAndFinish(intent);
                            remarksDialog.dismiss();
                        }

                    }, e -> {
                        dismissLoadingDialog();
                        HUDUtil.show(R.string.service_exception);
                    });
        } else {
            // Same handling as the reject branch, except that a success sends "pass" to the result
            // screen.
            Engine.getRxJavaApi().agentAuthorizationPass(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        // A non-empty errMsg is shown and keeps the dialog open, so the reviewer
                        // can edit and resubmit.
                        if (response != null && response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())) {
                            new SVProgressHUD(this).showErrorWithStatus(response.body().getErrMsg());
                        } else if (response == null || !response.isSuccessful()) {
                            HUDUtil.show(R.string.service_exception);
                        } else {
                            AgencyListenerManager.getInstance().sendBroadCast("更新数据");
                            Intent intent = new Intent(this, ApproveOperateSuccessActivity.class);
                            intent.putExtra("operate", "pass");
                            forwardAndFinish(intent);
                            remarksDialog.dismiss();
                        }
                    }, e -> {
                        dismissLoadingDialog();
                        HUDUtil.show(R.string.service_exception);
                    });
        }
    }

}
