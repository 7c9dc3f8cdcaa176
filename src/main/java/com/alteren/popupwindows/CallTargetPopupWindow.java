/*
 * Shows a full-screen confirmation popup that displays one phone number, with cancel and confirm
 * buttons. Cancel closes it; confirm hands the stored number to CallListener and leaves closing to
 * the listener. Showing sets full dim and fades the host activity window's alpha from 1.0 to 0.8
 * over 250 ms. Dismissing fades it back to 1.0 and clears the dim once that fade ends.
 */
package com.alteren.popupwindows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.base.BaseActivity;

/**
 * 确定拨打电话
 */
public class CallTargetPopupWindow extends PopupWindow implements View.OnClickListener {

    private Window window;
    private CallListener callListener;
    private ValueAnimator alphaAnimator;
    /**
     * Displayed in tv_telephone and passed unchanged to the listener on confirm.
     */
    private String mobile;

    public CallTargetPopupWindow(Context context, String  mobile, CallListener callListener) {
        super(context);
        this.mobile = mobile;
        this.callListener = callListener;
        View view = View.inflate(context, R.layout.popup_call_target, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvTelephone = view.findViewById(R.id.tv_telephone);
        tvTelephone.setText(mobile);

        TextView tvCancelCacll = view.findViewById(R.id.tv_cancel_call_popup);
        TextView tvConfirmCall = view.findViewById(R.id.tv_confirm_call_popup);
        tvCancelCacll.setOnClickListener(this);
        tvConfirmCall.setOnClickListener(this);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        setAnimationStyle(R.style.AnimPopupWindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The context must be a BaseActivity, or this cast throws.
        window = ((BaseActivity) context).getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        // Writes each animated alpha into the attributes object captured above and reapplies it to
        // the window.
        alphaAnimator.addUpdateListener(animation -> {
            attributes.alpha = (float) animation.getAnimatedValue();
            window.setAttributes(attributes);
        });
        update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 1.0f;
            window.setAttributes(params);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        // Drops any end listener left by an earlier dismiss, so the dim is not cleared right after
        // showing; the alpha update listener is unaffected.
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        alphaAnimator.setFloatValues(0.8f, 1.0f);
        // A fresh end listener replaces the old one each time, so repeated dismiss calls do not
        // stack listeners.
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
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_call_popup:
                dismiss();
                break;
            case R.id.tv_confirm_call_popup:
                // No dismiss here: the popup stays until the listener or cancel closes it.
                callListener.Call(mobile);
                break;
        }
    }

    public interface CallListener {
        void Call(String call);
    }
}
