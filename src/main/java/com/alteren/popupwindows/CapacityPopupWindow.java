/*
 * Shows a drop-down of selectable tags, one TextView per list string, laid out in a
 * FixedFlowLayout. A tap closes the popup and reports the choice through
 * OnCapacityFillterListener. A new pick reports the tapped string; tapping a tag that is already
 * selected deselects it and reports an empty string. Every dismiss also deselects the anchor
 * DrawableTextView passed in. While the popup is open, the host activity window fades from alpha
 * 1.0 to 0.8 over 250 ms, and it returns to 1.0 on close.
 */
package com.alteren.popupwindows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.widget.DisplayUtil;
import com.alteren.widget.DrawableTextView;
import com.alteren.widget.FixedFlowLayout;

import java.util.List;

public class CapacityPopupWindow extends PopupWindow {

    private OnCapacityFillterListener onFillterListener;
    private Window window;
    private Context context;
    private ValueAnimator alphaAnimator;
    private DrawableTextView dtv;

    /**
     * dtv is the anchor label; it is deselected whenever this popup closes.
     */
    public CapacityPopupWindow(Context context, OnCapacityFillterListener onFillterListener, List<String> list, DrawableTextView dtv){
        super(context);
        this.context = context;
        this.onFillterListener = onFillterListener;
        this.dtv = dtv;
        View view = View.inflate(context,R.layout.popup_pressure,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height wraps the tags, so the popup sits under its anchor instead of covering the
        // screen.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        final FixedFlowLayout layout = view.findViewById(R.id.fixed);

        // Tags are added in list order, so a tapped position maps straight back to
        // list.get(position); an empty list gives an empty popup, and a null list throws.
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(context);
            tv.setText(list.get(i));
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColorStateList(context, R.color.defautColor));
            tv.setBackgroundResource(R.drawable.selector_capacity);
            // Each tag is 32 dp tall, converted to pixels by DisplayUtil.
            tv.setHeight(DisplayUtil.dp2px(32));
            layout.addView(tv);
        }

        layout.setOnSelectedChangeListener(position -> {
            // Closes first, so the anchor is deselected and the popup gone before the listener
            // runs.
            dismiss();
            // A repeat tap on the selected tag clears it, reports "" and returns false to the
            // layout; any other tap reports that tag's string and returns true.
            if (layout.getChildAt(position).isSelected()) {
                layout.getChildAt(position).setSelected(false);
                onFillterListener.capacitySelected("");
                return false;
            } else {
                onFillterListener.capacitySelected(list.get(position));
                return true;
            }
        });

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        setAnimationStyle(R.style.AnimPopupWindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The context must be a BaseActivity, or this cast throws.
        window = ((BaseActivity)context).getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(animation -> {
            attributes.alpha = (float)animation.getAnimatedValue();
            window.setAttributes(attributes);
        });
        update();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 1.0f;
            window.setAttributes(params);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // Fades back from 0.8 to 1.0 and clears the dim when the fade ends, while super.dismiss
        // closes the popup at once.
        alphaAnimator.setFloatValues(0.8f, 1.0f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.dimAmount = 0f;
                    window.setAttributes(params);
                }
            }
        });
        alphaAnimator.start();
        // The anchor is deselected on every close, whether it comes from a tag tap or not.
        dtv.setSelected(false);
        super.dismiss();
    }

    public interface OnCapacityFillterListener{
        void capacitySelected(String capacity);
    }
}
