/*
 * Displays a read-only profile of one agent, passed in the intent as the serializable extra
 * "agentInfo". initView sets the title and back button. processLogic then reads the extra, and
 * initDataView copies the user's fields into the bound views, turning codes into display labels.
 * Nothing is fetched or edited here.
 */
package com.jalmelio.modules.agency;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AgentDto;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import org.apache.commons.lang3.StringUtils;

public class AgentDetailInfoActivity extends MvcActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.portrait_img_view)
    ImageView portraitImgView;
    @BindView(R.id.apply_user_name)
    TextView applyUserName;
    @BindView(R.id.apply_user_wechat_no)
    TextView applyUserWechatNo;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.phone_no)
    TextView phoneNo;
    @BindView(R.id.certificate_type)
    TextView certificateType;
    @BindView(R.id.certificate_no)
    TextView certificateNo;
    @BindView(R.id.province_city)
    TextView provinceCity;
    @BindView(R.id.addressTV)
    TextView addressTV;
    @BindView(R.id.agent_lvl)
    TextView agentLvlTV;


    private AgentDto agentInfo;


    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);

        txtTitle.setText("代理详情");
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // initDataView dereferences agentInfo, its user and its agent level without null checks,
        // so the caller must supply an AgentDto with all three.
        agentInfo = (AgentDto) getIntent().getSerializableExtra("agentInfo");
        initDataView();
    }

    @Override
    protected void setListener() {
    }

    private void initDataView() {
        // The portrait is loaded only for a non-empty image URL. Otherwise the image view keeps
        // whatever the layout gives it.
        if (!StringUtils.isEmpty(agentInfo.getUser().getHeadImg())) {
            Glide.with(this).load(agentInfo.getUser().getHeadImg()).into(portraitImgView);
        }
        // The name fills both the applicant header and the user-name row.
        if (agentInfo.getUser().getName() != null) {
            applyUserName.setText(agentInfo.getUser().getName());
            userName.setText(agentInfo.getUser().getName());
        }

        // The area code must be non-null. It maps +86, +852, +853 and +886 to China, Hong Kong,
        // Macau and Taiwan labels, and a bare "+" to the "other" label. Any other code leaves the
        // view's layout text.
        if (agentInfo.getUser().getCountryAreaCode().equals("+86")) {
            countryCode.setText("中国(+86)");
        } else if (agentInfo.getUser().getCountryAreaCode().equals("+852")) {
            countryCode.setText("香港(+852)");
        } else if (agentInfo.getUser().getCountryAreaCode().equals("+853")) {
            countryCode.setText("澳门(+853)");
        } else if (agentInfo.getUser().getCountryAreaCode().equals("+886")) {
            countryCode.setText("台湾(+886)");
        } else if (agentInfo.getUser().getCountryAreaCode().equals("+")) {
            countryCode.setText("其他");
        }
        if (StringUtils.isEmpty(agentInfo.getUser().getWechatId())) {
            applyUserWechatNo.setText("微信号:无");
        } else {
            applyUserWechatNo.setText("微信号:" + agentInfo.getUser().getWechatId());
        }
        // Sets the mobile number as given, with no empty check.
        phoneNo.setText(agentInfo.getUser().getMobile());
        if (agentInfo.getUser().getCertificateType() != null) {
            // "OTHER" shows the "other" label, any other non-null type shows the ID-card label,
            // and a null type leaves the view unchanged.
            if (agentInfo.getUser().getCertificateType().equals("OTHER")) {
                certificateType.setText("其他");
            } else {
                certificateType.setText("身份证");
            }
        }
        if (!StringUtils.isEmpty(agentInfo.getUser().getIdNumber())) {
            certificateNo.setText(agentInfo.getUser().getIdNumber());
        } else {
            certificateNo.setText("无");
        }
        if (agentInfo.getUser().getGender() != null) {
            // Gender 1 shows the male label, any other non-null value the female label, and null
            // clears the text.
            if (agentInfo.getUser().getGender() == 1) {
                gender.setText("男");
            } else {
                gender.setText("女");
            }
        } else {
            gender.setText("");
        }
        // Province and city are joined with a single space.
        provinceCity.setText(agentInfo.getUser().getProvince() + " " + agentInfo.getUser().getCity());
        if (!StringUtils.isEmpty(agentInfo.getUser().getAddress())) {
            addressTV.setText(agentInfo.getUser().getAddress());
        }
        agentLvlTV.setText(agentInfo.getAgentLevel().getName());
    }


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_agent_detail_info;
    }

    @OnClick({R.id.img_back})
    public void backAction() {
        backward();
    }
}
