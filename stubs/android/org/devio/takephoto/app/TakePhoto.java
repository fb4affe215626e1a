package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): takes one
 * photo with the camera or picks one from the documents, crops it with the system crop and
 * compresses it. The activity forwards onCreate (before super.onCreate), onSaveInstanceState and
 * onActivityResult; wrapped by TakePhotoInvocationHandler, the onPick calls ask for the
 * permissions first (see PermissionManager).
 */
public interface TakePhoto {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Camera, then crop into outPutUri (a file: Uri). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** An image from the documents picker, then crop into outPutUri (a file: Uri). */
    void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options);

    /** Compress each cropped image; showCompressDialog shows a progress dialog meanwhile. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** Called on the main thread. */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        /** result is null when there is no image yet. */
        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
