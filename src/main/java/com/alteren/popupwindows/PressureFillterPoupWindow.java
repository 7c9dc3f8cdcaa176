/*
 * A full-width drop-down popup shows each string of the list as a selectable chip in a flow
 * layout. It reports the tapped string to the listener, or an empty string when an
 * already-selected chip is tapped again. One shared ValueAnimator writes its value into the host
 * window's alpha: it fades the window to 0.8 on show and back to 1.0 on dismiss. Every dismissal
 * also deselects the DrawableTextView passed in. The context must be a BaseActivity.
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

public class PressureFillterPoupWindow extends PopupWindow {

  /**
   * The view that is deselected on every dismiss, whichever way the popup closes.
   */
  private DrawableTextView dtv;
  private OnPressureFillterListener onPressureFillterListener;
  private ValueAnimator alphaAnimator;
  private Window window;
  private List<String> list;


  /**
   * The order of the list sets the chip order, and a chip's position is the index used to look its
   * string up again.
   */
  public PressureFillterPoupWindow(final Context context, OnPressureFillterListener listener, List<String> list, DrawableTextView dtv) {
    super(context);
    onPressureFillterListener = listener;
    this.list = list;
    this.dtv = dtv;
    View view = View.inflate(context, R.layout.popup_pressure, null);
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    final FixedFlowLayout fixedFlowLayout = view.findViewById(R.id.fixed);
    for (int i = 0; i < list.size(); i++) {
      TextView textView=new TextView(context);
      textView.setText(list.get(i));
      textView.setTextSize(13);
      textView.setTextColor(ContextCompat.getColorStateList(context,R.color.defautColor));
      textView.setBackgroundResource(R.drawable.selector_capacity);
      textView.setHeight(DisplayUtil.dp2px(32));
      fixedFlowLayout.addView(textView);
    }
    // Each tap dismisses first. A chip that was already selected is deselected, reports "" and
    // returns false. Any other chip reports list.get(position) and returns true. The boolean goes
    // back to FixedFlowLayout.
    fixedFlowLayout.setOnSelectedChangeListener(position -> {
      dismiss();
      if (fixedFlowLayout.getChildAt(position).isSelected()){
        fixedFlowLayout.getChildAt(position).setSelected(false);
        onPressureFillterListener.selected("");
        return false;
      }
      else {
        onPressureFillterListener.selected(list.get(position));
        return true;
      }
    });

    //设置PopWindow弹窗体可点击
    this.setFocusable(true);
    this.setTouchable(true);
    this.setOutsideTouchable(false);
    setAnimationStyle(R.style.AnimPopupWindow);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    //背景变暗
    window = ((BaseActivity) context).getWindow();
    // One LayoutParams object is captured and reused on every frame, so each frame changes only
    // its alpha and writes the whole object back.
    WindowManager.LayoutParams params = window.getAttributes();

    alphaAnimator = new ValueAnimator();
    alphaAnimator.setDuration(250);
    // The update listener stays on for the popup's whole life, because removeAllListeners only
    // clears Animator listeners and not update listeners.
    alphaAnimator.addUpdateListener // 监听动画过程的适配器
        (animation -> {
          // 当前的窗口透明度
          params.alpha = (float) animation.getAnimatedValue();
          window.setAttributes(params);
        });
    update();
  }

  @Override
  public void showAsDropDown(View anchor, int xoff, int yoff) {
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      // dimAmount is set to full before the fade to 0.8 starts.
      params.dimAmount = 1.0f;
      window.setAttributes(params);
    }
    alphaAnimator.setFloatValues(1.0f, 0.8f);
    // Drops the end listener left by an earlier dismiss, which would otherwise reset dimAmount to
    // 0 when this opening fade ends.
    alphaAnimator.removeAllListeners();
    alphaAnimator.start();
    super.showAsDropDown(anchor, xoff, yoff);
  }

  @Override
  public void dismiss() {
    // Fades 0.8 back to 1.0, and dimAmount goes to 0 only when that fade ends. super.dismiss()
    // runs at once and does not wait for the animation.
    alphaAnimator.setFloatValues(0.8f, 1.0f);
    alphaAnimator.removeAllListeners();
    alphaAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (window != null) {
          WindowManager.LayoutParams params = window.getAttributes();
          params.dimAmount = 0.0f;
          window.setAttributes(params);
        }
      }
    });
    alphaAnimator.start();
    dtv.setSelected(false);
    super.dismiss();
  }

  public interface OnPressureFillterListener {
    void selected(String string);

  }


}
