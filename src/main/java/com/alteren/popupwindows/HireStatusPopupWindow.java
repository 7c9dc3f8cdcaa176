/*
 * Shows a drop-down of tags built from a list of texts and reports the tapped tag's text to a
 * listener, or an empty string when a selected tag is tapped again. Each tap dismisses the popup,
 * which clears the anchor view's selected state and fades the host activity's window back to full
 * opacity.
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

/**
 * 招聘状态
 */
public class HireStatusPopupWindow extends PopupWindow {

    public interface HireStatusClickListener {
        void hireStatuClick(String str);
    }
    private DrawableTextView dtv;
    /**
     * Receives the tag text when a tag is selected and an empty string when it is cleared.
     */
    private HireStatusClickListener onFillterListener;
    private Context context;
    private ValueAnimator alphaAnimator;
    private Window window;
    /**
     * context must be a BaseActivity, since it is cast below to reach the window.
     */
    public HireStatusPopupWindow(Context context, HireStatusClickListener onFillterListener, List<String> list, DrawableTextView dtv) {
        super(context);
        this.context=context;
        this.onFillterListener=onFillterListener;
        this.dtv=dtv;
        View view = View.inflate(context, R.layout.popup_pressure, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        final FixedFlowLayout fixedFlowLayout= view.findViewById(R.id.fixed);
        // Children are added in list order, so a child position maps to the same list index used
        // in the tap handler.
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(list.get(i));
            textView.setTextSize(13f);
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.defautColor));
            textView.setBackgroundResource(R.drawable.selector_capacity);
            textView.setHeight(DisplayUtil.dp2px(32));
            fixedFlowLayout.addView(textView);
        }
        // The popup is dismissed before the state check, so the anchor is deselected on every tap;
        // the returned boolean is the tapped tag's new state.
        fixedFlowLayout.setOnSelectedChangeListener(position -> {
            dismiss();

            if(fixedFlowLayout.getChildAt(position).isSelected()){
                fixedFlowLayout.getChildAt(position).setSelected(false);
                // Clearing reports an empty string rather than the tag text.
                onFillterListener.hireStatuClick("");
                return false;
            }else {
                onFillterListener.hireStatuClick(list.get(position));
                return true;
            }
        });
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimPopupWindow);

        // 实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 背景动画
        window = ((BaseActivity) context).getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                attributes.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(attributes);
            }
        });
        update();
    }
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Sets the dim amount and fades the host window to 0.8 before showing below the anchor;
        // old end listeners are removed first.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 1.0f;
            window.setAttributes(attributes);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // Fades back to full opacity and clears the dim when the fade ends; the popup closes
        // without waiting.
        alphaAnimator.setFloatValues(0.8f, 1.0f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.dimAmount = 0.0f;
                    window.setAttributes(attributes);
                }
            }
        });
        alphaAnimator.start();
        dtv.setSelected(false);
        super.dismiss();
    }


}
