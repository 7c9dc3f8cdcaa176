package com.alteren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Behaves as a plain ImageView; the AttributeSet constructor serves layout inflation.
 */
public class FlexibleImageView extends ImageView {
    public FlexibleImageView(Context context) {
        super(context);
    }

    public FlexibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
