package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes read from an activity's display metrics. Both return 0 for a null activity.
 */
public final class UIUtils {

    private UIUtils() {
    }

    //屏幕宽度 dp
    public static float getScreenWidthDp(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    //屏幕高度 px
    public static float getHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
