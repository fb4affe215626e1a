/*
 * Runs the form for an agent authorization application: it shows the referee and the level's
 * conditions, collects the applicant's details and photos, and submits them. loadSetting fetches
 * brand settings into settingMap as code-to-value pairs. The section visibility methods and
 * validateData treat a value of "1" as on and anything else, including a missing code, as off.
 * processLogic reads the AgentAuthorizationDetailResponse from the intent before initInfo,
 * loadProvinceCity and initCondition, which all read it. Each picked photo is uploaded, and
 * currentTakePhotoIdx, set by the tap that started the pick, decides where the returned URL is
 * stored. submitAction posts the collected data as JSON and moves to DeclareAgentInfoActivity when
 * the reply carries no error message.
 */
package com.jalmelio.modules.agency;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.dto.base.DictDto;
import com.jalmelio.dto.base.FileInfoResponse;
import com.jalmelio.dto.brandbusiness.BrandBusinessSettingDto;
import com.jalmelio.modules.WebContentActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.IdcardUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import retrofit2.Response;

/**
 * Receives picked images through TakePhoto.TakeResultListener. Implements InvokeListener so the
 * library's permission checks pass through invoke and resume in onRequestPermissionsResult.
 */
public class DeclareAgentActivity extends MvcActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = DeclareAgentActivity.class.getName();
    /**
     * Intent extra key under which the caller must put the serializable
     * AgentAuthorizationDetailResponse read in processLogic.
     */
    public static final String AUTHORIZATION_DETAIL = "AuthorizationDetail";

    /**
     * Intent extra key under which the successful apply response body is handed to
     * DeclareAgentInfoActivity.
     */
    public static final String DECLARE_APPLY_DETAIL = "declareApplyDetail";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.invite_agent)
    TextView inviteAgent;
    @BindView(R.id.invite_agent_portrait)
    ImageView inviteAgentPortrait;
    @BindView(R.id.invite_msg)
    TextView inviteMsg;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.send_auth_code)
    Button sendAuthCodeBtn;
    @BindView(R.id.payment_online)
    RadioButton paymentOnline;
    @BindView(R.id.province_city)
    TextView provinceCity;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.genderLayout)
    LinearLayout genderLayout;
    @BindView(R.id.genderTV)
    TextView genderTV;
    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;
    @BindView(R.id.addressET)
    EditText addressET;
    @BindView(R.id.credentialsTypeLayout)
    LinearLayout credentialsTypeLayout;
    @BindView(R.id.idType)
    TextView idType;
    @BindView(R.id.credentialsNoLayout)
    LinearLayout credentialsNoLayout;
    @BindView(R.id.idVal)
    EditText idVal;
    @BindView(R.id.credentialsLayout)
    LinearLayout credentialsLayout;
    @BindView(R.id.wechatQRCode)
    ImageView wechatQRCode;
    @BindView(R.id.wechatNo)
    EditText wechatNoET;
    @BindView(R.id.wechatNoLayout)
    LinearLayout wechatNoLayout;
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
    @BindView(R.id.paymentVoucherItem1)
    RelativeLayout paymentVoucherItem1;
    @BindView(R.id.paymentVoucherItem2)
    RelativeLayout paymentVoucherItem2;
    @BindView(R.id.paymentVoucherItem3)
    RelativeLayout paymentVoucherItem3;
    @BindView(R.id.paymentVoucherItem4)
    RelativeLayout paymentVoucherItem4;
    @BindView(R.id.paymentVoucherItem5)
    RelativeLayout paymentVoucherItem5;
    @BindView(R.id.paymentVoucherItem6)
    RelativeLayout paymentVoucherItem6;
    @BindView(R.id.paymentVoucherLayout)
    LinearLayout paymentVoucherLayout;
    @BindView(R.id.certificate_img_view)
    ImageView certificateImgView;
    @BindView(R.id.require_condition1)
    TextView requireCondition1;
    @BindView(R.id.require_condition2)
    TextView requireCondition2;
    @BindView(R.id.disclaimerLayout)
    LinearLayout disclaimerLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.wechatTxtLayout)
    LinearLayout wechatTxtLayout;
    @BindView(R.id.conditionLayout1)
    LinearLayout conditionLayout1;
    @BindView(R.id.conditionLayout2)
    LinearLayout conditionLayout2;
    @BindView(R.id.closeCertificate)
    ImageView closeCertificate;
    @BindView(R.id.closeQRCode)
    ImageView closeQRCode;
    @BindView(R.id.closeImg1)
    ImageView closeImg1;
    @BindView(R.id.closeImg2)
    ImageView closeImg2;
    @BindView(R.id.closeImg3)
    ImageView closeImg3;
    @BindView(R.id.closeImg4)
    ImageView closeImg4;
    @BindView(R.id.closeImg5)
    ImageView closeImg5;
    @BindView(R.id.closeImg6)
    ImageView closeImg6;
    @BindView(R.id.authorizationImgLayout)
    LinearLayout authorizationImgLayout;
    @BindView(R.id.paymentVoucherImgLayout1)
    LinearLayout paymentVoucherImgLayout1;
    @BindView(R.id.paymentVoucherImgLayout2)
    LinearLayout paymentVoucherImgLayout2;
    @BindView(R.id.authorizationInfo)
    LinearLayout authorizationInfo;
    @BindView(R.id.wechatQRCodeLayout)
    LinearLayout wechatQRCodeLayout;


    /**
     * Filled by loadSetting with setting code to value. It stays empty until that reply arrives,
     * and while it is empty every "REQUIRED" check in validateData is skipped.
     */
    private Map settingMap;
    /**
     * Source of the referee, level and previously saved applicant data. It also supplies the
     * applyId that is sent on submit.
     */
    private AgentAuthorizationDetailResponse authorizationDetail;
    private OptionsPickerView provinceCityPickerView;
    private OptionsPickerView phoneAreaPickerView;
    private OptionsPickerView genderPickerView;
    private OptionsPickerView idTypePickerView;
    /**
     * provinceIdx and cityIdx index provinceArray and cityArray.get(provinceIdx). A value of -1
     * means no area is chosen, which validateData rejects.
     */
    private int provinceIdx;
    private int cityIdx;
    private int countDown;
    /**
     * One index is shared by phoneArea, which holds the shown labels, and phoneAreaValArray, which
     * holds the submitted codes, so both lists must keep the same length and order.
     */
    private int phoneAreaValIdx;
    private TakePhoto takePhoto;
    /**
     * A value of -1 means no gender is chosen. It is submitted as genderIdx + 1, so the first
     * option sends "1", the second "2" and no choice "0".
     */
    private int genderIdx;//性别
    /**
     * Index 0 is sent as ID_CARD and checked with IdcardUtil. Any other value, including -1, is
     * sent as OTHER.
     */
    private int idTypeIdx;//证件类型

    /**
     * Kept only when a permission check answers WAIT, so that onRequestPermissionsResult can
     * resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Mirrors the disclaimer checkbox and is sent as readDisclaimer in agentInfo.
     */
    private boolean readDisclaimer;
    /**
     * Both URLs come from uploadSuccess. They are set back to null by the close buttons, which
     * makes the required checks fail again.
     */
    String wechatQRCodeURL;
    String certificateImgUrl;
    /**
     * Voucher URLs in slot order: slot n shows element n - 1, and at most six slots exist.
     */
    List<String> voucherImgList = new ArrayList<>();
    /**
     * The target of the pending upload: 0 is the certificate photo, 1 to 6 are the voucher slots
     * and 7 is the WeChat QR code. Only one pick is tracked at a time, so a second pick started
     * before an upload returns redirects its result.
     */
    int currentTakePhotoIdx;
    Handler handler = new Handler();

    public static final int CAMERA_REQUEST_CODE = 10;
    /**
     * All three permissions are requested together under CAMERA_REQUEST_CODE.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    /**
     * The two lists run in parallel: cityArray.get(i) holds the city names of
     * provinceArray.get(i). Both are filled by loadProvinceCity.
     */
    private ArrayList<String> provinceArray = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityArray = new ArrayList<>();
    /**
     * Labels shown in the phone area picker. Each one pairs by index with phoneAreaValArray.
     */
    ArrayList<String> phoneArea = new ArrayList<String>() {{
        add("中国(+86)");
        add("香港(+852)");
        add("澳门(+853)");
        add("台湾(+886)");
        add("其他");
    }};
    /**
     * Codes submitted as countryAreaCode. The last entry is the bare prefix "+", so choosing the
     * last option sends no digits.
     */
    ArrayList<String> phoneAreaValArray = new ArrayList<String>() {{
        add("+86");
        add("+852");
        add("+853");
        add("+886");
        add("+");
    }};

    /**
     * The order fixes the submitted value: index 0 is sent as "1" and index 1 as "2".
     */
    ArrayList<String> genderArray = new ArrayList<String>() {{
        add("男");
        add("女");
    }};

    /**
     * Index 0 selects the ID card rules: an 18-character limit and IdcardUtil validation. Index 1
     * allows 20 characters.
     */
    ArrayList<String> idTypeArray = new ArrayList<String>() {{
        add("身份证");
        add("其他");
    }};
    /**
     * Output file for capture and crop. pickPhotoAction replaces it with a fresh file on each
     * pick.
     */
    Uri imageUri = null;
    File uploadImgFile;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_declare_agent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The map is created before loadSetting so that its callback and validateData always find
        // one.
        settingMap = new HashMap();

        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.agent_apply);

        // These indexes must be set before the init*Picker calls below, which pass them to
        // setSelectOptions.
        phoneAreaValIdx = 0;
        provinceIdx = -1;
        cityIdx = -1;
        genderIdx = -1;
        idTypeIdx = -1;
        initGenderPicker();
        initIdTypePicker();
        initPhoneAreaPicker();
        // Caps input at 20 characters, the same limit validateData checks.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Asynchronous. The section visibility methods run only once the settings arrive.
        loadSetting();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        checkCameraPermission();
        // Must be read before initInfo, loadProvinceCity and initCondition, because all three use
        // it.
        this.authorizationDetail = (AgentAuthorizationDetailResponse) this.getIntent().getSerializableExtra(AUTHORIZATION_DETAIL);
        initInfo();
        // The province-city picker is built only when this dictionary request succeeds.
        loadProvinceCity();
        initCondition();
    }


    private void initCondition() {
        // Shows the level's required score, and the deposit row only when the level enables a
        // security deposit.
        requireCondition1.setText("当前申请授权级别要求充值达到" + Long.toString(authorizationDetail.getAgentLevel().getScore()));

        if (!authorizationDetail.getAgentLevel().getEnableSecurityDeposit()) {
            conditionLayout2.setVisibility(View.GONE);
        } else {
            requireCondition2.setText("当前申请级别需要保证金" + Long.toString(authorizationDetail.getAgentLevel().getSecurityDeposit()));
            conditionLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefills the form from the saved application. It does nothing when no detail was passed.
     */
    private void initInfo() {
        if (authorizationDetail != null) {
            if (authorizationDetail.getRefereeUser() != null && !StringUtils.isEmpty(authorizationDetail.getRefereeUser().getHeadImg())) {
                Glide.with(this).load(authorizationDetail.getRefereeUser().getHeadImg()).into(inviteAgentPortrait);
            }

            // Builds the referee label as name plus level in brackets. For example, name "A" with
            // level name "L" gives "A(L)". When there is no level name, a fixed brand-side label
            // is used instead.
            if (authorizationDetail.getRefereeUser() != null) {
                String refereeName = "";
                if (authorizationDetail.getRefereeUser().getName() != null) {
                    refereeName = authorizationDetail.getRefereeUser().getName();
                }

                if (authorizationDetail.getRefereeAgentLevel() != null && authorizationDetail.getRefereeAgentLevel().getName() != null) {
                    refereeName += "(" + authorizationDetail.getRefereeAgentLevel().getName() + ")";
                } else {
                    refereeName += "(品牌方)";
                }

                inviteAgent.setText(refereeName);
            }

            this.inviteMsg.setText("邀请您为" + authorizationDetail.getAgentLevel().getName());
            // A null payOnline leaves the radio button at its layout default.
            if (authorizationDetail.getAgentAuthorization().getPayOnline() != null) {
                paymentOnline.setChecked(authorizationDetail.getAgentAuthorization().getPayOnline());
            }

            if (authorizationDetail.getAgentAuthorization().getProvince() != null && authorizationDetail.getAgentAuthorization().getCity() != null) {
                provinceCity.setText(authorizationDetail.getAgentAuthorization().getProvince() + " " + authorizationDetail.getAgentAuthorization().getCity());
            }

            // Maps the saved area code to the picker index used at submit. An unknown code selects
            // index 4, whose submitted value is just "+".
            if (!StringUtils.isEmpty(authorizationDetail.getAgentAuthorization().getCountryAreaCode())) {
                if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+86")) {
                    countryCode.setText("中国(+86)");
                    phoneAreaValIdx = 0;
                } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+852")) {
                    countryCode.setText("香港(+852)");
                    phoneAreaValIdx = 1;
                } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+853")) {
                    countryCode.setText("澳门(+853)");
                    phoneAreaValIdx = 2;
                } else if (authorizationDetail.getAgentAuthorization().getCountryAreaCode().equals("+886")) {
                    countryCode.setText("台湾(+886)");
                    phoneAreaValIdx = 3;
                } else {
                    countryCode.setText("其他");
                    phoneAreaValIdx = 4;
                }
            }

            if (!StringUtils.isEmpty(authorizationDetail.getAgentAuthorization().getName())) {
                nameEt.setText(authorizationDetail.getAgentAuthorization().getName());
            }

            // Keeping the saved URL means a resubmission sends the existing photo without a new
            // upload.
            if (!StringUtils.isEmpty(authorizationDetail.getAgentAuthorization().getIdentificationPhoto())) {
                certificateImgUrl = authorizationDetail.getAgentAuthorization().getIdentificationPhoto();
                Glide.with(this).load(authorizationDetail.getAgentAuthorization().getIdentificationPhoto()).into(certificateImgView);
            }
        }
    }

    /**
     * On confirm, stores the chosen index in genderIdx and sets the label. The empty change
     * listener means scrolling alone changes nothing.
     */
    private void initGenderPicker() {
        genderPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                genderIdx = options1;
                if (genderIdx == 0) {
                    genderTV.setText("男");
                } else {
                    genderTV.setText("女");
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).isRestoreItem(true).build();

        genderPickerView.setPicker(genderArray);
        genderPickerView.setSelectOptions(genderIdx);
    }

    /**
     * On confirm, stores idTypeIdx and replaces idVal's filters with a length limit: 18 characters
     * for an ID card, 20 otherwise. Text already entered is not cut by the new filter.
     */
    private void initIdTypePicker() {
        idTypePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                idTypeIdx = options1;
                if (idTypeIdx == 0) {
                    idType.setText("身份证");
                    idVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else {
                    idType.setText("其他");
                    idVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).isRestoreItem(true).build();

        idTypePickerView.setPicker(idTypeArray);
        idTypePickerView.setSelectOptions(idTypeIdx);
    }

    /**
     * On confirm, stores phoneAreaValIdx and shows the matching label. Unlike the other pickers it
     * sets no change listener or restore option.
     */
    private void initPhoneAreaPicker() {
        phoneAreaPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                phoneAreaValIdx = options1;
                countryCode.setText(phoneArea.get(phoneAreaValIdx));
            }
        }).build();
        phoneAreaPickerView.setPicker(phoneArea);
        phoneAreaPickerView.setSelectOptions(phoneAreaValIdx);
    }


    /**
     * wechatTxtLayout is shown when either the QR code or the WeChat ID is on, but it is never
     * hidden here. With both off it keeps its layout default.
     */
    private void initWechatInfo() {
        if (settingMap.get("AUTHORIZATION_QRCODE_SHOW") != null && settingMap.get("AUTHORIZATION_QRCODE_SHOW").equals("1")) {
            wechatQRCodeLayout.setVisibility(View.VISIBLE);
            wechatTxtLayout.setVisibility(View.VISIBLE);
        } else {
            wechatQRCodeLayout.setVisibility(View.GONE);
        }

        if (settingMap.get("AUTHORIZATION_WECHAT_ID_SHOW") != null && settingMap.get("AUTHORIZATION_WECHAT_ID_SHOW").equals("1")) {
            wechatNoLayout.setVisibility(View.VISIBLE);
            wechatTxtLayout.setVisibility(View.VISIBLE);
        } else {
            wechatNoLayout.setVisibility(View.GONE);
        }

        // Only the hint changes here. The actual requirement is enforced in validateData.
        if (settingMap.get("AUTHORIZATION_WECHAT_ID_REQUIRED") != null && settingMap.get("AUTHORIZATION_WECHAT_ID_REQUIRED").equals("1")) {
            wechatNoET.setHint("请输入");
        } else {
            wechatNoET.setHint("(可选)");
        }
    }


    private void initBaseInfo() {
        if (settingMap.get("AUTHORIZATION_ADDRESS_SHOW") != null && settingMap.get("AUTHORIZATION_ADDRESS_SHOW").equals("1")) {
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        if (settingMap.get("AUTHORIZATION_ADDRESS_REQUIRED") != null && settingMap.get("AUTHORIZATION_ADDRESS_REQUIRED").equals("1")) {
            addressET.setHint("街道门牌信息");
        } else {
            addressET.setHint("街道门牌信息(可选)");
        }

        if (settingMap.get("AUTHORIZATION_GENDER_SHOW") != null && settingMap.get("AUTHORIZATION_GENDER_SHOW").equals("1")) {
            genderLayout.setVisibility(View.VISIBLE);
        } else {
            genderLayout.setVisibility(View.GONE);
        }

        // When the disclaimer is shown, submit starts disabled and only the checkbox in
        // onViewClicked enables it.
        if (settingMap.get("AUTHORIZATION_DISCLAIMER_SHOW") != null && settingMap.get("AUTHORIZATION_DISCLAIMER_SHOW").equals("1")) {
            disclaimerLayout.setVisibility(View.VISIBLE);
            submitBtn.setEnabled(false);
        } else {
            disclaimerLayout.setVisibility(View.GONE);
            submitBtn.setEnabled(true);
        }
    }

    /**
     * All three credential rows share the ID number show setting.
     */
    private void initCredentials() {
        if (settingMap.get("AUTHORIZATION_ID_NUMBER_SHOW") != null && settingMap.get("AUTHORIZATION_ID_NUMBER_SHOW").equals("1")) {
            credentialsLayout.setVisibility(View.VISIBLE);
            credentialsTypeLayout.setVisibility(View.VISIBLE);
            credentialsNoLayout.setVisibility(View.VISIBLE);
        } else {
            credentialsLayout.setVisibility(View.GONE);
            credentialsTypeLayout.setVisibility(View.GONE);
            credentialsNoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the certificate photo block, driven by the identification photo setting.
     */
    private void initAuthorizationInfo() {
        if (settingMap.get("AUTHORIZATION_IDENTIFICATION_PHOTO_SHOW") != null && settingMap.get("AUTHORIZATION_IDENTIFICATION_PHOTO_SHOW").equals("1")) {
            authorizationInfo.setVisibility(View.VISIBLE);
            authorizationImgLayout.setVisibility(View.VISIBLE); // 授权证书
        } else {
            authorizationInfo.setVisibility(View.GONE);
            authorizationImgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The second row of voucher slots is needed only with three images or more. Three images fill
     * slots 1 to 3 and put the add button in slot 4.
     */
    private void initPaymentVoucher() {
        if (settingMap.get("AUTHORIZATION_PAYMENT_VOUCHER_SHOW") != null && settingMap.get("AUTHORIZATION_PAYMENT_VOUCHER_SHOW").equals("1")) {
            paymentVoucherLayout.setVisibility(View.VISIBLE);
            paymentVoucherImgLayout1.setVisibility(View.VISIBLE);

            if (voucherImgList != null && voucherImgList.size() > 2) {
                paymentVoucherImgLayout2.setVisibility(View.VISIBLE);
            } else {
                paymentVoucherImgLayout2.setVisibility(View.GONE);
            }
        } else {
            paymentVoucherLayout.setVisibility(View.GONE);

            paymentVoucherImgLayout1.setVisibility(View.GONE);
            paymentVoucherImgLayout2.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a two-level picker over provinceArray and cityArray. It is called only after
     * loadProvinceCity has filled both lists. The wheel starts at the first entry whatever
     * provinceIdx and cityIdx hold; the indexes change only when the user confirms.
     */
    private void initProvinceCityPicker() {
        provinceCityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                provinceIdx = options1;
                cityIdx = options2;
                // Shows "province city" with a space between them, the same format initInfo uses.
                provinceCity.setText(provinceArray.get(provinceIdx) + " " + cityArray.get(provinceIdx).get(cityIdx));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).isRestoreItem(true).build();

        provinceCityPickerView.setPicker(provinceArray, cityArray);
        provinceCityPickerView.setSelectOptions(0, 0);
    }


    @OnClick({
            R.id.country_code,
            R.id.submit_btn,
            R.id.province_city,
            R.id.genderTV,
            R.id.idType,
            R.id.checkBox,
            R.id.wechatQRCode,
            R.id.certificate_img_view,
            R.id.disclaimerTxt,
            R.id.paymentVoucherItem1,
            R.id.paymentVoucherItem2,
            R.id.paymentVoucherItem3,
            R.id.paymentVoucherItem4,
            R.id.paymentVoucherItem5,
            R.id.paymentVoucherItem6
    })
    public void onViewClicked(View view) {
        // Each photo slot sets currentTakePhotoIdx before pickPhotoAction, so that uploadSuccess
        // knows where the uploaded URL belongs.
        switch (view.getId()) {
            case R.id.country_code:
                changeCountryCodeAction();
                break;
            case R.id.province_city:
                changeProvinceCityAction();
                break;
            case R.id.genderTV:
                changeGenderAction();
                break;
            case R.id.idType:
                changeIdTypeAction();
                break;
            case R.id.submit_btn:
                submitAction();
                break;
            case R.id.certificate_img_view:
                currentTakePhotoIdx = 0;
                pickPhotoAction();
                break;
            case R.id.wechatQRCode:
                currentTakePhotoIdx = 7;
                pickPhotoAction();
                break;
            case R.id.paymentVoucherItem1:
                currentTakePhotoIdx = 1;
                pickPhotoAction();
                break;
            case R.id.paymentVoucherItem2:
                currentTakePhotoIdx = 2;
                pickPhotoAction();
                break;
            case R.id.paymentVoucherItem3:
                currentTakePhotoIdx = 3;
                pickPhotoAction();
                break;
            case R.id.paymentVoucherItem4:
                currentTakePhotoIdx = 4;
                pickPhotoAction();
                break;
            case R.id.paymentVoucherItem5:
                currentTakePhotoIdx = 5;
                pickPhotoAction();
                break;
            case R.id.paymentVoucherItem6:
                currentTakePhotoIdx = 6;
                pickPhotoAction();
                break;
            // Unchecking the box disables submit again, so the disclaimer must stay checked at the
            // moment of submitting.
            case R.id.checkBox:
                CheckBox cb = (CheckBox) view;
                this.readDisclaimer = cb.isChecked();
                this.submitBtn.setEnabled(cb.isChecked());
                break;
            // Opens the disclaimer text taken from the DISCLAIMER setting in a web content screen.
            case R.id.disclaimerTxt:
                Intent intent = new Intent(DeclareAgentActivity.this, WebContentActivity.class);
                intent.putExtra("content", settingMap.get("DISCLAIMER").toString());
                intent.putExtra("goodsName", "免责声明");
                forward(intent);
                break;
        }
    }

    @OnClick({
            R.id.closeCertificate,
            R.id.closeQRCode,
            R.id.closeImg1,
            R.id.closeImg2,
            R.id.closeImg3,
            R.id.closeImg4,
            R.id.closeImg5,
            R.id.closeImg6,
    })
    public void closeClicked(View view) {
        // The certificate and QR code are single values and reset to the camera placeholder.
        // Voucher removals go through removeVoucher so the remaining images shift.
        switch (view.getId()) {
            case R.id.closeCertificate:
                certificateImgUrl = null;
                closeCertificate.setVisibility(View.GONE);
                certificateImgView.setImageResource(R.mipmap.camera);
                break;
            case R.id.closeQRCode: // 微信二维码
                wechatQRCodeURL = null;
                closeQRCode.setVisibility(View.GONE);
                wechatQRCode.setImageResource(R.mipmap.camera);
                break;
            case R.id.closeImg1: // 付款凭证
                removeVoucher(1);
                break;
            case R.id.closeImg2: // 付款凭证
                removeVoucher(2);
                break;
            case R.id.closeImg3: // 付款凭证
                removeVoucher(3);
                break;
            case R.id.closeImg4: // 付款凭证
                removeVoucher(4);
                break;
            case R.id.closeImg5: // 付款凭证
                removeVoucher(5);
                break;
            case R.id.closeImg6: // 付款凭证
                removeVoucher(6);
                break;
        }

    }

    /**
     * Removing shifts the later vouchers down one slot. For example, with [a, b, c], closing slot
     * 2 leaves [a, c]: a shows in slot 1, c in slot 2, and the add button moves to slot 3.
     */
    private void removeVoucher(int idx) {
        voucherImgList.remove(idx - 1);

        displayVoucherImages();
    }

    /**
     * Redraws every slot from voucherImgList after resetAllVoucher. With n images, slots 1 to n
     * show images with close buttons and slot n + 1 shows the add button. With six images, no add
     * slot is shown.
     */
    private void displayVoucherImages() {
        resetAllVoucher();

        for (int idx = 0; idx < voucherImgList.size(); idx++) {
            String voucherImg = voucherImgList.get(idx);

            if (idx == 0) {
                this.paymentVoucherItem1.setVisibility(View.VISIBLE);
                Glide.with(this).load(voucherImg).into(paymentVoucherImg1);
                this.closeImg1.setVisibility(View.VISIBLE);

                this.paymentVoucherItem2.setVisibility(View.VISIBLE); // 显示添加按钮
                paymentVoucherImg2.setImageResource(R.mipmap.add_file);
                this.closeImg2.setVisibility(View.GONE);
            }

            if (idx == 1) {
                this.paymentVoucherItem2.setVisibility(View.VISIBLE);
                Glide.with(this).load(voucherImg).into(paymentVoucherImg2);
                this.closeImg2.setVisibility(View.VISIBLE);

                this.paymentVoucherItem3.setVisibility(View.VISIBLE); // 显示添加按钮
                paymentVoucherImg3.setImageResource(R.mipmap.add_file);
                this.closeImg3.setVisibility(View.GONE);
            }

            if (idx == 2) {
                this.paymentVoucherItem3.setVisibility(View.VISIBLE);
                Glide.with(this).load(voucherImg).into(paymentVoucherImg3);
                this.closeImg3.setVisibility(View.VISIBLE);

                this.paymentVoucherItem4.setVisibility(View.VISIBLE); // 显示添加按钮
                paymentVoucherImg4.setImageResource(R.mipmap.add_file);
                this.closeImg4.setVisibility(View.GONE);

                // The third image puts the add button in slot 4, which lies in the second row, so
                // the row must appear here.
                paymentVoucherImgLayout2.setVisibility(View.VISIBLE);
            }

            // The first slot of the second row holds the add button after three images, then the
            // fourth image, so that row is shown from three images on. This matches the size > 2
            // check in initPaymentVoucher.
            if (idx == 3) {
                this.paymentVoucherItem4.setVisibility(View.VISIBLE);
                Glide.with(this).load(voucherImg).into(paymentVoucherImg4);
                this.closeImg4.setVisibility(View.VISIBLE);

                this.paymentVoucherItem5.setVisibility(View.VISIBLE); // 显示添加按钮
                paymentVoucherImg5.setImageResource(R.mipmap.add_file);
                this.closeImg5.setVisibility(View.GONE);

                paymentVoucherImgLayout2.setVisibility(View.VISIBLE);
            }

            if (idx == 4) {
                this.paymentVoucherItem5.setVisibility(View.VISIBLE);
                Glide.with(this).load(voucherImg).into(paymentVoucherImg5);
                this.closeImg5.setVisibility(View.VISIBLE);

                this.paymentVoucherItem6.setVisibility(View.VISIBLE); // 显示添加按钮
                paymentVoucherImg6.setImageResource(R.mipmap.add_file);
                this.closeImg6.setVisibility(View.GONE);
            }

            if (idx == 5) {
                this.paymentVoucherItem6.setVisibility(View.VISIBLE);
                Glide.with(this).load(voucherImg).into(paymentVoucherImg6);
                this.closeImg6.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Slot 1 always starts as the add button, and the other slots are INVISIBLE, keeping their
     * space in the row, until displayVoucherImages fills them.
     */
    private void resetAllVoucher() {
        this.paymentVoucherItem1.setVisibility(View.VISIBLE); // 显示添加按钮
        this.paymentVoucherImg1.setImageResource(R.mipmap.add_file);
        this.closeImg1.setVisibility(View.GONE);
        this.paymentVoucherImgLayout2.setVisibility(View.GONE);

        this.paymentVoucherItem2.setVisibility(View.INVISIBLE);
        this.paymentVoucherItem3.setVisibility(View.INVISIBLE);
        this.paymentVoucherItem4.setVisibility(View.INVISIBLE);
        this.paymentVoucherItem5.setVisibility(View.INVISIBLE);
        this.paymentVoucherItem6.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }


    /**
     * Creates a timestamp-named file in a temp folder on external storage as the capture and crop
     * target. It applies compression and options to the shared TakePhoto instance on every pick,
     * before the source dialog opens.
     */
    private void pickPhotoAction() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        imageUri = Uri.fromFile(file);

        this.configCompress(this.getTakePhoto());
        this.configTakePhotoOption(this.getTakePhoto());
        showPhotoType();
    }

    /**
     * 更改省市
     */
    private void changeProvinceCityAction() {
        // The picker stays null until the province dictionary has loaded, so an early tap only
        // shows a message.
        if (provinceCityPickerView != null) {
            if (provinceCityPickerView.isShowing()) {
                provinceCityPickerView.dismiss();
            } else {
                provinceCityPickerView.show();
            }
        } else {
            HUDUtil.show("初始化数据错误，请重新进入");
        }
    }


    /**
     * 更改国家区号
     */
    private void changeCountryCodeAction() {
        if (phoneAreaPickerView.isShowing()) {
            phoneAreaPickerView.dismiss();
        } else {
            phoneAreaPickerView.show();
        }
    }

    private void changeGenderAction() {
        if (genderPickerView.isShowing()) {
            genderPickerView.dismiss();
        } else {
            genderPickerView.show();
        }
    }


    private void changeIdTypeAction() {
        if (idTypePickerView.isShowing()) {
            idTypePickerView.dismiss();
        } else {
            idTypePickerView.show();
        }
    }


    /**
     * Sends a nested body of the form {userInfo: {...}, applyId, agentInfo: {identificationPhoto,
     * paymentVoucherList, readDisclaimer}}. It reads province and city by index, relying on
     * validateData having rejected -1.
     */
    private void submitAction() {
        if (validateData()) {
            Map userInfoRequestMap = new HashMap();
            Map agentInfoRequestMap = new HashMap();

            Map requestMap = new HashMap();

            userInfoRequestMap.put("name", nameEt.getText().toString().trim());
            userInfoRequestMap.put("province", provinceArray.get(this.provinceIdx));
            userInfoRequestMap.put("city", cityArray.get(this.provinceIdx).get(this.cityIdx));
            userInfoRequestMap.put("qrcode", wechatQRCodeURL);
            userInfoRequestMap.put("address", addressET.getText().toString().trim());
            userInfoRequestMap.put("wechatId", wechatNoET.getText().toString().trim());
            userInfoRequestMap.put("countryAreaCode", phoneAreaValArray.get(phoneAreaValIdx));

            if (idTypeIdx == 0) {
                userInfoRequestMap.put("certificateType", "ID_CARD");
            } else {
                userInfoRequestMap.put("certificateType", "OTHER");
            }
            userInfoRequestMap.put("idNumber", idVal.getText().toString().trim());
            userInfoRequestMap.put("gender", new Integer(this.genderIdx + 1).toString());

            agentInfoRequestMap.put("identificationPhoto", certificateImgUrl);
            agentInfoRequestMap.put("paymentVoucherList", voucherImgList);
            agentInfoRequestMap.put("readDisclaimer", readDisclaimer);

            requestMap.put("userInfo", userInfoRequestMap);
            requestMap.put("applyId", this.authorizationDetail.getAgentAuthorization().getId());
            requestMap.put("agentInfo", agentInfoRequestMap);

            Gson gson = new Gson();
            String json = gson.toJson(requestMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

            // Both the success and error callbacks dismiss this dialog.
            showLoadingDialog(R.string.processing);
            Engine.getRxJavaApi().agentAuthorizationApply(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                dismissLoadingDialog();

                // A null response or body only dismisses the dialog and shows no message. A
                // non-empty errMsg keeps the user on this screen.
                if (response != null && response.body() != null) {
                    if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                        HUDUtil.show(response.body().getErrMsg());
                    } else {
                        Intent intent = new Intent(DeclareAgentActivity.this, DeclareAgentInfoActivity.class);
                        intent.putExtra(DECLARE_APPLY_DETAIL, response.body());
                        // Closes this screen, so going back does not return to the filled form.
                        this.forwardAndFinish(intent);
                        HUDUtil.show("信息提交成功");
                    }
                }
            }, e -> {
                dismissLoadingDialog();
                HUDUtil.show(R.string.service_exception);
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message appears per
     * attempt. Setting-driven checks apply only when the code's value is "1". The name and area
     * checks always run.
     */
    private boolean validateData() {
        if(settingMap.get("AUTHORIZATION_WECHAT_ID_REQUIRED") != null && settingMap.get("AUTHORIZATION_WECHAT_ID_REQUIRED").equals("1")) {
            if(StringUtils.isEmpty(wechatNoET.getText().toString().trim())) {
                HUDUtil.show("请输入微信号");
                return false;
            }
        }

        if(settingMap.get("AUTHORIZATION_QRCODE_REQUIRED") != null && settingMap.get("AUTHORIZATION_QRCODE_REQUIRED").equals("1")) {
            if(StringUtils.isEmpty(this.wechatQRCodeURL)) {
                HUDUtil.show("请上传微信二维码");
                return false;
            }
        }

        if(settingMap.get("AUTHORIZATION_PAYMENT_VOUCHER_REQUIRED") != null && settingMap.get("AUTHORIZATION_PAYMENT_VOUCHER_REQUIRED").equals("1")) {
            if(voucherImgList == null || voucherImgList.size() == 0) {
                HUDUtil.show("请上传付款凭证");
                return false;
            }
        }

        if(settingMap.get("AUTHORIZATION_IDENTIFICATION_PHOTO_REQUIRED") != null && settingMap.get("AUTHORIZATION_IDENTIFICATION_PHOTO_REQUIRED").equals("1")) {
            if(StringUtils.isEmpty(certificateImgUrl)) {
                HUDUtil.show("请上传授权证书头像");
                return false;
            }
        }

        if (StringUtils.isEmpty(nameEt.getText().toString().trim())) {
            HUDUtil.show("请输入真实姓名");
            return false;
        }

        if (nameEt.getText().toString().trim().length() > 20) {
            HUDUtil.show("真实姓名不能超过20个字符");
            return false;
        }

        if(settingMap.get("AUTHORIZATION_GENDER_REQUIRED") != null && settingMap.get("AUTHORIZATION_GENDER_REQUIRED").equals("1")) {
            if (this.genderIdx == -1) {
                HUDUtil.show("请选择性别");
                return false;
            }
        }


        if(settingMap.get("AUTHORIZATION_ADDRESS_REQUIRED") != null && settingMap.get("AUTHORIZATION_ADDRESS_REQUIRED").equals("1")) {
            if(StringUtils.isEmpty(this.addressET.getText().toString().trim())) {
                HUDUtil.show("请输入详细地址");
                return false;
            }
        }


        if(settingMap.get("AUTHORIZATION_ID_NUMBER_REQUIRED") != null && settingMap.get("AUTHORIZATION_ID_NUMBER_REQUIRED").equals("1")) {
            if (this.idTypeIdx == -1) {
                HUDUtil.show("请选择证件类型");
                return false;
            }

            if (StringUtils.isEmpty(idVal.getText().toString().trim())) {
                HUDUtil.show("请输入证件号码");
                return false;
            }

            // Only the ID card type is checked for format. Other types need just a non-empty
            // value.
            if (this.idTypeIdx == 0 && !IdcardUtil.isIdcard(idVal.getText().toString().trim())) {
                HUDUtil.show("请输入有效的身份证号码");
                return false;
            }
        }

        if (this.provinceIdx == -1 || this.cityIdx == -1) {
            HUDUtil.show("请选择地区");
            return false;
        }

        return true;
    }


    /**
     * Fills provinceArray and cityArray from the dictionary. It also turns the saved province and
     * city names into provinceIdx and cityIdx, so that an unchanged prefilled area passes
     * validateData.
     */
    private void loadProvinceCity() {
        showLoadingDialog(R.string.loading);
        Engine.getRxJavaApi().getDictData("province_city").observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissLoadingDialog();

            if (response != null && response.body() != null) {
                if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                    HUDUtil.show(response.body().getErrMsg());
                } else {
                    int provinceIndex = 0;
                    for (DictDto dto : response.body().getDicts()) {
                        provinceArray.add(dto.getName());

                        // If no dictionary name equals the saved province, provinceIdx stays -1.
                        if (authorizationDetail.getAgentAuthorization().getProvince() != null && authorizationDetail.getAgentAuthorization().getProvince().equals(dto.getName())) {
                            this.provinceIdx = provinceIndex;
                        }

                        ArrayList<String> cityList = new ArrayList<>();
                        int cityIndex = 0;
                        for (DictDto child : dto.getChildren()) {
                            cityList.add(child.getName());

                            // Comparing with provinceIndex limits the city match to the saved
                            // province's children. A saved city is therefore not matched when its
                            // province was not found.
                            if (this.provinceIdx == provinceIndex && authorizationDetail.getAgentAuthorization().getCity() != null && authorizationDetail.getAgentAuthorization().getCity().equals(child.getName())) {
                                // Holds the city's position inside the saved province's child list,
                                // where the saved name matched.
                                this.cityIdx = cityIndex;
                            }
                            cityIndex++;
                        }
                        cityArray.add(cityList);

                        if (authorizationDetail.getAgentAuthorization().getProvince() != null && authorizationDetail.getAgentAuthorization().getCity() != null) {
                            provinceCity.setText(authorizationDetail.getAgentAuthorization().getProvince() + " " + authorizationDetail.getAgentAuthorization().getCity());
                        }
                        provinceIndex++;
                    }

                    // Built only after both lists are complete, so the picker sees every province
                    // and city.
                    initProvinceCityPicker();
                }
            }
        }, e -> {
            dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
        });
    }


    /**
     * Posts the picked file as multipart form data: a filename field and the image part. The reply
     * goes to uploadSuccess, which stores the URL according to currentTakePhotoIdx.
     */
    private void uploadImage() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM).addFormDataPart("filename", uploadImgFile.getName());

        if (uploadImgFile != null)
            builder.addFormDataPart("file", uploadImgFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadImgFile));

        MultipartBody body = builder.build();
        showLoadingDialog(R.string.processing);
        Engine.getRxJavaApi().uploadImage(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissLoadingDialog();

            if (response != null && response.body() != null) {
                if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                    HUDUtil.show(response.body().getErrMsg());
                } else {
                    uploadSuccess(response);
                }
            }
        }, e -> {
            dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
        });
    }

    /**
     * Routes the uploaded URL by currentTakePhotoIdx. For a voucher slot, an index inside the list
     * replaces that image; otherwise the URL is appended. For example, slot 3 with two images
     * gives a third entry, while slot 2 with three images replaces element 1.
     */
    private void uploadSuccess(Response<FileInfoResponse> response) {
        if (currentTakePhotoIdx == 0) {
            certificateImgUrl = response.body().getFileInfo().getUrl();
            Glide.with(this).load(certificateImgUrl).into(certificateImgView);
            closeCertificate.setVisibility(View.VISIBLE);
        } else if (currentTakePhotoIdx > 0 && currentTakePhotoIdx < 7) {
            if (voucherImgList.size() > currentTakePhotoIdx - 1) {
                voucherImgList.set(currentTakePhotoIdx - 1, response.body().getFileInfo().getUrl());
            } else {
                voucherImgList.add(response.body().getFileInfo().getUrl());
            }

            displayVoucherImages();
        } else if (currentTakePhotoIdx == 7) {
            // The QR code is accepted only when the server returns decoded content for it.
            // Otherwise the URL is dropped and any previous QR code stays.
            if (StringUtils.isEmpty(response.body().getFileInfo().getQrcodeContent())) {
                HUDUtil.show("二维码无效");
            } else {
                wechatQRCodeURL = response.body().getFileInfo().getUrl();
                Glide.with(this).load(wechatQRCodeURL).into(wechatQRCode);
                closeQRCode.setVisibility(View.VISIBLE);
            }
        }


    }


    private void checkCameraPermission() {
        // Runtime permission requests exist only from Android 6.0 on. Earlier versions grant them
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, CAMERA_REQUEST_CODE);
            }
        }
    }


    /**
     * Restores the auth code button's label and enables it again.
     */
    private void resetGetAuthBtn() {
        sendAuthCodeBtn.setText(R.string.get_auth_code);
        sendAuthCodeBtn.setEnabled(true);
    }


    /**
     * Created once and wrapped by TakePhotoInvocationHandler, so the library's permission checks
     * call back into invoke.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    /**
     * 拍照类型
     */
    private void showPhotoType() {
        // A bottom-anchored dialog as wide as the screen, offering camera, gallery or cancel.
        final Dialog cameraDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_avatar_popup, null);
        //相机拍照
        root.findViewById(R.id.btn_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choices write the cropped result to imageUri, and both dismiss the dialog
                // once the pick has started.
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                cameraDialog.dismiss();
            }
        });
        //相册
        root.findViewById(R.id.btn_choose_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTakePhoto().onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                cameraDialog.dismiss();
            }
        });
        //取消
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraDialog.dismiss();
            }
        });
        cameraDialog.setContentView(root);
        Window dialogWindow = cameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        dialogWindow.setAttributes(lp);
        cameraDialog.show();
    }

    /**
     * Limits compressed images to 100 * 1024 bytes and 800 pixels on the longer side, and keeps
     * the raw file as well.
     */
    private void configCompress(TakePhoto takePhoto) {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();

        takePhoto.onEnableCompress(config, true);
    }


    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * Crops to 800 by 800 pixels, without the library's own crop tool.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(false);
        return builder.create();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Library state is restored from the bundle before the base activity's creation runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results must reach TakePhoto so that takeSuccess, takeFail or takeCancel fire.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result and the saved invokeParam to PermissionManager, which continues or
        // abandons the pending photo call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public void takeSuccess(TResult tResult) {
        // Uploads the original path, not the compressed one. Nothing is uploaded when no path is
        // returned.
        if (tResult.getImage().getOriginalPath() != null) {
            uploadImgFile = new File(tResult.getImage().getOriginalPath());
            uploadImage();
        }
    }

    @Override
    public void takeFail(TResult tResult, String s) {
        Log.i(TAG, "takeFail:" + s);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Records the call when the check answers WAIT, so that onRequestPermissionsResult can resume
     * it after the user responds.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Requests all listed setting codes for the app's brand business number. On success it fills
     * settingMap and only then runs the five section initializers. Errors in the reply are shown,
     * while a failed request is ignored, leaving settingMap empty and every section at its layout
     * default.
     */
    private void loadSetting() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        String[] settingCodeArray = new String[]{
                "AUTHORIZATION_NAME_SHOW",
                "AUTHORIZATION_NAME_REQUIRED",
                "AUTHORIZATION_MOBILE_SHOW",
                "AUTHORIZATION_MOBILE_REQUIRED",
                "AUTHORIZATION_DETAILED_ADDRESS_SHOW",
                "AUTHORIZATION_DETAILED_ADDRESS_REQUIRED",
                "AUTHORIZATION_ADDRESS_SHOW",
                "AUTHORIZATION_ADDRESS_REQUIRED",
                "AUTHORIZATION_AREA_RESOURCE_SHOW",
                "AUTHORIZATION_AREA_RESOURCE_REQUIRED",
                "AUTHORIZATION_GENDER_SHOW",
                "AUTHORIZATION_GENDER_REQUIRED",
                "AUTHORIZATION_ID_NUMBER_SHOW",
                "AUTHORIZATION_ID_NUMBER_REQUIRED",
                "AUTHORIZATION_WECHAT_ID_SHOW",
                "AUTHORIZATION_WECHAT_ID_REQUIRED",
                "AUTHORIZATION_QRCODE_SHOW",
                "AUTHORIZATION_QRCODE_REQUIRED",
                "AUTHORIZATION_PAYMENT_VOUCHER_SHOW",
                "AUTHORIZATION_PAYMENT_VOUCHER_REQUIRED",
                "AUTHORIZATION_IDENTIFICATION_PHOTO_SHOW",
                "AUTHORIZATION_IDENTIFICATION_PHOTO_REQUIRED",
                "AUTHORIZATION_LICENSE_PHOTO_SHOW",
                "AUTHORIZATION_LICENSE_PHOTO_REQUIRED",
                "AUTHORIZATION_DISCLAIMER_SHOW",
                "AUTHORIZATION_DISCLAIMER_REQUIRED",
                "DISCLAIMER"
        };

        Engine.getRxJavaApi().brandBusinessSettingWithBrandBusinessNo(app.getBrandBusinessNo(), settingCodeArray).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.body() != null) {
                if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                    HUDUtil.show(response.body().getErrMsg());
                } else {
                    for (int i = 0; i < response.body().getBrandBusinessSettings().size(); i++) {
                        BrandBusinessSettingDto dto = response.body().getBrandBusinessSettings().get(i);
                        settingMap.put(dto.getCode(), dto.getValue());
                    }

                    initWechatInfo();
                    initBaseInfo();
                    initCredentials();
                    initAuthorizationInfo();
                    initPaymentVoucher();
                }
            }
        }, e -> {
        });
    }
}
