/*
 * Shows a full-screen notice that closes when its root layout is tapped, and closing it also
 * finishes the hosting activity. The host window fades to 0.8 alpha while the notice is shown and
 * back to full as it closes.
 */
package com.alteren.popupwindows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alteren.R;
import com.alteren.base.BaseActivity;

public class OrderSuccessPopupWindow extends PopupWindow {
    private Context context;
    private Window window;
    private ValueAnimator alphaAnimator;

    /**
     * context must be a BaseActivity, because it is cast to read the window here and to finish the
     * activity in dismiss.
     */
    public OrderSuccessPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.popup_order_success, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llParent=view.findViewById(R.id.ll_parent);
        // Any tap on the root layout dismisses, which in turn finishes the activity.
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setFocusable(true);
        setTouchable(true);
        // Outside touches are enabled here, unlike the other popups in this package.
        setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimPopupWindow);

        // 实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 背景动画
        window = ((BaseActivity) context).getWindow();
        // The same LayoutParams object is changed and written back on every animation frame.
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
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Sets the dim, fades the window to 0.8, then shows the popup.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 1.0f;
            window.setAttributes(attributes);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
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
        // Starts the fade back, closes the popup and then finishes the activity, so each dismissal
        // of this popup also ends the screen that showed it.
        alphaAnimator.start();
        super.dismiss();
        ((Activity)context).finish();
    }
}
