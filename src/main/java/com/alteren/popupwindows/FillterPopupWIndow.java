/*
 * Shows a drop-down of tappable tags for one filter parameter, identified by paramCode. Each tap
 * is reported to a listener as that code, the tag text and whether the tag is now selected. Tags
 * start selected when the caller's chosen entries hold the same code and text, and setData can
 * later replace the tags without that preselection. Every tap dismisses the popup, which also
 * clears the selected state of the anchor text view dtv, and the host window fades as in the other
 * popups.
 */
package com.alteren.popupwindows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.entity.PopupChooseName;
import com.alteren.widget.DisplayUtil;
import com.alteren.widget.DrawableTextView;
import com.alteren.widget.FixedFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FillterPopupWIndow extends PopupWindow {

    /**
     * Called once per tap with this popup's paramCode, the tapped tag's text, and true if the tag
     * turned on or false if it turned off.
     */
    public interface OnFillterListener{
        void click(String paramCode,String name,boolean selected);
    }
    private OnFillterListener onFillterListener;

    private FixedFlowLayout fixedFlowLayout;
    /**
     * Tag texts in the same order as the flow layout's children, so a child position is also an
     * index here.
     */
    private List<String> list=new ArrayList<>();
    private Context context;
    private TextView dtv;
    private String name;
    private String paramCode;

    /**
     * Entries the caller has already chosen; read only while the constructor builds the first
     * tags.
     */
    private List<PopupChooseName> chooseName;
    private ValueAnimator alphaAnimator;
    private Window window;

    public FillterPopupWIndow(Context context, TextView dtv, List<PopupChooseName> chooseName, List<String> list,
                              OnFillterListener onFillterListener, String name, String paramCode) {
        super(context);
        this.context=context;
        this.dtv=dtv;
        this.onFillterListener=onFillterListener;
        this.list=list;
        this.name=name;
        this.paramCode=paramCode;
        this.chooseName=chooseName;
        View view = View.inflate(context, R.layout.popup_pressure, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        fixedFlowLayout= view.findViewById(R.id.fixed);
        // Clears any children the inflated layout holds so only the given tags appear.
        fixedFlowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(list.get(i));
            textView.setTextSize(13f);
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.defautColor));
            textView.setBackgroundResource(R.drawable.selector_capacity);
            textView.setHeight(DisplayUtil.dp2px(32));
            // A tag starts selected when a chosen entry of this popup's parameter has the same
            // value; duplicates just set it again.
            for(int m=0;m<chooseName.size();m++){
                if(TextUtils.equals(paramCode, chooseName.get(m).getParamCode()) &&
                        TextUtils.equals(list.get(i),
                        chooseName.get(m).getParamName())){
                    textView.setSelected(true);
                }
            }

            fixedFlowLayout.addView(textView);
        }
        // Dismisses first, then toggles the tapped child: a selected tag is cleared and reported
        // as false, an unselected one is reported as true, and the returned boolean is that new
        // state.
        fixedFlowLayout.setOnSelectedChangeListener(position -> {
            dismiss();

            if(fixedFlowLayout.getChildAt(position).isSelected()){
                fixedFlowLayout.getChildAt(position).setSelected(false);
                onFillterListener.click(paramCode,((TextView)fixedFlowLayout.getChildAt(position)).getText().toString(),false);
                return false;
            }else {
                onFillterListener.click(paramCode,((TextView)fixedFlowLayout.getChildAt(position)).getText().toString(),true);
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


    /**
     * Replaces the anchor text view whose selected state dismiss clears.
     */
    public void setTextView(DrawableTextView dtv){
        this.dtv=dtv;
    }

    /**
     * Rebuilds the tags from a new list with the same styling; unlike the constructor it does not
     * check chooseName, so every new tag starts unselected.
     */
    public void setData(List<String> list){
        this.list=list;
        fixedFlowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(list.get(i));
            textView.setTextSize(13f);
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.defautColor));
            textView.setBackgroundResource(R.drawable.selector_capacity);
            textView.setHeight(DisplayUtil.dp2px(32));
            fixedFlowLayout.addView(textView);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Sets the dim amount and fades the host window to 0.8 before dropping the popup below the
        // anchor.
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
        // Fades back to full opacity and clears the dim when the fade ends; the popup closes at
        // once.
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
        // Clears the anchor's selected state on every close, including the one a tag tap triggers.
        dtv.setSelected(false);
        super.dismiss();
    }
}
