/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * Downloads and decodes an image (blocking: call it off the main thread).
     *
     * @throws IOException when the download fails or what it gets is not an image
     */
    public static Bitmap returnBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Adds the bitmap to the phone's gallery (MediaStore); onSaved runs once it is there.
     *
     * @return false when the gallery did not take it
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, Runnable onSaved) {
        String title = "IMG_" + System.currentTimeMillis();
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null) == null) {
            return false;
        }
        onSaved.run();
        return true;
    }
}
