/*
 * Screen shown after an operation succeeds. initView sets a light status bar and the title text.
 * The back image goes back. The finish button opens OrderListActivity with a status filter and the
 * MY_ORDER type, then closes this screen. Layout id and lifecycle hooks are supplied to the
 * MvcActivity base class; setListener and processLogic do nothing here.
 */
package com.jalmelio.modules.orders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.app.R;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

/**
 * @Package: com.jalmelio.modules.orders.ui
 * @ClassName: SubmitSuccessActivity
 * @Description: 操作成功界面
 */
public class SubmitSuccessActivity extends MvcActivity {
    /**
     * Fields are filled by SubmitSuccessActivity_ViewBinding and set to null again on unbind.
     */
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
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        this.txtTitle.setText("操作成功");
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_submit_success;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick(R.id.finish_btn)
    public void finishAction() {
        Intent intent = new Intent(this, OrderListActivity.class);
        // The status filter is the comma-separated string "0,1"; how it is read is up to
        // OrderListActivity.
        intent.putExtra("status", "0,1");
        intent.putExtra("order_type_key", OrderListActivity.MY_ORDER);
        forwardAndFinish(intent);
    }
}
