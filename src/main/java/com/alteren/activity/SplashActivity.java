/*
 * Launch screen. It loads the splash image, requests four runtime permissions, then waits 1.2
 * seconds. After the wait it opens home when a user is logged in and login otherwise. It finishes
 * itself only once the router reports arrival at the target.
 */
package com.alteren.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivitySplashBinding;
import com.alteren.utils.ShowToast;
import com.alteren.utils.StateBarTranslucentUtils;
import com.alteren.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    private ActivitySplashBinding activitySplashBinding;

    @Override
    public void initContentView() {
        activitySplashBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_splash);
        StateBarTranslucentUtils.setStateBarTranslucent(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        Glide.with(this).load(R.drawable.splash).into(activitySplashBinding.ivSplash);
        // The timer starts whatever the granted value is; only an error from the permission
        // request shows the toast and closes the screen.
        new RxPermissions(this)
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(granted -> Observable
                        .timer(1200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> tryToAuth()), throwable -> {
                    ShowToast.show("请授予必要的权限");
                    closeActivity();
                });

    }

    public void tryToAuth() {
        // Login state is read when the timer fires, not when the screen opens.
        String routePath = UserInfoUtil.isLogin() ? "/home/home" : "/login/login";
        ARouter.getInstance()
                .build(routePath)
                .navigation(mActivity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // Finishing in onArrival keeps the splash out of the back stack; if the
                        // route never arrives, the splash stays open.
                        finish();
                    }
                });
    }
}
