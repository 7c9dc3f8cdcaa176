package com.alteren.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the selected item in the middle, its neighbours above and below, smaller and
 * fainter. A drag moves the items; when it ends, the picker settles on the item nearest the middle
 * and reports it to the listener.
 */
public class PickerView extends View {
    /**
     * The view's height is split into this many rows; a 500px view gets 100px rows, with the
     * middle one selected.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    /** How far the items are dragged from their rest position, in pixels (down is positive). */
    private float moveLen;
    private float lastY;
    private onSelectListener selectListener;

    public interface onSelectListener {
        void onSelect(View view, String text);
    }

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public void setData(List<String> data) {
        // Copied, so later changes to the caller's list do not show. selected is clamped into
        // range, and is 0 for an empty list.
        this.data = new ArrayList<>(data);
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        moveLen = 0;
        invalidate();
    }

    /**
     * Shows the item with this text in the middle; a text not in the data changes nothing.
     */
    public void setSelected(String text) {
        // indexOf finds the first match, so with duplicate texts the earliest is chosen.
        int index = data.indexOf(text);
        if (index >= 0) {
            selected = index;
            moveLen = 0;
            invalidate();
        }
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                float half = itemHeight() / 2;
                // Past half a row, the neighbour becomes selected and the offset shifts by a row,
                // so the text does not jump: with 100px rows, 60 becomes -40.
                while (moveLen > half && selected > 0) {
                    selected--;
                    moveLen -= itemHeight();
                }
                while (moveLen < -half && selected < data.size() - 1) {
                    selected++;
                    moveLen += itemHeight();
                }
                // At the first or last item the drag cannot go further than half a row.
                moveLen = Math.max(-half, Math.min(half, moveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveLen = 0;
                invalidate();
                // A tap without a drag reports the current item again; an empty picker reports
                // nothing.
                if (selectListener != null && !data.isEmpty()) {
                    selectListener.onSelect(this, data.get(selected));
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float maxTextSize = itemHeight * 0.5f;
        // One row beyond each visible edge (-3 to 3), so a row sliding in during a drag is drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float offset = i * itemHeight + moveLen;
            // 1 in the middle, falling to 0 at the edge of the view
            float scale = Math.max(0f, 1 - Math.abs(offset) / (getHeight() / 2f));
            // Size runs from 0.6 to 1 of half a row and alpha from 76 to 255. In a 500px view, a
            // row 200px off centre gets scale 0.2, 34px text and alpha 112.
            paint.setTextSize(maxTextSize * (0.6f + 0.4f * scale));
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Subtracting half of top plus bottom centres the glyphs vertically on the row's
            // middle.
            float baseline = getHeight() / 2f + offset - (metrics.top + metrics.bottom) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
        }
    }
}
