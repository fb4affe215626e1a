package com.sendtion.xrichtext;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Stand-in for XRichText's GlideApp (com.sendtion.xrichtext, not served by any registry): only
 * the calls this app makes, with(FragmentActivity).load(String).error(int).placeholder(int)
 * .into(ImageView), handed on to Glide 4.8.0.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(FragmentActivity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    /**
     * In the GlideApp that Glide generates, GlideRequests extends RequestManager and GlideRequest
     * extends RequestBuilder; these wrappers extend neither and offer only load, error,
     * placeholder and into.
     */
    public static final class GlideRequests {
        private final RequestManager manager;

        GlideRequests(RequestManager manager) {
            this.manager = manager;
        }

        public GlideRequest load(String string) {
            return new GlideRequest(manager.load(string));
        }
    }

    public static final class GlideRequest {
        private RequestBuilder<Drawable> builder;

        GlideRequest(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public GlideRequest error(@DrawableRes int resourceId) {
            builder = builder.apply(RequestOptions.errorOf(resourceId));
            return this;
        }

        public GlideRequest placeholder(@DrawableRes int resourceId) {
            builder = builder.apply(RequestOptions.placeholderOf(resourceId));
            return this;
        }

        public ViewTarget<ImageView, Drawable> into(ImageView view) {
            return builder.into(view);
        }
    }
}
