/*
 * Runs the main screen: a two-tab bottom bar that switches between a hire fragment and a mine
 * fragment in one container, with each fragment created on first use. It also does app-wide
 * startup work. On view setup it asks the server for the latest app version and may offer an
 * update. On every start it reloads the user profile into UserInfoUtil and registers a push alias
 * when none is recorded. Back presses are fed into the inherited lifecycle stream, where two
 * subscriptions turn one press into a toast and a second press within two seconds into closing the
 * activity.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityHomeBinding;
import com.alteren.fragment.HireFragment;
import com.alteren.fragment.MineFragment;
import com.alteren.http.ApiManager;
import com.alteren.utils.JPushUtils;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pers.loren.appupdate.AppUpdateUtils;
import pers.loren.appupdate.DownloadService;
import pers.loren.appupdate.UpdateDialog;

@Route(path = "/home/home")
public class HomeActivity extends BaseActivity {

    private ActivityHomeBinding activityHomeBinding;
    /**
     * Tab indexes; they match the order in which items are added to the bottom bar, so position 0
     * is the hire tab and 1 the mine tab.
     */
    private static final int HIRE = 0;
    private static final int MINE = 1;

    /**
     * Window in milliseconds for the double-press exit; both the toast throttle and the close
     * filter use it.
     */
    private static final int TIME_TO_EXIT = 2000;

    /**
     * Each fragment is created on first selection and then kept; later switches only hide and show
     * it, so it keeps its state.
     */
    private HireFragment hireFragment;
    private MineFragment mineFragment;

    @Override
    public void initContentView() {
        activityHomeBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_home);
    }

    @Override
    public void initViews() {
        // Starts the version check before the tabs are built; a progress dialog stays up until the
        // server replies.
        upData();
        // Shows the hire tab first, matching the bar's default selection of its first item.
        switchShowFragment(HIRE);
        activityHomeBinding.bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        activityHomeBinding.bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        activityHomeBinding.bottomNavigationBar.setBarBackgroundColor(R.color.white);
        activityHomeBinding.bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.hire1, "租用").setActiveColorResource(R.color.green)
                        .setInactiveIconResource(R.drawable.hire2).setInActiveColorResource(R.color.menuGreen))
                .addItem(new BottomNavigationItem(R.drawable.mine1, "我的").setActiveColorResource(R.color.green)
                        .setInactiveIconResource(R.drawable.mine2).setInActiveColorResource(R.color.menuGreen))
                .initialise();
        // Only selection matters; reselecting the current tab does nothing because its fragment is
        // already visible.
        activityHomeBinding.bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                switchShowFragment(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // 按两次返回键关闭
        lifecycle.throttleFirst(TIME_TO_EXIT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(bindLifecycle()).subscribe(integer -> showToast("再按一次退出"), Throwable::printStackTrace);
        // 点击间隔太长，默认重新计时
        lifecycle.timeInterval(AndroidSchedulers.mainThread())
                .skip(1)
                .filter(timed -> timed.time() < TIME_TO_EXIT)
                .compose(bindLifecycle())
                .subscribe(timed -> closeActivity(), Throwable::printStackTrace);

    }

    /**
     * Hides every created fragment before showing the chosen one, so one is visible at a time; a
     * position other than 0 or 1 leaves all hidden.
     */
    private void switchShowFragment(int position) {
        hideAllFragment();
        switch (position) {
            case HIRE: {
                showHireFragment();// 租用
                break;
            }
            case MINE: {
                showMineFragment();// 我的
                break;
            }
            default:
                break;
        }
    }

    /**
     * The first call creates the fragment and adds it to the container; later calls only show the
     * existing instance, so it is not added twice.
     */
    private void showHireFragment() {
        if (hireFragment == null) {
            hireFragment = HireFragment.newInstance();
            addFragment(R.id.framelayout_mains, hireFragment);
        } else {
            showFragment(hireFragment);
        }
    }

    private void showMineFragment() {
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance();
            addFragment(R.id.framelayout_mains, mineFragment);
        } else {
            showFragment(mineFragment);
        }
    }

    private void hideAllFragment() {
        if (hireFragment != null) {
            hideFragment(hireFragment);
        }
        if (mineFragment != null) {
            hideFragment(mineFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press emits into lifecycle. throttleFirst lets the first press in any 2000 ms
        // window show the toast. timeInterval measures the gap since the previous press, and
        // skip(1) drops the gap counted from subscription. Example: presses at 0 ms and 1500 ms
        // give a toast, then a 1500 ms gap under 2000, so the activity closes. Presses at 0 ms and
        // 3000 ms give two toasts and no close. Without lifecycle the default back behaviour runs.
        if (lifecycle != null) {
            lifecycle.onNext(0);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("CheckResult")
    private void getUserInfo() {
        // Copies each profile field into UserInfoUtil so other screens can read them; a failure is
        // shown as a toast and leaves the stored values as they were.
        ApiManager.getUserInfo()
                .compose(bindLifecycle())
                .subscribe(entity -> {
                    UserInfoUtil.setRealName(entity.getRealName());
                    UserInfoUtil.setEmail(entity.getEmail());
                    UserInfoUtil.setMobile(entity.getMobile());
                    UserInfoUtil.setWorkAddress(entity.getWorkAddress());
                    UserInfoUtil.setUserPost(entity.getUserPost());
                    UserInfoUtil.setUserRank(entity.getUserRank());
                    UserInfoUtil.setAvatar(entity.getAvatar());
                    UserInfoUtil.setOrganization(entity.getOrganization());
                    UserInfoUtil.setDepartment(entity.getDepartment());
                    UserInfoUtil.setCusotmerCount(entity.getCusotmerCount());
                    UserInfoUtil.setUserType(entity.getUserType());
                    UserInfoUtil.setUserId(entity.getUserId());
                    // The alias is the user id as text; it is set only while the recorded flag is
                    // false, which mAliasCallback sets on success and clears on timeout.
                    if (!UserInfoUtil.isTagAlias()) {
                        JPushUtils.setALias(entity.getUserId() + "");
                    }
                }, ShowToast::show);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the stored profile is
        // refreshed each time the activity becomes visible.
        getUserInfo();
    }

    @SuppressLint("CheckResult")
    private void upData() {
        showProgress("请稍后");
        ApiManager.upData()
                .compose(bindLifecycle())
                .subscribe(entity -> {
                    hideProgress();
                    // The version string is expected as name and code joined by a colon, e.g.
                    // "1.2.0:12" gives name "1.2.0" and code "12"; an empty string, or one that
                    // splits into any count of parts other than two, offers no update.
                    if (!TextUtils.isEmpty(entity.getAppVersion())) {
                        String[] version = entity.getAppVersion().split(":");
                        // 0:versionName  1:versionCode
                        if (version.length == 2) {
                            checkAppUpdate(version[0], version[1], entity.getAppUrl());
                        }
                    }
                }, e -> {
                    // The progress dialog is hidden on failure too, so it cannot stay on screen.
                    hideProgress();
                    ShowToast.show(e);
                });
    }

    /**
     * 若服务器versionCode 大于App当前的VersionCode, 则执行升级
     */
    private void checkAppUpdate(String versionName, String versionCodeText, String url) {
        // A code that does not parse leaves 0, so no update is offered while the installed
        // versionCode is 0 or more.
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(versionCodeText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (versionCode > AppUpdateUtils.getVersionCode(mContext)) {
            // The download service's file provider authority is set before the update flow starts,
            // so the downloaded package is shared under this authority.
            DownloadService.AUTHORITY = "com.alteren.FileProvider";
            AppUpdateUtils.checkUpdate(this,
                    () -> UpdateDialog.showUpdateDialog(mContext, String.format(Locale.CHINA, "发现新版本:%s\t是否升级?",
                            versionName), () -> AppUpdateUtils.update(mContext, url)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the update service binding together with the activity.
        AppUpdateUtils.unbindService(mContext);
    }


    /**
     * Message id the handler uses for a delayed alias retry.
     */
    private final static int MSG_SET_ALIAS = 1001;
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set tags) {
            String logs;
            // Code 0 records success, so getUserInfo stops setting the alias. Code 6002 is a
            // timeout: it clears the flag and posts a retry carrying the same alias after 60000
            // ms. Every other code is ignored and leaves the flag unchanged.
            switch (code) {
                case 0:
                    UserInfoUtil.setTagAlias(true);
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    UserInfoUtil.setTagAlias(false);
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(HomeActivity.this.TAG, "Set alias in handler.");
                    // Retries with the alias from msg.obj and null tags, reporting back to
                    // mAliasCallback, so a repeated timeout schedules another retry a minute
                    // later.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj ,
                            null,
                            mAliasCallback);
                    break;
                default:
                    Log.i(HomeActivity.this.TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

}
