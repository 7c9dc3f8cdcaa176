package com.alteren.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    @Test
    public void aDragReportsTheItemItSettlesOn() {
        PickerView picker = new PickerView(RuntimeEnvironment.getApplication());
        List<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            months.add(i + "月");
        }
        picker.setData(months);
        // Dragging starts from 3月.
        picker.setSelected("3月");
        List<String> reported = new ArrayList<>();
        picker.setOnSelectListener((view, text) -> reported.add(text));
        // five rows of 100 px
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 200, 500);

        drag(picker, -210);  // two rows up: two items on
        drag(picker, 40);    // less than half a row: stays
        drag(picker, 120);   // one row down: one item back
        picker.setSelected("12月");
        drag(picker, -300);  // nothing after the last item

        // Every drag reports, including the one that stays put, so 5月 appears twice. The last drag
        // stays on 12月.
        assertEquals("[5月, 5月, 4月, 12月]", reported.toString());
    }

    /** A finger drag of dy pixels down the middle of the view. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // y = 250 is the middle of the 500 px view. The finger moves half the way, then all of it,
        // then lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 250 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 250 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 250 + dy, 0));
    }
}
