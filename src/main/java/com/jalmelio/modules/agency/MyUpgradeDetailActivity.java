/*
 * Shows a static upgrade screen: initView sets a light status bar, reveals the back image and sets
 * a fixed title, and nothing else is loaded or listened for. The back click is wired by the
 * matching binding class and calls backward from the MvcActivity base.
 */
package com.jalmelio.modules.agency;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.app.R;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

public class MyUpgradeDetailActivity extends MvcActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("我要升级");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_my_upgrade_detail;
    }
}
