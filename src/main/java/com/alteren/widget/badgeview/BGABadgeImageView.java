/*
 * An ImageView that draws an optional red dot on top of its image, switched on and off by the two
 * badge methods.
 */
package com.alteren.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a small red dot at its top right corner while the badge is shown.
 */
public class BGABadgeImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBadge;

    public BGABadgeImageView(Context context) {
        this(context, null);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void showCirclePointBadge() {
        // Both badge methods redraw at once, so the dot appears or disappears without waiting for
        // another change.
        showBadge = true;
        invalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        invalidate();
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the dot sits on top of it.
        super.onDraw(canvas);
        if (showBadge) {
            // A 4 dp radius. At density 2 that is 8 px, with the centre at (width − 8, 8), so the
            // dot touches the top and right edges.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
        }
    }
}
