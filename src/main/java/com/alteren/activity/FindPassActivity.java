/*
 * Runs the password reset screen: a phone number gets a verification code, then the code and a new
 * password entered twice are checked and sent. sendCode and submit copy the inputs into fields.
 * getCodeByMobile stores the key that comes back with the code, and PutSubmit sends that key with
 * the phone, the code and the hashed new password. After a code arrives, the send button is
 * disabled for a 60-second countdown.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityFindPassBinding;
import com.alteren.http.ApiManager;
import com.alteren.utils.MD5Util;
import com.alteren.utils.ShowToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/login/find_pass")
public class FindPassActivity extends BaseActivity {
    /**
     * Length of the resend countdown, in seconds.
     */
    private static final int REMINDER_TIME = 60;
    private ActivityFindPassBinding activityFindPassBinding;
    private String telephone = "";
    private String code = "";
    private String pwd1 = "";
    private String pwd2 = "";
    /**
     * Stays empty until a code request succeeds; PutSubmit sends whatever it holds.
     */
    private String verificationKey = "";

    @Override
    public void initContentView() {
        activityFindPassBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_find_pass);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        rxViewClicks(activityFindPassBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activityFindPassBinding.tvSendCode).subscribe(o -> sendCode());
        rxViewClicks(activityFindPassBinding.btnSubmit).subscribe(o -> submit());
    }

    @SuppressLint("CheckResult")
    private void sendCode() {
        telephone = activityFindPassBinding.etTelephone.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass.
        if (telephone.length() != 11) {
            showToast("手机号格式不正确，请重新输入");
            return;
        }
        getCodeByMobile(telephone);
    }

    private void submit() {
        telephone = activityFindPassBinding.etTelephone.getText().toString().trim();
        code = activityFindPassBinding.etCode.getText().toString().trim();
        pwd1 = activityFindPassBinding.etNewPwd1.getText().toString().trim();
        pwd2 = activityFindPassBinding.etNewPwd2.getText().toString().trim();
        if (telephone.length() != 11) {
            ShowToast.show("手机号格式不正确，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ShowToast.show("请输入验证码");
            return;
        }

        // Length is taken after trimming, so it must be 6 to 16 characters.
        if (pwd1.length() < 6 || pwd1.length() > 16) {
            ShowToast.show("密码格式不正确，请重新输入");
            return;
        }
        // Both entries are trimmed before comparing, so they differ only if the inner text
        // differs.
        if (!TextUtils.equals(pwd1, pwd2)) {
            ShowToast.show("两次密码格式不一样，请重新输入");
            return;
        }
        PutSubmit();
    }

    @SuppressLint("CheckResult")
    private void getCodeByMobile(String phone) {
        showProgress("正在获取验证码");
        ApiManager.getCodeByMobile(phone)
                .compose(bindLifecycle())
                .subscribe(loginBean -> {
                    hideProgress();
                    if (loginBean == null) {
                        ShowToast.show("请重新获取");
                        return;
                    }
                    // The key is whatever the response's toString yields.
                    verificationKey = loginBean.toString();
                    activityFindPassBinding.tvSendCode.setClickable(false);
                    // interval emits 0, 1, 2 and so on; map turns these into 60 down to 0;
                    // takeUntil lets the tick that maps to 0 through and then completes. The label
                    // therefore counts 60 to 0 before completion restores it. bindUntilDestroy
                    // stops the timer if the screen is destroyed first.
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                            .compose(bindUntilDestroy())
                            .takeUntil(i -> i == REMINDER_TIME)
                            .map(index -> REMINDER_TIME - index.intValue())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> activityFindPassBinding.tvSendCode.setText(String.format(Locale.CHINA, "剩余%d秒", integer)),
                                    e -> activityFindPassBinding.tvSendCode.setClickable(true),
                                    () -> {
                                        activityFindPassBinding.tvSendCode.setClickable(true);
                                        activityFindPassBinding.tvSendCode.setText("发送验证码");
                                    });
                }, e -> {
                    hideProgress();
                    ShowToast.show(e);
                });
    }

    @SuppressLint("CheckResult")
    private void PutSubmit() {
        showProgress("请稍后");
        Map MapData = new HashMap();
        MapData.put("mobile", telephone);
        // The trimmed new password is sent only after MD5Util has hashed it.
        MapData.put("newPassword", MD5Util.encrypt(pwd1));
        MapData.put("verificationCode",code);
        MapData.put("verificationKey",verificationKey);
        ApiManager.forgetPwd(MapData)
                .compose(bindLifecycle())
                .subscribe(loginBean -> {
                    hideProgress();
                    ShowToast.show("找回成功！");
                    // The screen closes only on success; on failure the inputs stay for another
                    // try.
                    closeActivity();
                }, e -> {
                    hideProgress();
                    ShowToast.show(e);
                });

    }
}
