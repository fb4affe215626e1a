package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

/**
 * Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout, not served by any
 * registry): only the members this app calls. No screen of the app swipes back, so init has
 * nothing to set up.
 */
public class BGASwipeBackHelper {

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }
}
