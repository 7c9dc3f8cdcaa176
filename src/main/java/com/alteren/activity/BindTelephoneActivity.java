/*
 * Runs a two-step flow for binding a new mobile number. The first step shows the current number,
 * and the second collects a new 11-character number and a verification code. Both step layouts are
 * inflated once and swapped in and out of llContainer, with tag recording which one is showing.
 * Requesting a code stores the returned verificationKey and starts a 60-second countdown on the
 * send button. Submitting posts the number, code and key together, and a successful bind wipes the
 * stored user data and restarts at the login route.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityBindPhoneBinding;
import com.alteren.databinding.ContentBind1Binding;
import com.alteren.databinding.ContentBind2Binding;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

//绑定新手机
@Route(path = "/setting/bind_phone")
public class BindTelephoneActivity extends BaseActivity {

    /**
     * Seconds the send-code button stays disabled after a code is requested.
     */
    private static final int REMINDER_TIME = 60;
    private ActivityBindPhoneBinding activityBindPhoneBinding;
    private ContentBind1Binding contentBind1Binding;
    private ContentBind2Binding contentBind2Binding;
    /**
     * 0 while the current-number step is shown and 1 while the new-number step is shown; ivClose
     * reads it to choose between going back a step and closing.
     */
    private int tag = 0;
    private String bindTelephone = "";
    private String code = "";
    /**
     * Key returned by the code request and sent back with the code in postBindMobile; only a
     * successful request sets it.
     */
    private String verificationKey = "";

    @Override
    public void initContentView() {
        activityBindPhoneBinding
              = DataBindingUtil
              .setContentView(mActivity, R.layout.activity_bind_phone);
        // Both step layouts are inflated with attachToRoot false so initViews can add and remove
        // each root in llContainer itself.
        contentBind1Binding = DataBindingUtil
              .inflate(mActivity.getLayoutInflater(), R.layout.content_bind1,
                    activityBindPhoneBinding.llContainer, false);
        contentBind2Binding = DataBindingUtil
              .inflate(mActivity.getLayoutInflater(), R.layout.content_bind2,
                    activityBindPhoneBinding.llContainer, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        activityBindPhoneBinding.llContainer.removeAllViews();
        activityBindPhoneBinding.llContainer.addView(contentBind1Binding.getRoot());
        contentBind1Binding.tvTelephone.setText(UserInfoUtil.getMobile());
        rxViewClicks(contentBind1Binding.btnNext).subscribe(o -> {
            tag = 1;
            // Removing the current child first keeps exactly one step visible and avoids adding a
            // root that still has a parent, which Android rejects.
            activityBindPhoneBinding.llContainer.removeAllViews();
            activityBindPhoneBinding.llContainer.addView(contentBind2Binding.getRoot());
            activityBindPhoneBinding.tvCancel.setVisibility(View.VISIBLE);
        });
        rxViewClicks(activityBindPhoneBinding.ivClose).subscribe(o -> {
            if (tag == 0) {
                tag = 1;
                closeActivity();
            } else {
                tag = 0;
                activityBindPhoneBinding.llContainer.removeAllViews();
                activityBindPhoneBinding.llContainer.addView(contentBind1Binding.getRoot());
                activityBindPhoneBinding.tvCancel.setVisibility(View.GONE);
            }
        });
        rxViewClicks(activityBindPhoneBinding.tvCancel).subscribe(o -> {
            tag = 0;
            activityBindPhoneBinding.llContainer.removeAllViews();
            activityBindPhoneBinding.llContainer.addView(contentBind1Binding.getRoot());
            activityBindPhoneBinding.tvCancel.setVisibility(View.GONE);
        });
        // Only the length is checked, after trimming: an 11-character entry passes, while a
        // 10-character one gets a toast and no request is made.
        rxViewClicks(contentBind2Binding.tvSendCode).subscribe(o -> {
            bindTelephone = contentBind2Binding.etTelephone.getText().toString().trim();
            if (bindTelephone.length() != 11) {
                ShowToast.show("手机号格式不正确，请重新输入");
                return;
            }
            getCodeByMobile(bindTelephone);
        });
        // Both fields are reread on each tap; the code only has to be non-empty here.
        rxViewClicks(contentBind2Binding.btnSubmit).subscribe(o -> {
            bindTelephone = contentBind2Binding.etTelephone.getText().toString().trim();
            code = contentBind2Binding.etCode.getText().toString().trim();
            if (bindTelephone.length() != 11) {
                ShowToast.show("手机号格式不正确，请重新输入");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ShowToast.show("验证码格式不正确，请重新输入");
                return;
            }
            postBindMobile();
        });
    }

    @SuppressLint("CheckResult")
    private void getCodeByMobile(String mobile) {
        showProgress("正在获取验证码");
        ApiManager
              .getCodeByMobile(mobile)
              .compose(bindLifecycle())
              .subscribe(object -> {
                    hideProgress();
                    // A null result leaves verificationKey unchanged and asks the user to request
                    // again.
                    if (object != null) {
                        verificationKey = object.toString();
                        contentBind2Binding.tvSendCode.setClickable(false);
                        // interval emits 0, 1, 2 and so on, one per second; takeUntil lets the
                        // value 60 through and then completes, so map shows 60, 59 down to 0,
                        // which is 61 updates over about a minute. observeOn moves the updates to
                        // the main thread because interval ticks on a background scheduler.
                        Observable
                              .interval(0, 1, TimeUnit.SECONDS)
                              .compose(bindUntilDestroy())
                              .takeUntil(aLong -> aLong == REMINDER_TIME)
                              .map(aLong -> REMINDER_TIME - aLong.intValue())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(integer -> {
                                    contentBind2Binding.tvSendCode
                                          .setText(String.format(
                                                Locale.CHINA,
                                                "剩余%d秒",
                                                integer
                                          ));
                              }, throwable -> contentBind2Binding.tvSendCode.setClickable(true), ()
                                    -> {
                                    // On completion the button becomes tappable again and its
                                    // label is restored; the error branch above only restores
                                    // tappability.
                                    contentBind2Binding.tvSendCode.setClickable(true);
                                    contentBind2Binding.tvSendCode.setText("发送验证码");
                              });
                    } else {
                        ShowToast.show("请重新获取");
                    }
              }, error -> {
                    hideProgress();
                    ShowToast.show(error);
              });
    }

    private void postBindMobile() {
        // The number, the typed code and the key from the last successful code request are sent
        // together.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", bindTelephone);
        map.put("verificationCode", code);
        map.put("verificationKey", verificationKey);
        ApiManager
              .bindMobile(map)
              .compose(bindLifecycle())
              .subscribe(object -> {
                    ShowToast.show("绑定成功，请重新登录！");
                    // The session is cleared before navigating; NEW_TASK with CLEAR_TASK drops the
                    // existing task, so back cannot return to screens of the old login.
                    UserInfoUtil.clearAll();
                    ARouter.getInstance().build("/login/login")
                          .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_CLEAR_TASK)
                          .navigation();
              }, ShowToast::show);
    }
}
