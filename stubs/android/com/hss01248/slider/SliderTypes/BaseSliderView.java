package com.hss01248.slider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the hss01248 slider (com.hss01248.slider, not served by any registry): only the
 * members this app calls. One slide of a SliderLayout: an image from a URL, a description, and
 * an optional bundle for the click listener.
 */
public abstract class BaseSliderView {

    public enum ScaleType {
        Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    protected String mDescription;
    private String mUrl;
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;
    private Bundle mBundle;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /** The slide's view, made once. */
    public abstract View getView();

    /** Loads the image into target (Fit: stretched to fill it) and makes a click on v reach the listener. */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (mScaleType == ScaleType.Fit) {
            target.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(mContext).load(mUrl).into(target);
    }
}
