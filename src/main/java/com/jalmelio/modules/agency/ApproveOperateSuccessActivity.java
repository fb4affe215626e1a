/*
 * Shows the result screen after an approval action. The layout comes from getRootLayoutResID, and
 * the binding class fills the fields. initView sets up the title bar, and processLogic reads the
 * "operate" intent extra to choose the displayed image and text, then asks the application to
 * reload its statistics. The back arrow and the finish button both lead to backward().
 */
package com.jalmelio.modules.agency;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

/**
 * 审核操作成功页面
 *
 */

public class ApproveOperateSuccessActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.operate_tv)
    TextView operateTv;
    @BindView(R.id.finish_btn)
    Button finishBtn;
    @BindView(R.id.operate_img_view)
    ImageView operateImgView;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_approve_operate_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("审核授权");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String operType = getIntent().getStringExtra("operate");

        // Only the exact value "pass" changes the image and the text; any other value leaves what
        // the layout defines.
        if (operType.equals("pass")) {
           operateImgView.setImageResource(R.mipmap.success);
            operateTv.setText("已通过");
        }

        //更新审核状态的数量
        ((BaseApplication)AppManager.getApp()).loadStatisticsData();
    }


    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @OnClick(R.id.finish_btn)
    public void finishAction() {
        backward();
    }
}
