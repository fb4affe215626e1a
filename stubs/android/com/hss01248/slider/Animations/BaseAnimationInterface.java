package com.hss01248.slider.Animations;

import android.view.View;

/**
 * Stand-in for the hss01248 slider (com.hss01248.slider, not served by any registry): what
 * SliderLayout runs on the view of each slide that comes into place.
 */
public interface BaseAnimationInterface {

    void onNextItemAppear(View view);
}
