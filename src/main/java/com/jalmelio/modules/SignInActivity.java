/*
 * Runs the sign-up screen. The user sets an avatar, a display name, a phone number with an area
 * code, an optional SMS code and a password entered twice. The fields are checked and sent to the
 * server as a multipart form. On success the login session is stored, and the screen then either
 * opens the agent application or goes back. phoneAreaValIdx is shared state: it sets the picker
 * label, the phone length limit, whether the code row shows, the validation rules and the area
 * code sent. The TakePhoto flow needs onCreate, onSaveInstanceState, onActivityResult and
 * permission results forwarded to it, and it fills imageFile through takeSuccess.
 */
package com.jalmelio.modules;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.agency.DeclareAgentActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.DES;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.SPUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * 用户注册
 */
public class SignInActivity extends MvcActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_area_tv)
    TextView phoneAreaTv;
    @BindView(R.id.send_auth_code)
    Button sendAuthCode;
    @BindView(R.id.auth_code_et)
    EditText authCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirmPasswordET)
    EditText confirmPasswordET;
    @BindView(R.id.display_pwd)
    ImageView displayPwd;
    @BindView(R.id.displayConfirmPwd)
    ImageView displayConfirmPwd;
    @BindView(R.id.privacyTxt)
    TextView privacyTxt;
    @BindView(R.id.portrait_img_view)
    CircleImageView portraitImgView;

    /**
     * Runs the once-a-second countdown ticks for the code button on the main thread.
     */
    Handler handler = new Handler();

    /**
     * Created lazily by getTakePhoto; use that method rather than this field, which is null until
     * the first call.
     */
    private TakePhoto takePhoto;
    /**
     * Null until takeSuccess sets it; validateData refuses to submit while it is null, so an
     * avatar is required.
     */
    File imageFile;//上传的头像文件
    /**
     * Stored by invoke when a permission check must wait, then passed back to PermissionManager in
     * onRequestPermissionsResult so the pending photo call can carry on.
     */
    private InvokeParam invokeParam;
    private static final String TAG = SignInActivity.class.getName();

    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.auth_code_layout)
    LinearLayout authCodeLayout;

    private OptionsPickerView phoneAreaPickerView;

    /**
     * Labels shown in the area picker. They are index-aligned with phoneAreaValArray, so both
     * lists must keep the same order and length (five entries each).
     */
    ArrayList<String> phoneAreaArray = new ArrayList<String>(){
            {
                add("中国(+86)");
                add("香港(+852)");
                add("澳门(+853)");
                add("台湾(+886)");
                add("其他");
            }
    };

    /**
     * Area codes sent as countryAreaCode, picked by the same index as the labels; the last entry
     * is a bare plus sign for the other-regions choice.
     */
    ArrayList<String> phoneAreaValArray = new ArrayList<String>(){
        {
            add("+86");
            add("+852");
            add("+853");
            add("+886");
            add("+");
        }
    };

    /**
     * Index into both area lists. The value 0 is the only case with an exact 11-digit phone rule
     * and a possible SMS code step.
     */
    private int phoneAreaValIdx;

    /**
     * Toggle flags for showing each password field in plain text; both start hidden.
     */
    private boolean displayPwdVal = false;
    private boolean displayConfirmPwdVal = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs getTakePhoto first, so the TakePhoto instance exists and gets the saved state
        // before super.onCreate.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.quick_sign_in);

        // Reset to the first area before initPhoneAreaPicker, because the picker pre-selects this
        // index and the default 11-character phone filter matches it.
        phoneAreaValIdx=0;
        phoneAreaTv.setText(phoneAreaArray.get(phoneAreaValIdx));
        initPhoneAreaPicker();
        initEditText();
        BaseApplication app=(BaseApplication)AppManager.getApp();
        // The code row is hidden first and shown only when the application's smsVerification flag
        // is on; the picker callback repeats this rule when the area changes.
        authCodeLayout.setVisibility(View.GONE);
        if (app.smsVerification) {
            authCodeLayout.setVisibility(View.VISIBLE);
        }

        //隐私政策添加下划线
        privacyTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Asks for the photo permissions when the screen opens, not when the avatar is tapped.
        checkCameraPermission();
    }

    @Override
    protected void setListener() {

    }

    /*************************      Image Document        ***********************************/
    public static final int CAMERA_REQUEST_CODE = 10;
    /**
     * Requested together, although checkCameraPermission only looks at CAMERA to decide whether to
     * ask.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * 编辑控件初始化
     */
    private void initEditText(){
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Strips every non-digit from the phone field. For example, typing "138-12" gives
            // "13812". setText fires this watcher again, but then content equals the stripped
            // text, so the comparison below ends the loop. The cursor is put back at the end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String regex="[^0-9]";
                String content=phoneEt.getText().toString();
                Pattern pattern=Pattern.compile(regex);
                Matcher matcher=pattern.matcher(content);
                String tempStr=matcher.replaceAll("").trim();
                if(!content.equals(tempStr)){
                    phoneEt.setText(tempStr);
                    phoneEt.setSelection(tempStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setFilters replaces any earlier filters. The limits are phone 11 (the first area's
        // default), name 20, code 6 and each password 20.
        InputFilter[] inputFilter;
        inputFilter=new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(11);
        phoneEt.setFilters(inputFilter);

        inputFilter=new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(20);
        userNameEt.setFilters(inputFilter);

        inputFilter=new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(6);
        authCodeEt.setFilters(inputFilter);

        inputFilter=new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(20);
        passwordEt.setFilters(inputFilter);

        inputFilter=new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(20);
        confirmPasswordET.setFilters(inputFilter);
    }

    /**
     * 选择上传图片时，如果有权限没权限的处理
     */
    private  void checkCameraPermission(){
        // Below API 23 permissions are granted at install, so nothing is requested at runtime.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
               //没有权限,则申请权限
                requestPermissions(permissions, CAMERA_REQUEST_CODE);
            }
        }
    }
    /*****
     * 手机区号选择器初始化
     */
    private void initPhoneAreaPicker(){
        BaseApplication baseApp = (BaseApplication)AppManager.getApp();
        phoneAreaPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                phoneAreaValIdx=options1;
                phoneAreaTv.setText(phoneAreaArray.get(phoneAreaValIdx));
                // For the first area, the code row follows the app flag and the phone input is
                // capped at 11; any other area hides the code row and allows 20. The new filter
                // limits only later input, so text already longer than 11 is still caught by
                // validateData.
                if (phoneAreaValIdx==0) {
                    if (baseApp.smsVerification) {
                        authCodeLayout.setVisibility(View.VISIBLE);
                    } else {
                        authCodeLayout.setVisibility(View.GONE);
                    }
                    InputFilter[] inputFilter;
                    inputFilter=new InputFilter[1];
                    inputFilter[0] = new InputFilter.LengthFilter(11);
                    phoneEt.setFilters(inputFilter);
                } else {
                    authCodeLayout.setVisibility(View.GONE);
                    InputFilter[] inputFilter;
                    inputFilter=new InputFilter[1];
                    inputFilter[0] = new InputFilter.LengthFilter(20);
                    phoneEt.setFilters(inputFilter);
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .build();
        // Fills the wheel with the labels and pre-selects the current index so reopening shows the
        // active choice.
        phoneAreaPickerView.setPicker(phoneAreaArray);
        phoneAreaPickerView.setSelectOptions(phoneAreaValIdx);
    }


    @OnClick({R.id.loginTV, R.id.send_auth_code, R.id.sign_in_btn, R.id.display_pwd,R.id.displayConfirmPwd,R.id.phone_area_tv,R.id.uploadHeadImgTV,R.id.portrait_img_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //更换头像
            case R.id.uploadHeadImgTV:
            // Both the upload label and the avatar image open the same photo source dialog.
            case R.id.portrait_img_view://更新头像
                modifyPortraitAction();
                break;
            case R.id.loginTV://登录
                // Goes to the login screen and closes this one.
                forwardAndFinish(new Intent(this,LoginActivity.class));
                break;
            //发送验证码
            case R.id.send_auth_code:
                sendAuthCodeAction();
                break;
            //注册提交
            case R.id.sign_in_btn:
                signInAction();
                break;
            //密码显示隐藏状态
            case R.id.display_pwd:
                displayPwdAction();
                break;
            //确认密码显示隐藏状态
            case R.id.displayConfirmPwd:
                displayConfirmPwd();
                break;
            //手机区号：
            case R.id.phone_area_tv:
                phoneAreaAction();
                break;
            default:
        }
    }

    /******************   Take Photo    ***************************/
    Uri imageUri = null;

    private void modifyPortraitAction(){
        // Builds a timestamped jpg path under a temp folder on external storage and creates the
        // folder if needed. Each tap gets a new target, so earlier photos are not overwritten.
        File imageFolder = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!imageFolder.getParentFile().exists()) {
            imageFolder.getParentFile().mkdirs();
        }
        // Shared with the dialog buttons below, which pass this URI to the capture and pick calls
        // as the output location.
        imageUri = Uri.fromFile(imageFolder);

        // Compression and options are applied to the TakePhoto instance again on every tap, before
        // the dialog offers a source.
        configCompress(getTakePhoto());
        configTakePhotoOption(getTakePhoto());

        selectTakePhoto();
    }

    //选择拍照和从相册照片
    private void selectTakePhoto() {

        // Bottom sheet with camera, gallery and cancel buttons; each button dismisses it after
        // starting its action.
        final Dialog mCameraDialog = new Dialog(this, R.style.BottomDialog);

        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_avatar_popup, null);

        //拍照
        root.findViewById(R.id.btn_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures with the camera, then crops using getCropOptions, writing to imageUri;
                // the result comes back through onActivityResult to takeSuccess.
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                mCameraDialog.dismiss();
            }
        });

        // 相册选择照片
        root.findViewById(R.id.btn_choose_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                mCameraDialog.dismiss();
            }
        });
        //取消
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });

        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Stretches the dialog to the full screen width; it is anchored to the bottom by the
        // gravity above.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        dialogWindow.setAttributes(lp);

        mCameraDialog.show();
    }

    /******   手机区号选择器   *****/
    private void phoneAreaAction(){
        // Toggles the picker: a second tap on the area label closes it.
        if(phoneAreaPickerView.isShowing()){
            phoneAreaPickerView.dismiss();
        }
        else{
            phoneAreaPickerView.show();
        }
    }

    /**  验证码发送，并倒计时  ****/
    private int countDown;
    private void sendAuthCodeAction() {
        // Stops early with a prompt if the phone field is empty or only spaces.
        if(StringUtils.isEmpty(phoneEt.getText().toString().trim())){
            HUDUtil.show("请输入手机号码");
            return;
        }

        BaseApplication baseApp = (BaseApplication) AppManager.getApp();
        Map<String,String> parameter=new HashMap<String, String>();
        parameter.put("mobile",phoneEt.getText().toString().trim());
        parameter.put("brandBusinessNo", baseApp.getBrandBusinessNo());
        String content=new Gson().toJson(parameter);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),content);
        // Disabled before the request so repeated taps cannot send another code until
        // resetGetAuthBtn runs.
        sendAuthCode.setEnabled(false);
        Engine.getRxJavaApi().smsVerificationCode(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribe(response->{
            // A non-empty errMsg means the server refused; the button is re-enabled at once. Any
            // other response, including a null one, starts the countdown.
            if(response!=null&&response.body()!=null&&StringUtils.isEmpty(response.body().getErrMsg())==false){
                HUDUtil.show(response.body().getErrMsg());
                resetGetAuthBtn();
                return;
            }
            // Example trace: starting at 60, each tick one second apart lowers and shows the
            // value, 59 down to 0. The next tick sees 0 and re-enables the button, so it comes
            // back about 61 seconds after the response.
            countDown=60;
            final Runnable runnable= new Runnable() {
                @Override
                public void run() {
                    if(countDown>0){
                        countDown--;
                        sendAuthCode.setText(countDown+"秒后重新获取");
                        handler.postDelayed(this,1000);
                    }
                    else{
                        handler.removeCallbacks(this);
                        resetGetAuthBtn();
                    }
                }
            };
            handler.postDelayed(runnable,1000);
        },e->{
            // On a network or parse error the button is re-enabled and a generic service error is
            // shown.
            resetGetAuthBtn();
            HUDUtil.show(R.string.service_exception);
        });
    }

    private void resetGetAuthBtn(){
        sendAuthCode.setText(R.string.get_auth_code);
        sendAuthCode.setEnabled(true);
    }

    /*******  密码显示与隐藏切换  ******/
    private void displayPwdAction() {
        // Flips the flag and swaps between plain and masked display, with the icon to match.
        displayPwdVal = !displayPwdVal;
        if (displayPwdVal) {
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            displayPwd.setImageResource(R.mipmap.display_pwd);
        } else {
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            displayPwd.setImageResource(R.mipmap.hide_pwd);
        }
        // Moves the cursor back to the end after the display mode changes.
        passwordEt.setSelection(passwordEt.getText().length());
    }
    /********显示与隐藏重复的密码********/
    private void displayConfirmPwd() {
        displayConfirmPwdVal = !displayConfirmPwdVal;
        if (displayConfirmPwdVal) {
            confirmPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            displayConfirmPwd.setImageResource(R.mipmap.display_pwd);
        } else {
            confirmPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
            displayConfirmPwd.setImageResource(R.mipmap.hide_pwd);
        }
        confirmPasswordET.setSelection(confirmPasswordET.getText().length());
    }

    /**
     * 用户注册提交操作
     */
    private void signInAction(){
        // Submits only after validateData passes. The phone number is sent as userName and the
        // name field as name. The trimmed password is passed through DES.md5. The area code comes
        // from phoneAreaValArray at the current index.
        if(validateData()){
            BaseApplication app=(BaseApplication)AppManager.getApp();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("userName", phoneEt.getText().toString().trim());
            builder.addFormDataPart("password", DES.md5(passwordEt.getText().toString().trim() ));
            builder.addFormDataPart("name", userNameEt.getText().toString().trim());
            builder.addFormDataPart("countryAreaCode", phoneAreaValArray.get(phoneAreaValIdx));
            // Sent even when the code row is hidden, in which case it is whatever the field holds,
            // often empty.
            builder.addFormDataPart("mobileVerifyCode", authCodeEt.getText().toString().trim());
            builder.addFormDataPart("clientType", "ANDROID");
            builder.addFormDataPart("brandBusinessNo", app.getBrandBusinessNo());

            // validateData has already refused a null file, so whenever submission reaches here
            // the avatar is attached as the headImg part.
            if (imageFile != null) {
                //创建RequestBody ；封装file
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
                //添加到builder中
                builder.addFormDataPart("headImg", imageFile.getName(), requestFile);
            }
            //创建RequestBody，封装part
            MultipartBody body = builder.build();
            // The loading dialog is dismissed first in both the success and error handlers.
            showLoadingDialog(R.string.processing);
            Engine.getRxJavaApi().newRegisterUser(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response->{
                dismissLoadingDialog();
                // A null response or body closes the loader and does nothing else, leaving the
                // user on the form.
                if(response==null || response.body()==null){
                    return;
                }
                if(StringUtils.isEmpty(response.body().getErrMsg()) == false){
                    HUDUtil.show(response.body().getErrMsg());
                    return;
                }
                // The new session is kept on the application, saved under the "loginSession" key
                // through SPUtil, and then used to load the current user.
                app.setLoginSession(response.body().getLoginSession());
                SPUtil.saveObject("loginSession",response.body().getLoginSession());
                app.loadCurrentUser();
                // An invitation code on the application sends the user to the agent application
                // step instead of back to the earlier screen.
                if(!StringUtils.isEmpty(app.invitationCode)){
                    agentAuthorizationApplyAction(app.invitationCode);
                }
                else{
                    backward();
                }
            }, e->{
                dismissLoadingDialog();
                HUDUtil.show(R.string.service_exception);
            });
        }
    }
    //提交代理商申请
    private void agentAuthorizationApplyAction(String partnerNo) {
        // Fetches pre-application data for the given partner number. On success the response body
        // goes to DeclareAgentActivity as "AuthorizationDetail" and this screen closes. On any
        // failure the screen stays open, although the session is already saved.
        Engine.getRxJavaApi().agentAuthorizationApplyPre(partnerNo).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response == null || response.body() == null) {
                return;
            }
            if (StringUtils.isEmpty(response.body().getErrMsg()) == false) {
                HUDUtil.show(response.body().getErrMsg());
                return;
            }
            Intent intent=new Intent(this, DeclareAgentActivity.class);
            intent.putExtra("AuthorizationDetail",response.body());
            forwardAndFinish(intent);
        },  e->{
            HUDUtil.show(R.string.service_exception);
        });
    }

    /*****
     * 验证输入值是否有效
     */
    private boolean validateData() {
        // Checks fields in a fixed order: avatar, name, phone, phone length for the area, code,
        // password, password length, and then whether the two passwords match. The first failure
        // shows its prompt and returns false.
        BaseApplication app=(BaseApplication)AppManager.getApp();

        if (imageFile == null) {
            HUDUtil.show("请上传头像");
            return false;
        }

        if(StringUtils.isEmpty(userNameEt.getText().toString().trim())){
            HUDUtil.show(R.string.please_input_user_name);
            return false;
        }

        //手机号校验
        if(StringUtils.isEmpty(phoneEt.getText().toString().trim())){
            HUDUtil.show(R.string.please_input_phone_no);
            return false;
        }
        if(phoneAreaValIdx==0){
            // The first area needs exactly 11 characters, so a 10-digit number such as
            // "1381234567" is rejected.
            if (phoneEt.getText().toString().trim().length()!=11) {
                HUDUtil.show("请输入正确的11位手机号码");
                return false;
            }
        } else {
            // Other areas allow up to 20, the same limit as the input filter those areas set.
            if (phoneEt.getText().toString().trim().length()>20) {
                HUDUtil.show("请输入长度不超过20位的手机号码");
                return false;
            }
        }
        //验证码检查
        if (phoneAreaValIdx==0&&app.smsVerification) {
            if(StringUtils.isEmpty(authCodeEt.getText().toString().trim())){
                HUDUtil.show(R.string.please_auth_code);
                return false;
            }
            if (authCodeEt.getText().toString().trim().length() != 6) {
                HUDUtil.show("请输入6位长度的验证码");
                return false;
            }
        }

        //密码校验
        if(StringUtils.isEmpty(passwordEt.getText().toString().trim())){
            HUDUtil.show(R.string.please_input_pwd);
            return false;
        }
        if (passwordEt.getText().toString().trim().length()>20) {
            HUDUtil.show("请输入长度不超过20位字符的密码");
            return false;
        }

        // Compares trimmed values, so "abc " and "abc" count as a match, the same trimming that
        // signInAction applies to the value it sends.
        if (!passwordEt.getText().toString().trim().equals(confirmPasswordET.getText().toString().trim())){
            HUDUtil.show("密码和确认密码不一致，请重新输入");
            return false;
        }

        return true;
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        backward();
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Binds a TakePhotoImpl through TakePhotoInvocationHandler, so the photo calls run the
        // permission check in invoke before they go ahead.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Hands the photo state to the library so an unfinished capture can be restored after the
        // activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera, gallery and crop results to the library, which then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理动态权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw result into a permission type and gives it back with the stored
        // invokeParam so a waiting photo call can resume.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Keeps the original path as the upload file and shows it in the avatar through a
        // FileProvider URI. Nothing changes when the path is null.
        Log.i(TAG, "takeSuccess：" + result.getImage().getOriginalPath());
        if (result.getImage().getOriginalPath() != null) {
            imageFile = new File(result.getImage().getOriginalPath());
            if (imageFile.exists()) {
                Uri imgPath = FileProvider.getUriForFile(SignInActivity.this, "com.tiancaitianzhiyuan.app.fileprovider", imageFile);
                portraitImgView.setImageURI(imgPath);
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure or a cancel is only logged; any avatar picked earlier stays in imageFile.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the check answers WAIT, the call is kept until onRequestPermissionsResult supplies
        // the answer; the type is returned in every case.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 图片压缩参数设置
     */
    private void configCompress(TakePhoto takePhoto) {
        // Compression limit of 102400 bytes. The longest side is the larger of width and height,
        // which gives 800 here. The raw file is kept, since enableReserveRaw is true.
        int maxSize = 102400;
        int width = 800;
        int height = 800;
        CompressConfig config;
        config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, true);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery for picking and turns on its image correction.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 照片裁剪参数设置
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        int width = 800;
        int height = 800;
        // Aspect 800 by 800, so the crop is square. setWithOwnCrop(false) means the library's own
        // crop screen is not used.
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /****显示隐私政策内容******/
    @OnClick(R.id.privacyTxt)
    public void privacyAction() {
        // Opens the privacy policy page in WebViewActivity, passing the address through the
        // "open_url" extra.
        Intent intent=new Intent(this,WebViewActivity.class);
        intent.putExtra("open_url","https://app.example/");
        forward(intent);
    }
}
