/*
 * Shows a full-screen call popup with one cancel and confirm button pair, and swaps the content
 * view in its middle container. For user type 1, the first content asks for a manager work number,
 * and confirm checks it through ApiManager. A match switches to a second content that lists guide
 * prices, and tag records which content is showing. For other user types the field is read-only,
 * and confirm passes its text to CallListener. Showing fades the host activity window's alpha from
 * 1.0 to 0.8 over 250 ms, and dismissing fades it back and then clears the dim amount.
 */
package com.alteren.popupwindows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

public class CallPhonePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity window whose attributes the fade rewrites; taken from the context, which must
     * be a BaseActivity or the constructor's cast throws.
     */
    private Window window;
    //经理工号弹窗内容
    private TextView tvTitlePuop;
    private EditText etCallPopup;
    //指导价格弹窗内容
    private TextView tvHirePrice;
    private TextView tvPrice;
    //确认拨打电话弹窗的内容
    private TextView tvTelephone;
    //动态添加弹窗的控件
    private LinearLayout llContainer;
    //不同的弹窗内容
    private View content1;
    private View content2;
    private View content3;
    private CallListener callListener;
    private ValueAnimator alphaAnimator;
    //标志(0表示当前为第一种弹窗内容，1表示当前为第二种弹窗内容）
    private int tag = 0;
    /**
     * Shown in the field, centered, only when the user type is 2.
     */
    private String managerMobile;
    private String guidePrices;
    /**
     * guidePrices split on "&" once in the constructor; read by checkManagerNumber only after a
     * number is accepted.
     */
    private String[] split;

    //初始化pop布局
    public CallPhonePopupWindow(Context context, CallListener callListener, String managerMobile, String guidePrices) {
        super(context);
        this.callListener = callListener;
        this.managerMobile = managerMobile;
        this.guidePrices = guidePrices;
        // guidePrices must be non-null or this throws; the first two "&"-separated parts become the
        // hire and transport guide prices, e.g. "A&B" gives "A" and "B".
        split = guidePrices.split("&");
        content1 = View.inflate(context, R.layout.content_call1, null);
        content2 = View.inflate(context, R.layout.content_call2, null);
        content3 = View.inflate(context, R.layout.content_call3, null);
        View view = View.inflate(context, R.layout.popup_call, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //动态添加内容
        llContainer = view.findViewById(R.id.ll_container);
        //公共按钮
        TextView tvCallCencal = view.findViewById(R.id.tv_cancel_call_popup);
        TextView tvConfirmCall = view.findViewById(R.id.tv_confirm_call_popup);
        //第一种弹窗内容
        tvTitlePuop = content1.findViewById(R.id.tv_title_puop);
        etCallPopup = content1.findViewById(R.id.et_phone_popup);
        //第二种弹窗内容
        tvHirePrice = content2.findViewById(R.id.tv_hire_price);
        tvPrice = content2.findViewById(R.id.tv_price);
        //第三种弹窗内容
        tvTelephone = content3.findViewById(R.id.tv_telephone);

        // Only content1 is in the container at first, so the popup always opens on the number
        // entry with tag 0.
        llContainer.addView(content1);
        //判断弹窗内容
        tvTitlePuop.setText(UserInfoUtil.getUserType() == 1 ? "请输入经理工号" : "您确定要拨打手机号");
        etCallPopup.setHint(UserInfoUtil.getUserType() == 1 ? "请输入经理工号" : "请输入手机号");
        // Only user type 1 can type; for every other type the field only displays text.
        etCallPopup.setEnabled(UserInfoUtil.getUserType() == 1);

        // Type 2 gets the manager mobile as centered plain text with its background removed; other
        // types besides 1 keep an empty, disabled field.
        if (UserInfoUtil.getUserType() == 2) {
            etCallPopup.setText(managerMobile);
            etCallPopup.setTextColor(context.getResources().getColor(R.color.defautColor));
            etCallPopup.setGravity(Gravity.CENTER);
            etCallPopup.setBackgroundResource(R.drawable.nulls);
        }

        tvCallCencal.setOnClickListener(this);
        tvConfirmCall.setOnClickListener(this);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        setAnimationStyle(R.style.AnimPopupWindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window = ((BaseActivity) context).getWindow();
        // The update listener writes alpha into this one attributes object, captured here, and
        // pushes it back to the window on every animation frame.
        final WindowManager.LayoutParams attributes = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(animation -> {
            attributes.alpha = (float) animation.getAnimatedValue();
            window.setAttributes(attributes);
        });
        update();
    }

    //响应取消和确定按钮的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_call_popup:
                // For type 1, cancel on the price content (tag 1) returns to the number entry and
                // resets tag instead of closing; cancel on the number entry closes.
                if (UserInfoUtil.getUserType() == 1) {
                    if (tag == 0) {
                        dismiss();
                    } else {
                        tag = 0;
                        llContainer.removeAllViews();
                        llContainer.addView(content1);
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_confirm_call_popup:
                if (UserInfoUtil.getUserType() == 1) {
                    // Confirm on the number entry starts the check; confirm on the price content
                    // just closes.
                    if (tag == 0) {
                        checkManagerNumber(etCallPopup.getText().toString().trim());
                    } else {
                        dismiss();
                    }
                } else {
                    // Other user types hand the trimmed field text to the listener; the popup
                    // stays open unless the listener closes it.
                    callListener.Call(etCallPopup.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full dim while shown; dismiss sets it back to 0 only after its own fade ends.
            params.dimAmount = 1.0f;
            window.setAttributes(params);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        // Drops the end listener that an earlier dismiss added; otherwise it would reset dimAmount
        // to 0 when this show fade ends. Update listeners are kept separately and stay, so alpha
        // still follows the animation.
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Fades from the dimmed 0.8 back to full opacity while super.dismiss closes the popup at
        // once.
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
     * The Disposable returned by subscribe is not kept; the lint suppression covers that ignored
     * result.
     */
    @SuppressLint("CheckResult")
    private void checkManagerNumber(String managerNumber) {
        // An empty entry, already trimmed by onClick, stops here with a toast and sends no
        // request.
        if (TextUtils.isEmpty(managerNumber)) {
            ShowToast.show("请输入经理工号");
            return;
        }
        ApiManager.checkManagerNumber(managerNumber).subscribe(isFit -> {
            // An accepted number sets tag to 1 so the buttons act on the price content, and
            // content2 replaces content1.
            if (isFit) {
                tag = 1;
                llContainer.removeAllViews();
                llContainer.addView(content2);
                String hireGuide = "";
                String transportGuide = "";
                // Guide prices with no "&" fill only the hire price; an empty part falls back to the
                // "暂无" text.
                if (split.length >= 1) {
                    hireGuide = split[0];
                }
                if (split.length >= 2) {
                    transportGuide = split[1];
                }
                tvHirePrice.setText(hireGuide.equals("") ? "租赁指导：暂无" : hireGuide);
                tvPrice.setText(transportGuide.equals("") ? "运输指导：暂无" : transportGuide);
            } else {
                ShowToast.show("经理工号错误,请重新输入！");
            }
        }, throwable -> ShowToast.show(throwable));
    }

    /**
     * Supplied by the caller; receives the field text when a user who is not type 1 confirms.
     */
    public interface CallListener{
        void Call(String call);
    }
}
