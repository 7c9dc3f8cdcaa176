/*
 * Settings screen with links to bind a phone and change the password, plus logout and update
 * checks. Logout runs only after the confirm dialog. It clears the stored user data and push
 * alias, then restarts at login in a fresh task. The update check splits the server's appVersion
 * into name and code, and compares the code with the installed version code. A newer code offers a
 * dialog that downloads from appUrl; otherwise a toast says there is no update.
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
import com.alteren.databinding.ActivitySettingBinding;
import com.alteren.http.ApiManager;
import com.alteren.utils.JPushUtils;
import com.alteren.utils.ShowDialog;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import java.util.Locale;

import pers.loren.appupdate.AppUpdateUtils;
import pers.loren.appupdate.DownloadService;
import pers.loren.appupdate.UpdateDialog;

@Route(path = "/mine/setting")
public class SettingActivity extends BaseActivity {
    private ActivitySettingBinding activitySettingBinding;

    @Override
    public void initContentView() {
        activitySettingBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_setting);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        rxViewClicks(activitySettingBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activitySettingBinding.dtvBindPhone).subscribe(o -> ARouter.getInstance().build("/setting/bind_phone").navigation());
        rxViewClicks(activitySettingBinding.dtvChangePwd).subscribe(o -> ARouter.getInstance().build("/setting/change_pwd").navigation());
        rxViewClicks(activitySettingBinding.dtvExit).subscribe(o -> ShowDialog.showExitDialog(mContext, "您确定要退出登录吗？", null, null, null, view -> {
            UserInfoUtil.clearAll();
            JPushUtils.deleteALias();
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back from login cannot
            // return to signed-in screens.
            ARouter.getInstance().build("/login/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        }));
        rxViewClicks(activitySettingBinding.dtvUpdate).subscribe(o -> upData());
    }

    @SuppressLint("CheckResult")
    private void upData() {
        showProgress("请稍后");
        ApiManager.upData()
                .compose(bindLifecycle())
                .subscribe(entity -> {
                    hideProgress();
                    // An empty appVersion ends the check silently, with no toast.
                    if (!TextUtils.isEmpty(entity.getAppVersion())) {
                        // appVersion has the form "versionName:versionCode"
                        String[] versionInfo = entity.getAppVersion().split(":");
                        // For "2.1.0:15" the name is 2.1.0 and the code 15; a string with any
                        // other number of parts is ignored silently.
                        if (versionInfo.length == 2) {
                            checkAppUpdate(versionInfo[0], versionInfo[1], entity.getAppUrl());
                        }
                    }
                }, throwable -> {
                    hideProgress();
                    ShowToast.show(throwable);
                });
    }

    private void checkAppUpdate(String versionName, String code, String url) {
        int versionCodeNet = 0;
        try {
            // If the code is not a number the value stays 0, which falls to the "no update" branch
            // for any positive installed version code.
            versionCodeNet = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (versionCodeNet > AppUpdateUtils.getVersionCode(mContext)) {
            // A static field of the update library, set before checkUpdate so the download service
            // uses this app's FileProvider authority.
            DownloadService.AUTHORITY = "com.alteren.FileProvider";
            AppUpdateUtils.checkUpdate(this, () -> UpdateDialog.showUpdateDialog(mContext,
                    String.format(Locale.CHINA, "发现新版本:%s\t是否升级?", versionName), () -> AppUpdateUtils.update(mContext, url)));
        } else {
            ShowToast.show("暂无版本更新");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the update library's service binding when the screen goes away.
        AppUpdateUtils.unbindService(mContext);
    }
}
