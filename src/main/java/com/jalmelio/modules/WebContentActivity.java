package com.jalmelio.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.zzhoujay.richtext.RichText;

/**
 * 图文内容页：标题 "goodsName"，正文 "content"（HTML）。
 */
public class WebContentActivity extends MvcActivity {

    ImageView imgBack;
    TextView txtTitle;
    TextView contentTV;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_web_content;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        contentTV = findViewById(R.id.contentTV);
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        imgBack.setOnClickListener(v -> backward());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        txtTitle.setText(getIntent().getStringExtra("goodsName"));
        RichText.initCacheDir(this);
        RichText.fromHtml(getIntent().getStringExtra("content")).into(contentTV);
    }
}
