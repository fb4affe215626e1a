package com.hss01248.slider.Animations;

import android.view.View;

/**
 * Stand-in for the hss01248 slider (com.hss01248.slider, not served by any registry): only the
 * members this app calls. Slides the description bar of a TextSliderView up into place.
 */
public class DescriptionAnimation implements BaseAnimationInterface {

    @Override
    public void onNextItemAppear(View view) {
        View description = view.findViewWithTag("description_layout");
        if (description != null) {
            description.setTranslationY(description.getHeight());
            description.animate().translationY(0).setDuration(400).start();
        }
    }
}
