package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): the camera and
 * storage permissions the onPick calls need. The activity forwards onRequestPermissionsResult to
 * onRequestPermissionsResult and handlePermissionsResult.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x7004;

    public enum TPermissionType {
        /** All there; the call goes ahead. */
        GRANTED,
        /** The user refused. */
        DENIED,
        /** Asked for; the call waits for the answer. */
        WAIT,
        /** A permission answer that is not TakePhoto's. */
        NOT_NEED
    }

    /** Asks for what the method lacks: storage, and the camera for a capture. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        Activity activity = contextWrap.getActivity();
        String[] needed = method.getName().contains("Capture")
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        // An empty answer means the request was interrupted.
        TPermissionType type = grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                type = TPermissionType.DENIED;
            }
        }
        return type;
    }

    /** GRANTED makes the held call again; DENIED tells the user and calls takeFail. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        } else if (type == TPermissionType.DENIED) {
            String msg = "没有相机或存储权限";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            listener.takeFail(null, msg);
        }
    }
}
