/*
 * Shows a full-screen avatar menu with take-photo, choose-photo and cancel buttons, and routes the
 * first two to OnDialogListener. Each button closes the popup before the matching callback runs.
 * Showing sets full dim and fades the host activity window's alpha from 1.0 to 0.8 over 250 ms.
 * Dismissing fades it back and clears the dim when the fade ends.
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
 * 修改头像
 */
public class ChangeAvatarPoup extends PopupWindow implements View.OnClickListener {

    private Window window;
    /**
     * Gets onTakePhoto or onChoosePhoto; cancel calls neither.
     */
    private OnDialogListener onDialogListener;
    private ValueAnimator alphaAnimator;

    public ChangeAvatarPoup(Context context, OnDialogListener onDialogListener){
        super(context);
        this.onDialogListener = onDialogListener;
        View view = View.inflate(context, R.layout.popup_change_avatar, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvCameraChangeAvatar = view.findViewById(R.id.tv_camera_change_avatar);
        TextView tvPhotosChangeAvatar = view.findViewById(R.id.tv_photos_change_avatar);
        TextView tvCancelChangeAvatar = view.findViewById(R.id.tv_cancel_change_avatar);
        tvCameraChangeAvatar.setOnClickListener(this);
        tvPhotosChangeAvatar.setOnClickListener(this);
        tvCancelChangeAvatar.setOnClickListener(this);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        setAnimationStyle(R.style.AnimPopupWindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The context must be a BaseActivity, or this cast throws.
        window = ((BaseActivity)context).getWindow();
        // The update listener writes alpha into this captured attributes object and reapplies it
        // to the window on every frame.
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_camera_change_avatar:
                // Dismiss runs before the callback, so the fade back to full opacity has started
                // before the listener acts.
                dismiss();
                onDialogListener.onTakePhoto();
                break;
            case R.id.tv_photos_change_avatar:
                dismiss();
                onDialogListener.onChoosePhoto();
                break;
            case R.id.tv_cancel_change_avatar:
                dismiss();
                break;
        }

        dismiss();

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 1.0f;
            window.setAttributes(params);
        }
        // Fades from full opacity to 0.8; removeAllListeners first drops any dim-clearing end
        // listener left by an earlier dismiss, so the dim stays while shown.
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Fades from 0.8 back to 1.0, and only when that fade ends is dimAmount reset to 0;
        // super.dismiss closes the popup right away.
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
        super.dismiss();
    }

    /**
     * The caller decides what each photo button does.
     */
    public interface OnDialogListener{
        void onTakePhoto();
        void onChoosePhoto();
    }
}
