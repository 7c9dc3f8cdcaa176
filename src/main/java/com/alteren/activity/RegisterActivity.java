/*
 * Registers a new account from a form. sendCode checks the phone number and requests an SMS code.
 * The response's string form is kept as verificationKey, and the send button starts a 60-second
 * countdown. register checks the fields in a fixed order and stops at the first failure with a
 * toast. Only when every check passes and a key is held does postRegister send the form, with the
 * password MD5-hashed. A successful registration closes the screen.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityRegisterBinding;
import com.alteren.http.ApiManager;
import com.alteren.utils.MD5Util;
import com.alteren.utils.ShowToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/login/register")
public class RegisterActivity extends BaseActivity {
    private ActivityRegisterBinding activityRegisterBinding;

    /**
     * Length of the resend countdown in seconds.
     */
    private static final int REMINDER_TIME = 60;
    /**
     * These fields hold the last values read from the form; register refreshes them all before
     * postRegister reads them.
     */
    private String name = "";
    private String telephone = "";
    private String code = "";
    private String pwd1 = "";
    private String managerTelephone = "";
    /**
     * Stays empty until a code request succeeds; each later successful request overwrites it.
     */
    private String verificationKey = "";
    private String organization = "";

    @Override
    public void initContentView() {
        activityRegisterBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_register);

    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        rxViewClicks(activityRegisterBinding.ivCloseRegister).subscribe(o -> closeActivity());
        rxViewClicks(activityRegisterBinding.tvGoLogin).subscribe(o -> closeActivity());
        rxViewClicks(activityRegisterBinding.tvSendCode).subscribe(o -> sendCode());
        rxViewClicks(activityRegisterBinding.btnRegister).subscribe(o -> register());
    }

    private void sendCode() {
        telephone = activityRegisterBinding.etTelephone.getText().toString().trim();
        // Only the length is checked, not the characters: a 10-character entry is rejected, and
        // any 11 characters pass.
        if (telephone.length() != 11) {
            showToast("手机号格式不正确，请重新输入");
        } else {
            getCodeByMobile(telephone);
        }
    }

    private void register() {
        name = activityRegisterBinding.etName.getText().toString().trim();
        telephone = activityRegisterBinding.etTelephone.getText().toString().trim();
        code = activityRegisterBinding.etCode.getText().toString().trim();
        pwd1 = activityRegisterBinding.etPwd1.getText().toString().trim();
        String pwd2 = activityRegisterBinding.etPwd2.getText().toString().trim();
        managerTelephone = activityRegisterBinding.etManagerTelephone.getText().toString().trim();
        organization = activityRegisterBinding.etOrganization.getText().toString().trim();
        // The checks run in this order and only the first failing one is reported, so with an
        // empty name and a bad password only the name error shows.
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
        } else if (telephone.length() != 11) {
            showToast("手机号格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (pwd1.length() < 6 || pwd1.length() > 16) {
            showToast("密码格式不正确，请重新输入");
        } else if (!TextUtils.equals(pwd1, pwd2)) {
            showToast("两次输入密码不一致，请重新输入");
        } else if (managerTelephone.length() != 11) {
            showToast("营销经理手机号格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(verificationKey)) {
            // no key means no code was requested successfully
            showToast("验证码错误，请重新输入");
        } else {
            postRegister();
        }
    }

    @SuppressLint("CheckResult")
    private void getCodeByMobile(String mobile) {
        showProgress("正在获取验证码");
        ApiManager.getCodeByMobile(mobile)
                .compose(bindLifecycle())
                .subscribe(data -> {
                    hideProgress();
                    // On a null response the key is left unchanged and the button stays clickable,
                    // so the user can ask again.
                    if (null == data) {
                        ShowToast.show("请重新获取");
                        return;
                    }
                    verificationKey = data.toString();
                    // Disabled so no second request can start during the countdown.
                    activityRegisterBinding.tvSendCode.setClickable(false);
                    // The interval emits 0 at once and then 1, 2 and so on, and map turns these
                    // into 60, 59 and down. takeUntil passes on the value that matches, so 60 down
                    // to 0 is shown (61 ticks) before completion.
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                            .compose(bindUntilDestroy())
                            .takeUntil(aLong -> aLong.intValue() == REMINDER_TIME)
                            .map(aLong -> REMINDER_TIME - aLong.intValue())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> activityRegisterBinding.tvSendCode.setText(String.format(Locale.CHINA, "剩余%d秒", integer))
                                    , throwable -> activityRegisterBinding.tvSendCode.setClickable(true)
                                    , () -> {
                                        // On normal completion the button is restored to its
                                        // clickable "send code" state.
                                        activityRegisterBinding.tvSendCode.setClickable(true);
                                        activityRegisterBinding.tvSendCode.setText("发送验证码");
                                    });
                }, throwable -> {
                    hideProgress();
                    ShowToast.show(throwable);
                });
    }

    @SuppressLint("CheckResult")
    private void postRegister() {
        Map params = new HashMap<>();
        params.put("managerMobile", managerTelephone);
        params.put("mobile", telephone);
        // Only the MD5 digest of the password is sent; the mobile number is also used as userName.
        params.put("password", MD5Util.encrypt(pwd1));
        params.put("realName", name);
        params.put("userName", telephone);
        params.put("verificationCode", code);
        params.put("verificationKey", verificationKey);
        params.put("organization", organization);
        ApiManager.register(params)
                .compose(bindLifecycle())
                .subscribe(arrayList -> {
                    ShowToast.show("注册成功,请登录");
                    // Errors from registration only show a toast and leave the form filled in for
                    // another try.
                    closeActivity();
                }, ShowToast::show);

    }
}
