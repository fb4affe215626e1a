/*
 * Shows the team center screen with the signed-in user's name, avatar and team slogan, all read
 * from the application object, plus rows that open team pages. Four rows open WebViewActivity with
 * an "open_url" extra and a "title" extra. The invite-relation row opens
 * AgentInviteRelationActivity directly. The @BindView fields and @OnClick methods are wired by
 * TeamCenterActivity_ViewBinding, which has to run before any method here reads a view.
 */
package com.jalmelio.modules.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.agency.AgentInviteRelationActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 团队中心
 */

public class TeamCenterActivity extends MvcActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.userNameTV)
    TextView userNameTV;
    @BindView(R.id.sloganTV)
    TextView sloganTV;
    @BindView(R.id.portraitImgView)
    ImageView portraitImgView;



    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("团队中心");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The current user, the agent info and its team all have to be set on the application
        // object before this runs. StringUtils.isEmpty treats a null slogan like an empty one, so
        // both show the "无" fallback.
        BaseApplication baseApplication = (BaseApplication)AppManager.getApp();
        userNameTV.setText(baseApplication.getCurrentUser().getName());
        if(StringUtils.isEmpty(baseApplication.getAgentInfo().getTeam().getSlogan())){
            sloganTV.setText("口号:无");
        }else{
            sloganTV.setText("口号:"+baseApplication.getAgentInfo().getTeam().getSlogan());
        }
        // Without a head image the portrait keeps whatever the layout gives it. Otherwise Glide
        // loads the URL into the view asynchronously.
        if(!StringUtils.isEmpty(baseApplication.getCurrentUser().getHeadImg())){
            Glide.with(this).load(baseApplication.getCurrentUser().getHeadImg()).into(portraitImgView);
        }

    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @OnClick(R.id.profileLayout)
    public void profileAction(){
        // All four web rows pass the same title extra, so only the URL tells the pages apart.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.app.example/#/team/edit");
        intent.putExtra("title", "团队中心");
        forward(intent);
    }

    @OnClick(R.id.collectionAccountLayout)
    public void collectionAccountAction(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.app.example/#/team/brandAccount");
        intent.putExtra("title", "团队中心");
        forward(intent);
    }

    @OnClick(R.id.myTeamLayout)
    public void myTeamAction(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.app.example/#/team/members?tabIndex=0");
        intent.putExtra("title", "团队中心");
        forward(intent);
    }

    @OnClick(R.id.teamActivityLayout)
    public void teamActivityAction(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("open_url", "https://h5.app.example/#/team/activity");
        intent.putExtra("title", "团队中心");
        forward(intent);
    }

    @OnClick(R.id.agentInviteRelationLayout)
    public void agentInviteRelationAction(){
        // Opens a native screen rather than a web page, and passes no extras.
        forward(new Intent(this, AgentInviteRelationActivity.class));
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_team_center;
    }
}
