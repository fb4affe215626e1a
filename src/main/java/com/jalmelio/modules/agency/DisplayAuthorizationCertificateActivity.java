/*
 * Shows the current agent's authorization certificate, loaded from the URL in the application's
 * agent info, and lets a long press save it to the gallery. initView asks for storage permission
 * through checkStoragePermission, and onRequestPermissionsResult updates the shared
 * permissionGrantResult flag that the long-press listener reads before opening the save dialog.
 * tipClick's confirm button reads the URL again, downloads the bitmap off the main thread and
 * saves it on the main thread. The class also acts as TakePhoto's InvokeListener, keeping the
 * InvokeParam whenever a permission check answers WAIT.
 */
package com.jalmelio.modules.agency;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.views.PinchImageView;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.BitmapUtil;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;

public class DisplayAuthorizationCertificateActivity extends MvcActivity implements InvokeListener {
    private static final String TAG = "com.jalmelio.modules.agency.DisplayAuthorizationCertificateActivity";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.imageView)
    PinchImageView imageView;

    /**
     * Request code handed to requestPermissions in checkStoragePermission.
     */
    public static final int PERMISSION_REQUEST_CODE = 991;
    /**
     * Both storage permissions are requested together, although checkStoragePermission only tests
     * the write permission before asking.
     */
    private static String[] permissions = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Set only by invoke when PermissionManager reports WAIT, meaning a permission request is
     * still pending for that call.
     */
    private InvokeParam invokeParam;
    /**
     * Read by the long-press listener and written both by checkStoragePermission and by
     * onRequestPermissionsResult.
     */
    boolean permissionGrantResult;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        txtTitle.setText("授权证书");
        imgBack.setVisibility(View.VISIBLE);
        // getAgentInfo() is dereferenced without a null check, so agent info must already be set
        // on the application before this screen opens.
        BaseApplication app = (BaseApplication) AppManager.getApp();
        // Saving stays blocked until the storage permission is granted: earlier, or when
        // onRequestPermissionsResult sets the flag.
        this.permissionGrantResult = false;
        checkStoragePermission();

        // The image is loaded only when the URL is non-empty; otherwise the view stays blank and a
        // long press still offers to save.
        if(!StringUtils.isEmpty(app.getAgentInfo().getAuthorizationCertificateUrl())){
            Glide.with(AppManager.getApp()).load(app.getAgentInfo().getAuthorizationCertificateUrl()).into(imageView);
        }

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(permissionGrantResult == false){
                    HUDUtil.show("无访问相册权限！");
                }else {
                    tipClick();
                }
                // Returning true consumes the long press in both branches, so it is not also
                // handled as a click.
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_display_authorization_certificate;
    }

    @OnClick(R.id.img_back)
    public void backAction(){
        backward();
    }

    /**
     * Builds and shows a save confirmation dialog. Only the positive button starts work; cancel,
     * tapping outside and the show and cancel listeners do nothing beyond closing.
     */
    public void tipClick(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("保存图片到相册?");
        builder.setIcon(R.mipmap.ic_launcher_round);
        //点击对话框以外的区域是否让对话框消失
        builder.setCancelable(true);
        //设置正面按钮
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseApplication app = (BaseApplication) AppManager.getApp();
                // The URL is read at click time, so the saved file matches the agent info current
                // at that moment rather than the value seen in initView.
                String authorizationCertificateUrl  = app.getAgentInfo().getAuthorizationCertificateUrl();

                // The download runs on the io scheduler and the save runs on the main thread; a
                // failed download shows the service message. bindToLifecycle drops the result if
                // the activity ends first.
                Flowable.create((FlowableEmitter<Bitmap> emitter) -> {
                    // The URL is downloaded synchronously inside the emitter on the io thread; an
                    // exception thrown here reaches the error handler below.
                    emitter.onNext(BitmapUtil.returnBitmap(authorizationCertificateUrl));
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe((Bitmap bitmap) -> {
                    // Runs on the main thread with the application context; the callback shows the
                    // success message.
                    BitmapUtil.saveImageToGallery(getApplicationContext(),bitmap, () ->{
                        HUDUtil.show("保存成功");
                    });
                }, e -> HUDUtil.show(R.string.service_exception));

                // The dialog closes right away, without waiting for the download. The success or
                // service message is the only feedback.
                dialog.dismiss();
            }
        });
        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    /**
     * Runtime permissions exist only from Android M on. If write access is already granted the
     * flag is set at once; otherwise the request is asynchronous and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStorage != PackageManager.PERMISSION_GRANTED)
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            else
                permissionGrantResult = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are also forwarded to TakePhoto's PermissionManager, so that library can
        // finish any call it is waiting on.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each entry overwrites the flag in turn, so for a granted-then-denied pair the final
        // value is false.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permissionGrantResult = false;
            } else  {
                permissionGrantResult = true;
            }
        }

    }

    /**
     * Returns PermissionManager's verdict for the method in invokeParam; WAIT means a request is
     * under way, so the param is kept for when it resolves.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type  = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());

        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
