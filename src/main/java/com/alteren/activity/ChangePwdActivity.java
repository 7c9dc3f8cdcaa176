/*
 * Changes the password in two calls. sendCode requests a verification code for the typed
 * 11-character number and keeps the returned verificationKey. submit validates every field, and
 * postChangePwd sends the old and new passwords through MD5Util.encrypt together with the code and
 * key. The send-code button is disabled for a 60-second countdown after a successful request. On
 * success the stored user data is cleared and the app restarts at the login route in a fresh task.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityChangePwdBinding;
import com.alteren.http.ApiManager;
import com.alteren.utils.MD5Util;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

//修改密码
@Route(path = "/setting/change_pwd")
public class ChangePwdActivity extends BaseActivity {

    private static final int REMINDER_TIME = 60;
    private ActivityChangePwdBinding activityChangePwdBinding;
    /**
     * These fields are refilled from the inputs on each sendCode or submit, so they hold the last
     * values read, not the live text.
     */
    private String telephone = "";
    private String code = "";
    private String oldPwd = "";
    private String newPwd = "";
    /**
     * Only a successful code request sets this; postChangePwd sends whatever it holds at submit
     * time.
     */
    private String verificationKey = "";

    @Override
    public void initContentView() {
        activityChangePwdBinding
              = DataBindingUtil
              .setContentView(mActivity, R.layout.activity_change_pwd);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        rxViewClicks(activityChangePwdBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activityChangePwdBinding.tvSendCode).subscribe(o -> sendCode());
        rxViewClicks(activityChangePwdBinding.btnSubmit).subscribe(o -> submit());
    }

    @SuppressLint("CheckResult")
    private void sendCode() {
        telephone = activityChangePwdBinding.etTelephone.getText().toString().trim();
        if (telephone.length() != 11) {
            showToast("手机号格式不正确，请重新输入");
            return;
        }
        getCodeByMobile(telephone);
    }

    private void submit() {
        // Checks run in order and stop at the first failure with a single toast; for example, a
        // 10-character number is reported before an empty code.
        telephone = activityChangePwdBinding.etTelephone.getText().toString().trim();
        code = activityChangePwdBinding.etCode.getText().toString().trim();
        oldPwd = activityChangePwdBinding.etOldPwd.getText().toString().trim();
        newPwd = activityChangePwdBinding.etNewPwd.getText().toString().trim();
        String newPwdAgain = activityChangePwdBinding.etNewPwdAgain.getText().toString().trim();
        if (telephone.length() != 11) {
            showToast("手机号格式不正确，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Length bounds are inclusive after trimming: 6 and 16 characters pass, while 5 or 17
        // fail.
        if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            showToast("旧密码格式不正确，请重新输入");
            return;
        }
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            showToast("新密码格式不正确，请重新输入");
            return;
        }
        // The passwords are compared as plain text before hashing, so reusing the old password is
        // caught here.
        if (TextUtils.equals(oldPwd, newPwd)) {
            showToast("新密码不能与旧密码一致");
            return;
        }
        // newPwdAgain is used only for this match and is never sent.
        if (!TextUtils.equals(newPwd, newPwdAgain)) {
            showToast("两次新密码不一致");
            return;
        }
        postChangePwd();
    }

    @SuppressLint("CheckResult")
    private void getCodeByMobile(String mobile) {
        showProgress("正在获取验证码");
        ApiManager
              .getCodeByMobile(mobile)
              .compose(bindLifecycle())
              .subscribe(object -> {
                    hideProgress();
                    if (object != null) {
                        // The string form of the result becomes the key that is later sent with
                        // the code.
                        verificationKey = object.toString();
                        activityChangePwdBinding.tvSendCode.setClickable(false);
                        // Ticks 0 to 60 map to 60 down to 0, because takeUntil lets the tick equal
                        // to REMINDER_TIME through and then completes. The main-thread observeOn
                        // is needed because interval emits off the UI thread.
                        Observable
                              .interval(0, 1, TimeUnit.SECONDS)
                              .compose(bindUntilDestroy())
                              .takeUntil(aLong -> aLong == REMINDER_TIME)
                              .map(aLong -> REMINDER_TIME - aLong.intValue())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(integer -> {
                                    activityChangePwdBinding.tvSendCode
                                          .setText(String.format(
                                                Locale.CHINA,
                                                "剩余%d秒",
                                                integer
                                          ));

                              }, throwable -> activityChangePwdBinding.tvSendCode
                                    .setClickable(true), ()
                                    -> {
                                    // Completion restores both tappability and the label, while
                                    // the error branch above only restores tappability.
                                    activityChangePwdBinding.tvSendCode.setClickable(true);
                                    activityChangePwdBinding.tvSendCode.setText("发送验证码");
                              });
                    } else {
                        ShowToast.show("请重新获取");
                    }
              }, error -> {
                    // A failed request also re-enables the button before the progress dialog is
                    // hidden and the error is shown.
                    activityChangePwdBinding.tvSendCode.setClickable(true);
                    hideProgress();
                    ShowToast.show(error);
              });
    }

    @SuppressLint("CheckResult")
    private void postChangePwd() {
        Map<String, String> map = new HashMap<>();
        // Both passwords go through MD5Util.encrypt here, and the code and key are sent as stored.
        map.put("newPassword", MD5Util.encrypt(newPwd));
        map.put("oldPassword", MD5Util.encrypt(oldPwd));
        map.put("verificationCode", code);
        map.put("verificationKey", verificationKey);
        ApiManager
              .changePwd(map)
              .compose(bindLifecycle())
              .subscribe(object -> {
                    ShowToast.show("修改密码成功！");
                    // Stored user data is cleared before routing to login; NEW_TASK with
                    // CLEAR_TASK removes the existing task, so back does not return here.
                    UserInfoUtil.clearAll();
                    ARouter.getInstance().build("/login/login")
                          .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_CLEAR_TASK)
                          .navigation();
              }, ShowToast::show);
    }
}
