/*
 * Every render parses the whole HTML again and calls setText, so each image that arrives costs one
 * full re-render. images keeps the finished drawables by source. loading lets each source start at
 * most one fetch for this instance, so an image that fails or cannot be decoded stays an empty
 * zero-size drawable and is not fetched again. The target width is read when a fetch starts.
 * Before layout that width is zero or less, and the image is then decoded at full size and shown
 * at its own width.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Stand-in for RichText (com.zzhoujay.richtext, not served by any registry): only
 * initCacheDir(Context) and fromHtml(String).into(TextView). The HTML goes through
 * Html.fromHtml; each img is downloaded off the main thread (OkHttp), kept in the cache directory
 * when initCacheDir was called, scaled to the TextView width, and the text is set again on the
 * main thread once it is there.
 */
public class RichText {
    private static final String TAG = "RichText";
    private static final OkHttpClient client = new OkHttpClient();
    private static File cacheDir;

    private final String html;
    private final Map<String, Drawable> images = new HashMap<>();
    private final Set<String> loading = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView textView;

    private RichText(String html) {
        this.html = html;
    }

    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /**
     * Must be called on the main thread. Images that are still loading take no room; the text is
     * set again as each one arrives.
     */
    public void into(TextView textView) {
        this.textView = textView;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        render();
    }

    @SuppressWarnings("deprecation")
    private void render() {
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = images.get(source);
                if (drawable != null) {
                    return drawable;
                }
                if (loading.add(source)) {
                    load(source);
                }
                Drawable empty = new ColorDrawable(0);
                empty.setBounds(0, 0, 0, 0);
                return empty;
            }
        }, null));
    }

    private void load(final String source) {
        final int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode(fetch(source), width);
                } catch (Exception e) {
                    Log.w(TAG, "image " + source + ": " + e);
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int w = width > 0 ? width : bitmap.getWidth();
                        Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                        drawable.setBounds(0, 0, w, bitmap.getHeight() * w / bitmap.getWidth());
                        images.put(source, drawable);
                        render();
                    }
                });
            }
        });
    }

    /** The image bytes, from the cache directory when they are there. */
    private static byte[] fetch(String source) throws Exception {
        File file = null;
        if (cacheDir != null) {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            file = new File(cacheDir, new BigInteger(1, digest).toString(16));
            if (file.exists()) {
                BufferedSource in = Okio.buffer(Okio.source(file));
                try {
                    return in.readByteArray();
                } finally {
                    in.close();
                }
            }
        }
        Response response = client.newCall(new Request.Builder().url(source).build()).execute();
        byte[] data;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            data = response.body().bytes();
        } finally {
            response.close();
        }
        if (file != null) {
            BufferedSink out = Okio.buffer(Okio.sink(file));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        }
        return data;
    }

    /** Decodes at the smallest power-of-two reduction that still covers the given width. */
    private static Bitmap decode(byte[] data, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (width > 0 && options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
