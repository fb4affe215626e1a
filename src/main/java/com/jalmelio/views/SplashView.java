/*
 * Static helpers that lay a full-screen image with a skip countdown over an activity's content,
 * then remove it on timeout, on skip, or on a tap on an image that has an action URL. The listener
 * learns of each tap and each removal. updateSplashData stores the action URL and downloads the
 * image into app storage, and showSplashView reads both back on a later start. The calls must run
 * on a thread with a Looper, because the countdown posts to a Handler.
 */
package com.jalmelio.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 启动屏：盖在页面上的全屏图片，倒计时结束或点“跳过”后移除。
 * The image is the start image that updateSplashData saved last time, or the default image while
 * none is saved; the new one is shown from the next start on.
 */
public class SplashView {

    /**
     * Also the tag on the overlay, so removeFromParent can find it.
     */
    private static final String TAG = "SplashView";
    private static final String SP_NAME = "splash";
    /**
     * SharedPreferences key for the URL that a tap on the image passes to the listener.
     */
    private static final String K_ACTION_URL = "action_url";

    public interface OnSplashViewActionListener {
        void onSplashImageClick(String actionUrl);

        /**
         * true when the user skipped or tapped, false when the countdown ran out.
         */
        void onSplashViewDismiss(boolean initiativeDismiss);
    }

    public static void showSplashView(Activity activity, int seconds, int defaultImgRes,
                                      final OnSplashViewActionListener listener) {
        final FrameLayout splashView = new FrameLayout(activity);
        // The tag lets removeFromParent find this overlay without a reference to it.
        splashView.setTag(TAG);
        // 挡住下面页面的点击
        splashView.setClickable(true);

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A saved download takes precedence, and the bundled image is used only while no file
        // exists.
        String imgPath = getImgPath(activity);
        if (isFileExist(imgPath)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        } else {
            imageView.setImageResource(defaultImgRes);
        }
        // The URL is read once, so a later updateSplashData does not affect this overlay.
        final String actionUrl = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(K_ACTION_URL, null);
        // Without an action URL the tap is ignored and the overlay stays.
        imageView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(actionUrl)) {
                dismiss(splashView, true, listener);
                listener.onSplashImageClick(actionUrl);
            }
        });
        splashView.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Sizes below are in dp and converted to pixels; at density 2, 12dp becomes 24px.
        float density = activity.getResources().getDisplayMetrics().density;
        final TextView skipView = new TextView(activity);
        skipView.setTextColor(Color.WHITE);
        // An ARGB colour: partly transparent black behind the white text.
        skipView.setBackgroundColor(0x66000000);
        skipView.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        skipView.setText("跳过 " + seconds);
        skipView.setOnClickListener(v -> dismiss(splashView, true, listener));
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        skipParams.setMargins(0, (int) (32 * density), (int) (16 * density), 0);
        splashView.addView(skipView, skipParams);

        // Added last to the content root, so the overlay sits above the page.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(splashView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Bound to the calling thread's Looper, so ticks run on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            // With seconds = 3 the label reads 跳过 2 after one second and 跳过 1 after two, and the
            // overlay goes after three. With seconds = 0 the first tick brings the count to -1 and
            // dismisses.
            int secondsLeft = seconds;

            @Override
            public void run() {
                // 已被移除（跳过或 removeFromParent）时停止倒计时
                if (splashView.getParent() == null) {
                    return;
                }
                secondsLeft--;
                if (secondsLeft <= 0) {
                    // false marks the removal as a timeout, not a user action.
                    dismiss(splashView, false, listener);
                } else {
                    skipView.setText("跳过 " + secondsLeft);
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Keeps the action URL and downloads the image; both are used from the next showSplashView on.
     */
    public static void updateSplashData(Activity activity, String imgUrl, String actionUrl) {
        // apply writes in the background. The URL is also read only on a later showSplashView.
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(K_ACTION_URL, actionUrl).apply();
        getAndSaveNetWorkBitmap(imgUrl, getImgPath(activity));
    }

    /**
     * Removes the splash, if shown, without calling the listener.
     */
    public static void removeFromParent(Activity activity) {
        // Looks up the overlay by its tag under the content root.
        View splashView = activity.findViewById(android.R.id.content).findViewWithTag(TAG);
        if (splashView != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Downloads the image on a background thread and saves it as a JPEG at path. The file is
     * replaced only when a whole image has arrived.
     */
    public static void getAndSaveNetWorkBitmap(final String url, final String path) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // decodeStream returns null when the bytes are not an image, which is checked
                // next.
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                if (bitmap == null) {
                    Log.e(TAG, "not an image: " + url);
                    return;
                }
                // Writing to a side file first means showSplashView never reads a half-written
                // image at the real path.
                File tmpFile = new File(path + ".tmp");
                FileOutputStream out = new FileOutputStream(tmpFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                tmpFile.renameTo(new File(path));
            } catch (IOException e) {
                Log.e(TAG, "image not saved: " + url, e);
            }
        }).start();
    }

    private static void dismiss(View splashView, boolean initiativeDismiss, OnSplashViewActionListener listener) {
        ViewGroup parent = (ViewGroup) splashView.getParent();
        // Acts only while still attached, so skip, tap and timeout together notify the listener at
        // most once.
        if (parent != null) {
            parent.removeView(splashView);
            listener.onSplashViewDismiss(initiativeDismiss);
        }
    }

    private static String getImgPath(Context context) {
        // A single fixed file in app-private storage, so each download replaces the previous
        // image.
        return context.getFilesDir().getAbsolutePath() + "/splash.jpg";
    }
}
