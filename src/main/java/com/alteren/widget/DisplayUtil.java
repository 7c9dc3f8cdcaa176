package com.alteren.widget;

import android.content.res.Resources;

public class DisplayUtil {

    /**
     * dp to pixels on this device's screen density.
     */
    public static int dp2px(int dp) {
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
