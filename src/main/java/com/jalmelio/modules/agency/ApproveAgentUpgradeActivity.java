/*
 * Shows one agent's level-upgrade application for review and lets the reviewer pass or reject it.
 * processLogic takes an AgentMultipleUpgradeInfoDto from the intent, fills the screen from it, and
 * requests the full detail by id; the response replaces upgradeInfo and fills the screen again.
 * Reject and approve each open a remarks dialog whose submit button calls submitAction.
 * submitAction posts the first audit record's id and the remark to a refuse or pass endpoint. On
 * success it notifies agency listeners, opens the success screen and finishes.
 */
package com.jalmelio.modules.agency;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.jalmelio.dto.agent.AgentMultipleUpgradeInfoDto;
import com.jalmelio.dto.agent.AuditRecordDetailDto;
import com.jalmelio.modules.agency.listener.AgencyListenerManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class ApproveAgentUpgradeActivity extends MvcActivity {

  /**
   * Holds the same string processLogic reads, so callers putting the DTO under this key feed this
   * screen.
   */
  public static final String DECLARE_UPGRADE_APPLY_DETAIL = "declareUpgradeApplyDetail";

  /*
   * 顶部标题栏
   */
  @BindView(R.id.img_back)
  ImageView imgBack;

  @BindView(R.id.txt_title)
  TextView txtTitle;

  @BindView(R.id.declare_status)
  TextView declareStatus;

  /*
   * 上级
   */
  @BindView(R.id.superior_portrait_img_view)
  ImageView superiorPortraitImgView;

  @BindView(R.id.superior_name)
  TextView superiorName;

  @BindView(R.id.superior_lvl_name)
  TextView superiorLvlName;

  /**
   * 申请升级
   */
  // 申请人头像
  @BindView(R.id.portrait_img_view)
  ImageView portraitImgView;
  // 申请时间
  @BindView(R.id.apply_time)
  TextView applyTime;
  // 申请人
  @BindView(R.id.apply_user_name)
  TextView applyUserName;
  // 当前等级
  @BindView(R.id.originally_lvl_name)
  TextView originallyLvlName;
  //申请等级
  @BindView(R.id.upgrade_lvl_name)
  TextView upgradeLvlName;
  //升级方式
  @BindView(R.id.upgrade_type)
  TextView upgradeType;
  //升级方式明细
  @BindView(R.id.upgrade_type_detail)
  TextView upgradeTypeDetail;
  //付款凭证
  @BindView(R.id.id_gallery)
  LinearLayout imgGallery;


  /**
   * 升级团队
   */
  @BindView(R.id.team_img_view)
  ImageView teamImgView;
  //团队名称
  @BindView(R.id.team_name)
  TextView teamName;
  //团队口号
  @BindView(R.id.team_slogan)
  TextView teamSlogan;
  //团队简介
  @BindView(R.id.team_desc)
  TextView teamDesc;

  /**
   * Formats apply times to the minute on a 24-hour clock; it is only touched from main-thread
   * code.
   */
  private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  /**
   * Set first from the intent, then replaced by the server detail; every init method and
   * submitAction read it, and a missing extra makes loadUpgradeDetail throw at getId().
   */
  private AgentMultipleUpgradeInfoDto upgradeInfo;

  /**
   * Set by whichever of rejectAction or approveAction ran last; each tap builds a new dialog and
   * replaces it.
   */
  AlertDialog remarksDialog;

  /**
   * submitAction reads its text, so submitAction must only run after one of the dialogs has been
   * built.
   */
  EditText remark;

  @Override
  protected void setListener() {

  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_approve_agent_upgrade;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    txtTitle.setText("申请升级审核");
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    upgradeInfo = (AgentMultipleUpgradeInfoDto) getIntent().getSerializableExtra("declareUpgradeApplyDetail");
    loadUpgradeDetail();
    initInfo();
  }

  @OnClick(R.id.img_back)
  public void backAction(){
    this.backward();
  }

  /**
   * Can run twice, because each step overwrites its views and the gallery is emptied before
   * refilling.
   */
  private void initInfo(){
    initDeclareStatus();
    initSuperiorInfo();
    initApplyInfo();
    initUpgradeInfo();
    initTeam();
  }

  /**
   * Maps auditProcess -1 through 5 to a label; any other value leaves whatever text was there,
   * from the layout or the previous render.
   */
  private void initDeclareStatus(){
    if(upgradeInfo.getAuditProcess()==-1){
      declareStatus.setText("已撤销");
    }else if(upgradeInfo.getAuditProcess()==0){
      declareStatus.setText("草稿");
    }else if(upgradeInfo.getAuditProcess()==1){
      declareStatus.setText("逐级审核中");
    }else if(upgradeInfo.getAuditProcess()==2){
      declareStatus.setText("上级审核未通过");
    }else if(upgradeInfo.getAuditProcess()==3){
      declareStatus.setText("待公司审核");
    }else if(upgradeInfo.getAuditProcess()==4){
      declareStatus.setText("公司审核未通过");
    }else if(upgradeInfo.getAuditProcess()==5){
      declareStatus.setText("审核通过");
    }
  }

  /**
   * The superior, its user and its level must be non-null; an empty head image skips the load and
   * leaves the view as it was.
   */
  private void initSuperiorInfo(){
    superiorName.setText(upgradeInfo.getSuperior().getUser().getName());
    superiorLvlName.setText(upgradeInfo.getSuperior().getAgentLevel().getName());
    if (!StringUtils.isEmpty(upgradeInfo.getSuperior().getUser().getHeadImg())) {
      Glide.with(this).load(upgradeInfo.getSuperior().getUser().getHeadImg()).into(superiorPortraitImgView);
    }
  }

  private void initApplyInfo(){
    if (!StringUtils.isEmpty(upgradeInfo.getAgent().getUser().getHeadImg())) {
      Glide.with(this).load(upgradeInfo.getAgent().getUser().getHeadImg()).into(portraitImgView);
    }
    // A null apply time leaves the field's earlier text unchanged.
    if(upgradeInfo.getApplyTime()!=null){
      applyTime.setText(format.format(upgradeInfo.getApplyTime()));
    }
    applyUserName.setText(upgradeInfo.getAgent().getUser().getName());
    originallyLvlName.setText(upgradeInfo.getLevel().getName());
    upgradeLvlName.setText(upgradeInfo.getTargetLevel().getName());
  }

  private void initUpgradeInfo(){
    LayoutInflater inflater = LayoutInflater.from(this);
    // Rendered again when the detail arrives: the intent copy's vouchers go first.
    imgGallery.removeAllViews();
    //付款凭证
    if(upgradeInfo.getPaymentVoucherList()!=null && upgradeInfo.getPaymentVoucherList().size()>0){
      // One gallery_item per voucher entry, inflated unattached and added explicitly; three
      // vouchers give three children.
      for (int i=0;i<upgradeInfo.getPaymentVoucherList().size();i++){
        View view = inflater.inflate(R.layout.gallery_item, imgGallery, false);
        ImageView voucherImg=view.findViewById(R.id.item_img);
        voucherImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(this).load(upgradeInfo.getPaymentVoucherList().get(i)).into(voucherImg);
        imgGallery.addView(view);
      }


    }

  }

  private void initTeam(){
    // Loads the superior's head image as the team picture, without the empty-string check used
    // elsewhere.
    Glide.with(this).load(upgradeInfo.getSuperior().getUser().getHeadImg()).into(teamImgView);
    // A null team name falls back to the superior's team name, so that team must then be non-null;
    // a null slogan or summary shows the label alone.
    String teamNameText = "团队名称:"+(upgradeInfo.getTeamName() == null ? upgradeInfo.getSuperior().getTeam().getName() : upgradeInfo.getTeamName());
    teamName.setText(teamNameText);
    String teamSloganText = "团队口号:"+ (upgradeInfo.getTeamSlogan() == null ? "" :upgradeInfo.getTeamSlogan());
    teamSlogan.setText(teamSloganText);
    String teamDescText = "团队简介:"+(upgradeInfo.getTeamSummary() == null ? "" : upgradeInfo.getTeamSummary());
    teamDesc.setText(teamDescText);
  }

  /**
   * 审核流水
   */
  @OnClick(R.id.status_layout)
  public void toStatusActivity(){
    // The audit record list travels as a JSON string under "AuditRecord"; the TypeToken keeps its
    // element type, and "upgrade" tells the progress screen which flow it shows.
    Intent intent=new Intent(ApproveAgentUpgradeActivity.this,AgentReviewProgressActivity.class);
    //通过Gson转换数组列表
    Type type = new TypeToken<List<AuditRecordDetailDto>>() {}.getType();
    String jsonString = new Gson().toJson(upgradeInfo.getAuditRecordDetailList(),type);
    intent.putExtra("AuditRecord",jsonString);
    intent.putExtra("progressType","upgrade");
    forward(intent);
  }

  /**
   * 审核驳回
   */
  @OnClick(R.id.reject_btn)
  public void rejectAction(){
    View view = getLayoutInflater().inflate(R.layout.dialog_remarks,findViewById(R.id.layout_root));
    remark = view.findViewById(R.id.remarks);
    remark.setHint("请输入拒绝理由");
    Button submitBtn = view.findViewById(R.id.submit_btn);
    submitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is dismissed right after the request starts; the result arrives later through
        // the callbacks in submitAction.
        submitAction(true);
        remarksDialog.dismiss();
      }
    });
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    remarksDialog = alert.setView(view).show();
  }

  /**
   * 审核通过
   */
  @OnClick(R.id.approved_btn)
  public void approveAction(){
    View view = getLayoutInflater().inflate(R.layout.dialog_remarks,findViewById(R.id.layout_root));
    remark = view.findViewById(R.id.remarks);
    remark.setHint("请输入备注");
    Button submitBtn = view.findViewById(R.id.submit_btn);
    submitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submitAction(false);
        remarksDialog.dismiss();
      }
    });
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    remarksDialog = alert.setView(view).show();
  }

  private void loadUpgradeDetail() {
    // Both the success and error callbacks dismiss this loading dialog.
    this.showLoadingDialog(R.string.loading);
    Engine.getRxJavaApi().agentMultipleUpgradeApplyDetail(upgradeInfo.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        response -> {
          this.dismissLoadingDialog();
          // A null response or body keeps the intent copy on screen and shows no message.
          if (response != null && response.body() != null) {
            upgradeInfo = response.body();
            initInfo();
          }
        },
        e -> {
          this.dismissLoadingDialog();
          HUDUtil.show(R.string.service_exception);
        }
    );
  }

  /**
   * The request body is a JSON object with keys auditRecordId and remark. The id comes from the
   * first audit record in the list, so an empty list throws before any request is made.
   */
  public void submitAction(boolean isReject){
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("auditRecordId", upgradeInfo.getAuditRecordDetailList().get(0).getAuditRecord().getId());
    params.put("remark", remark.getText().toString());
    String jsonString = new Gson().toJson(params);
    // Sent as a UTF-8 JSON body to whichever endpoint the flag selects.
    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
    if(isReject){
      Engine.getRxJavaApi().agentMultipleUpgradeAuditRefuse(body).observeOn(AndroidSchedulers.mainThread()).subscribe(
          response -> {
            this.dismissLoadingDialog();
            // A non-empty errMsg or an HTTP error status counts as failure. Any other response,
            // including an empty body, is taken as success: listeners are notified, the success
            // screen opens with operate "reject", and this activity finishes.
            if (null != response && null != response.body() && !StringUtils.isEmpty(response.body().getErrMsg())) {
              SVProgressHUD svProgressHUD = new SVProgressHUD(this);
              svProgressHUD.showErrorWithStatus(response.body().getErrMsg());
            } else if (null == response || !response.isSuccessful()) {
              HUDUtil.show(R.string.service_exception);
            } else {
              AgencyListenerManager.getInstance().sendBroadCast("更新数据");
              Intent intent=new Intent(ApproveAgentUpgradeActivity.this,ApproveOperateSuccessActivity.class);
              intent.putExtra("operate","reject");
              forwardAndFinish(intent);
            }
          },
          e -> {
            this.dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
          }
      );
    }else{
      // The pass branch follows the same outcome rules as the reject branch and differs only in
      // endpoint and in sending operate "pass".
      Engine.getRxJavaApi().agentMultipleUpgradeAuditPass(body).observeOn(AndroidSchedulers.mainThread()).subscribe(
          response -> {
            this.dismissLoadingDialog();
            if (null != response && null != response.body() && !StringUtils.isEmpty(response.body().getErrMsg())) {
              SVProgressHUD svProgressHUD = new SVProgressHUD(this);
              svProgressHUD.showErrorWithStatus(response.body().getErrMsg());
            } else if (null == response || !response.isSuccessful()) {
              HUDUtil.show(R.string.service_exception);
            } else {
              AgencyListenerManager.getInstance().sendBroadCast("更新数据");
              Intent intent=new Intent(ApproveAgentUpgradeActivity.this,ApproveOperateSuccessActivity.class);
              intent.putExtra("operate","pass");
              forwardAndFinish(intent);
            }
          },
          e -> {
            this.dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
          }
      );
    }
  }

}
