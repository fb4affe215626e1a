/*
 * Shows the current user's and agent's profile as a fixed-position list, and offers upgrade and
 * renewal flows. processLogic reads the user and agent info held by BaseApplication and builds the
 * value list for ProfileInfoAdapter. It then calls loadData, which asks the server whether a
 * higher agent level exists, stores the answer in canUpgrade and redraws the list. upgradeAction,
 * renewalAction and displayAuthorizationCertificateAction are public and not bound to views here;
 * upgradeAction picks the next screen from a server reply, and renewalAction confirms a one-year
 * extension in a dialog before sending the request.
 */
package com.jalmelio.modules.agency;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.agency.adapter.ProfileInfoAdapter;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProfileInfoActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.list_view)
    ListView listView;
    ProfileInfoAdapter adapter;
    /**
     * Starts false and is changed only by loadData or setCanUpgrade; a failed or bodiless check
     * leaves it false.
     */
    boolean canUpgrade;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);

        txtTitle.setText("用户信息");
        imgBack.setVisibility(View.VISIBLE);

        canUpgrade = false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        BaseApplication application = (BaseApplication) AppManager.getApp();
        // Fourteen entries whose positions are set by add order; the empty strings at indexes 7,
        // 10 and 12 hold places so that the entries after them keep their index.
        List<String> valueList = new ArrayList<>(14);
        valueList.add(application.getCurrentUser().getHeadImg());
        valueList.add(application.getCurrentUser().getName());
        // A null gender shows the none label, 1 shows one label, and any other number, such as 0
        // or 2, shows the other.
        if (null != application.getCurrentUser().getGender()) {
            if (application.getCurrentUser().getGender() == 1) {
                valueList.add("男");
            } else {
                valueList.add("女");
            }
        } else {
            valueList.add("无");
        }

        valueList.add(application.getCurrentUser().getIdNumber());
        valueList.add(application.getCurrentUser().getMobile());
        valueList.add(application.getCurrentUser().getProvince() + " " + application.getCurrentUser().getCity());
        valueList.add(application.getCurrentUser().getAddress());
        valueList.add("");
        valueList.add(application.getCurrentUser().getWechatId());
        valueList.add(application.getCurrentUser().getNickname());
        valueList.add("");
        valueList.add(application.getAgentInfo().getInitAgentLevel().getName());
        valueList.add("");

        // Either date may be missing, and a null side becomes an empty string; with no
        // authorization time, the combined line starts with the separator.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fromDateString = "";
        if (null != application.getAgentInfo().getAuthorizationTime()) {
            fromDateString = simpleDateFormat.format(application.getAgentInfo().getAuthorizationTime());
        }

        String endDateString = "";
        if (null != application.getAgentInfo().getExpireTime()) {
            endDateString = simpleDateFormat.format(application.getAgentInfo().getExpireTime());
        }

        valueList.add(fromDateString + " 至 " + endDateString);

        adapter = new ProfileInfoAdapter(this, valueList);
        listView.setAdapter(adapter);

        // Runs after the adapter is created because loadData's callback calls
        // adapter.notifyDataSetChanged.
        loadData();
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    public void displayAuthorizationCertificateAction() {
        forward(new Intent(this, DisplayAuthorizationCertificateActivity.class));
    }

    public void upgradeAction() {
        // The choice depends only on whether the latest multiple-upgrade request returned a body,
        // not on its content. A body opens MyUpgradeDetailActivity, while a null response or a
        // missing body opens WantUpgradeActivity.
        Engine.getRxJavaApi()
                .agentMultipleUpgradeAppLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latestResponse -> {
                    if (null != latestResponse && null != latestResponse.body()) {
                        forward(new Intent(ProfileInfoActivity.this, MyUpgradeDetailActivity.class));
                    } else {
                        forward(new Intent(ProfileInfoActivity.this, WantUpgradeActivity.class));
                    }
                }, throwable -> HUDUtil.show(R.string.service_exception));
    }

    public void renewalAction() {
        BaseApplication application = (BaseApplication) AppManager.getApp();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A null authorization time leaves the start blank, as in processLogic.
        String fromDateString = null != application.getAgentInfo().getAuthorizationTime() ? simpleDateFormat.format(application.getAgentInfo().getAuthorizationTime()) : "";
        String endDateString = simpleDateFormat.format(application.getAgentInfo().getExpireTime());
        // The renewed end is the current expiry plus one year and then one day, so an expiry on
        // the 10th of a month becomes the 11th of the same month a year later; the start date does
        // not move.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(application.getAgentInfo().getExpireTime());
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String renewedEndDateString = simpleDateFormat.format(calendar.getTime());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("原期限:" + fromDateString + " 至 " + endDateString + "\n"
                + "续期后:" + fromDateString + " 至 " + renewedEndDateString);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The confirm dialog closes before the loading dialog opens, so only one dialog is
                // on screen during the request.
                dialogInterface.dismiss();

                // Both the result callback and the error callback call dismissLoadingDialog first,
                // so the loading dialog closes whatever the outcome.
                showLoadingDialog(R.string.processing);
                Engine.getRxJavaApi()
                        .agentRenewalApply()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(renewalResponse -> {
                            dismissLoadingDialog();
                            if (null != renewalResponse && null != renewalResponse.body()) {
                                // A body with a non-empty errMsg shows that message as is; one
                                // without is a success.
                                if (!StringUtils.isEmpty(renewalResponse.body().getErrMsg())) {
                                    HUDUtil.show(renewalResponse.body().getErrMsg());
                                } else {
                                    HUDUtil.show("操作成功");
                                }
                            } else if (null != renewalResponse && renewalResponse.isSuccessful()) {
                                // The server answers a success with an empty body; an HTTP error
                                // has no body either.
                                HUDUtil.show("操作成功");
                            } else {
                                // Reached for a null response, or for an unsuccessful one with no
                                // body.
                                HUDUtil.show(R.string.service_exception);
                            }
                        }, throwable -> {
                            dismissLoadingDialog();
                            HUDUtil.show(R.string.service_exception);
                        });
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                // Cancel only closes the dialog; no request is sent.
                dlg.dismiss();
            }
        });

        builder.show();
    }

    private void loadData() {
        // The empty error handler keeps RxJava from treating a failed check as an unhandled error;
        // the screen simply keeps canUpgrade false.
        Engine.getRxJavaApi()
                .agentLvlHigherExists()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(existsResponse -> {
                    // A null response or body changes nothing, the same as an error.
                    if (null != existsResponse && null != existsResponse.body()) {
                        canUpgrade = existsResponse.body().isValue();
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> {

                });
    }

    public boolean isCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_profile_info;
    }
}
