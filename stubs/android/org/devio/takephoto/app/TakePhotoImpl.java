/*
 * The state of a pick in progress (the two files, crop options, compress settings and options) is
 * written by onSaveInstanceState and read back by onCreate, so a result that reaches a recreated
 * activity still finds its files; without a saved state, onCreate leaves the fields as they are.
 * onActivityResult ignores request codes other than its own three, so the activity can forward
 * every result to it. A pick or capture goes through prepareAndCrop on a new thread and then crop
 * on the main thread. The crop result deletes the source file and, unless the output is empty,
 * goes on to compress. Without a CompressConfig the cropped path is the result as it is, and a
 * failed compression still hands the listener a TResult whose compressed path is null.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): the TakePhoto
 * of one activity. The photo (camera or documents picker) is copied or written to a source file
 * beside outPutUri's file, turned upright when correctImage is set, cropped by the system crop
 * (com.android.camera.action.CROP) into outPutUri's file, then compressed to compress_<name>
 * beside it. The files are handed to other apps through the app's FileProvider (found in the
 * manifest). Reading, turning and compressing run off the main thread; the listener is called on
 * the main thread. Back from any step without RESULT_OK: takeCancel.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK = 0x7001;
    private static final int REQUEST_CAPTURE = 0x7002;
    private static final int REQUEST_CROP = 0x7003;
    private static final String KEY_OUT = "takephoto_out";
    private static final String KEY_SOURCE = "takephoto_source";
    private static final String KEY_CROP = "takephoto_crop";
    private static final String KEY_COMPRESS = "takephoto_compress";
    private static final String KEY_COMPRESS_DIALOG = "takephoto_compress_dialog";
    private static final String KEY_OPTIONS = "takephoto_options";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;
    private CropOptions cropOptions;
    private File outFile;
    private File sourceFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String out = savedInstanceState.getString(KEY_OUT);
        String source = savedInstanceState.getString(KEY_SOURCE);
        outFile = out != null ? new File(out) : null;
        sourceFile = source != null ? new File(source) : null;
        cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS);
        showCompressDialog = savedInstanceState.getBoolean(KEY_COMPRESS_DIALOG);
        takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable(KEY_OPTIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_OUT, outFile != null ? outFile.getPath() : null);
        outState.putString(KEY_SOURCE, sourceFile != null ? sourceFile.getPath() : null);
        outState.putSerializable(KEY_CROP, cropOptions);
        outState.putSerializable(KEY_COMPRESS, compressConfig);
        outState.putBoolean(KEY_COMPRESS_DIALOG, showCompressDialog);
        outState.putSerializable(KEY_OPTIONS, takePhotoOptions);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        sourceFile = new File(outFile.getParentFile(), "source_" + outFile.getName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        grant(intent, MediaStore.EXTRA_OUTPUT, contentUri(sourceFile));
        start(intent, REQUEST_CAPTURE, "没有可以拍照的应用");
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        sourceFile = new File(outFile.getParentFile(), "source_" + outFile.getName());
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK, "没有可以选择图片的应用");
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == REQUEST_PICK) {
            prepareAndCrop(data.getData());
        } else if (requestCode == REQUEST_CAPTURE) {
            prepareAndCrop(null);
        } else {
            sourceFile.delete();
            if (outFile.length() == 0) {
                listener.takeFail(null, "裁剪失败");
            } else {
                compress();
            }
        }
    }

    /** Copies the picked image (when there is one) to the source file, turns it, then crops. */
    private void prepareAndCrop(final Uri picked) {
        new Thread(() -> {
            try {
                if (picked != null) {
                    copy(picked, sourceFile);
                }
                if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
                    correctImage(sourceFile);
                }
            } catch (IOException e) {
                activity.runOnUiThread(() -> listener.takeFail(null, "读取图片失败: " + e.getMessage()));
                return;
            }
            activity.runOnUiThread(this::crop);
        }).start();
    }

    private void crop() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri(sourceFile), "image/*");
        intent.putExtra("crop", "true");
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
        }
        if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            intent.putExtra("outputX", cropOptions.getOutputX());
            intent.putExtra("outputY", cropOptions.getOutputY());
            intent.putExtra("scale", true);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        grant(intent, MediaStore.EXTRA_OUTPUT, contentUri(outFile));
        start(intent, REQUEST_CROP, "没有可以裁剪图片的应用");
    }

    private void compress() {
        final String original = outFile.getPath();
        if (compressConfig == null) {
            listener.takeSuccess(new TResult(new TImage(original, null)));
            return;
        }
        final ProgressDialog dialog = showCompressDialog
                ? ProgressDialog.show(activity, null, "正在压缩照片...") : null;
        final CompressConfig config = compressConfig;
        new Thread(() -> {
            String compressed = null;
            String error = null;
            try {
                compressed = compressFile(new File(original), config);
            } catch (IOException e) {
                error = e.getMessage();
            }
            final TResult result = new TResult(new TImage(original, compressed));
            final String msg = error;
            activity.runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (msg != null) {
                    listener.takeFail(result, "压缩失败: " + msg);
                } else {
                    listener.takeSuccess(result);
                }
            });
        }).start();
    }

    /** Scales to maxPixel, lowers the JPEG quality until maxSize is met, writes compress_<name>. */
    private static String compressFile(File raw, CompressConfig config) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(raw.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= config.getMaxPixel()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(raw.getPath(), options);
        if (bitmap == null) {
            throw new IOException("不能读取 " + raw);
        }
        float scale = config.getMaxPixel() / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 5;
        } while (bytes.size() > config.getMaxSize() && quality > 0);
        File file = new File(raw.getParentFile(), "compress_" + raw.getName());
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        if (!config.isEnableReserveRaw()) {
            raw.delete();
        }
        return file.getPath();
    }

    /** Rewrites the file upright when its EXIF orientation says it is turned. */
    private static void correctImage(File file) throws IOException {
        int orientation = new ExifInterface(file.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("不能读取 " + file);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        OutputStream out = new FileOutputStream(file);
        try {
            upright.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("不能打开 " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void start(Intent intent, int requestCode, String noAppMsg) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, noAppMsg);
        }
    }

    /** Puts the uri in the extra and lets the receiving app read and write it. */
    private static void grant(Intent intent, String extra, Uri uri) {
        intent.putExtra(extra, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** A content: uri for the file through the FileProvider the app declares. */
    private Uri contentUri(File file) {
        try {
            ProviderInfo[] providers = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers != null ? providers : new ProviderInfo[0]) {
                if (FileProvider.class.getName().equals(provider.name)) {
                    return FileProvider.getUriForFile(activity, provider.authority, file);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no " + FileProvider.class.getName() + " in the manifest");
    }
}
