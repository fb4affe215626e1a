/*
 * Builds the slide's view on the first call and hands back that same view on every later one,
 * where the library inflates a fresh view each time.
 */
package com.hss01248.slider.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the hss01248 slider (com.hss01248.slider, not served by any registry): only the
 * members this app calls. A slide with its image and, at the bottom, a bar with its description
 * (tagged "description_layout" for DescriptionAnimation).
 */
public class TextSliderView extends BaseSliderView {

    private View mView;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mView == null) {
            FrameLayout frame = new FrameLayout(mContext);
            ImageView image = new ImageView(mContext);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView description = new TextView(mContext);
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            description.setPadding(padding, padding / 2, padding, padding / 2);
            description.setBackgroundColor(0x77000000);
            description.setTextColor(Color.WHITE);
            description.setSingleLine(true);
            description.setText(mDescription);
            description.setVisibility(TextUtils.isEmpty(mDescription) ? View.GONE : View.VISIBLE);
            description.setTag("description_layout");
            frame.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bindEventAndShow(frame, image);
            mView = frame;
        }
        return mView;
    }
}
