/*
 * Checks that tapping a child of FixedFlowLayout asks the listener with that child's position and
 * marks the child selected only when the listener returns true.
 */
package com.alteren.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixedFlowLayoutTest {

    @Test
    public void aTapSelectsTheChildOnlyWhenTheListenerAnswersTrue() {
        FixedFlowLayout layout = new FixedFlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            layout.addView(new TextView(RuntimeEnvironment.getApplication()));
        }
        List<Integer> asked = new ArrayList<>();
        // The listener records every position it is asked about, and it accepts only position 2.
        layout.setOnSelectedChangeListener(position -> {
            asked.add(position);
            return position == 2;
        });

        // Child 1 is asked about but refused, so it must stay unselected, and child 0 is never
        // tapped.
        layout.getChildAt(1).performClick();
        layout.getChildAt(2).performClick();

        assertEquals(2, asked.size());
        assertEquals(1, (int) asked.get(0));
        assertEquals(2, (int) asked.get(1));
        assertFalse(layout.getChildAt(0).isSelected());
        assertFalse(layout.getChildAt(1).isSelected());
        assertTrue(layout.getChildAt(2).isSelected());
    }
}
