/*
 * Signs the user in. It pre-fills saved credentials, then checks the typed account and password.
 * It posts them with the password hashed by MD5Util, and on a returned token saves the session
 * data and opens the home screen. Clicks on the close, register and forgot-password views close
 * the screen or route to other screens.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityLoginBinding;
import com.alteren.http.ApiManager;
import com.alteren.utils.MD5Util;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/login/login")
public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding activityLoginBinding;
    /**
     * Trimmed inputs captured by login and read again by postLogin and its success callback.
     */
    private String account = "";
    private String pwd = "";

    @Override
    public void initContentView() {
        activityLoginBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_login);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        // Pre-fills only non-empty saved values; after a successful login the saved password is
        // empty, so only the account is filled.
        if (!TextUtils.isEmpty(UserInfoUtil.getAccount())) {
            activityLoginBinding.etAccount.setText(UserInfoUtil.getAccount());
        }
        if (!TextUtils.isEmpty(UserInfoUtil.getPwd())) {
            activityLoginBinding.etPwd.setText(UserInfoUtil.getPwd());
        }
        rxViewClicks(activityLoginBinding.ivExit).subscribe(o -> closeActivity());
        rxViewClicks(activityLoginBinding.btnLogin).subscribe(o -> login());
        rxViewClicks(activityLoginBinding.tvRegister).subscribe(o -> ARouter.getInstance().build("/login/register").navigation());
        rxViewClicks(activityLoginBinding.tvForgetPwd).subscribe(o -> ARouter.getInstance().build("/login/find_pass").navigation());
    }

    private void login() {
        account = activityLoginBinding.etAccount.getText().toString().trim();
        pwd = activityLoginBinding.etPwd.getText().toString().trim();
        // The password must be 6 to 16 characters after trimming, inclusive: "abc12" (5
        // characters) is rejected and "abc123" passes.
        if (TextUtils.isEmpty(account)) {
            showToast("账号不能为空");
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            showToast("密码格式不正确，请重新输入");
        } else {
            postLogin();
        }
    }

    @SuppressLint("CheckResult")
    private void postLogin() {
        showProgress("请稍后");
        Map<String, Object> map = new HashMap<>();
        map.put("username", account);
        map.put("password", MD5Util.encrypt(pwd));
        // rememberMe is always sent as false.
        map.put("rememberMe", false);
        ApiManager.login(map)
                .compose(bindLifecycle())
                .subscribe(entity -> {
                    hideProgress();
                    // A response with a missing or empty token is treated as wrong credentials,
                    // the same message shown for a request error.
                    if (entity.getId_token() != null && !TextUtils.isEmpty(entity.getId_token())) {
                        UserInfoUtil.setToken(entity.getId_token());
                        UserInfoUtil.setAccount(account);
                        // The password itself is not kept; one kept before is cleared.
                        UserInfoUtil.setPwd("");
                        // The login screen is closed only once the home route is reached, so a
                        // failed navigation leaves the user here.
                        ARouter.getInstance().build("/home/home").navigation(mContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                closeActivity();
                            }
                        });
                    } else {
                        ShowToast.show("账号或密码错误");
                    }
                }, e -> {
                    ShowToast.show("账号或密码错误");
                    hideProgress();
                });
    }

}
