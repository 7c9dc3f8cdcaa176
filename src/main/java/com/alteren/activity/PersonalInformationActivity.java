/*
 * Shows the signed-in user's profile and lets them change it. The avatar and four text fields are
 * read from UserInfoUtil on every onResume, so edits made on the change-info screen appear on
 * return. Tapping a text row opens /mine/change_info with an int tag naming the field. Tapping the
 * avatar row opens a bottom popup whose choices come back through onTakePhoto and onChoosePhoto,
 * which hand off to the presenter. An AvatarEntity posted on EventBus reloads the avatar while the
 * activity is registered, from initViews until onDestroy.
 */
package com.alteren.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityPersonalBinding;
import com.alteren.entity.AvatarEntity;
import com.alteren.popupwindows.ChangeAvatarPoup;
import com.alteren.presenter.AvatarDetailContract;
import com.alteren.presenter.AvatarDetailPresenterImpl;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/personal")
public class PersonalInformationActivity extends BaseActivity implements ChangeAvatarPoup.OnDialogListener, AvatarDetailContract.View {
    /**
     * Set by initContentView; initViews and every later callback read it, so initContentView must
     * run first.
     */
    private ActivityPersonalBinding activityPersonalBinding;
    private AvatarDetailContract.Presenter mPresenter;

    @Override
    public void initContentView() {
        activityPersonalBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_personal);
        // The presenter receives this activity as its View, and init() is called at once, before
        // any click can reach it.
        mPresenter = new AvatarDetailPresenterImpl(this);
        mPresenter.init();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; without this call onMessageEvent is never
        // delivered.
        EventBus.getDefault().register(this);
        // One popup is built here and reused for every avatar tap; it reports the user's choice
        // back through this activity's OnDialogListener methods.
        ChangeAvatarPoup poup = new ChangeAvatarPoup(mContext, this);
        rxViewClicks(activityPersonalBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activityPersonalBinding.rlAvatar).subscribe(o -> {
        });
        // Tags 2 to 5 stand for name, company, department and position; the target screen reads
        // them from the "tag" extra.
        rxViewClicks(activityPersonalBinding.rlName).subscribe(o -> navigation(2));
        rxViewClicks(activityPersonalBinding.rlCompany).subscribe(o -> navigation(3));
        rxViewClicks(activityPersonalBinding.rlApartment).subscribe(o -> navigation(4));
        rxViewClicks(activityPersonalBinding.rlPosition).subscribe(o -> navigation(5));

        // The popup is anchored to the window's decor view at the bottom with no offset.
        rxViewClicks(activityPersonalBinding.rlAvatar).subscribe(o ->
                poup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0));

    }

    private void navigation(int tag) {
        ARouter.getInstance()
                .build("/mine/change_info")
                .withInt("tag", tag)
                .navigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so a value changed elsewhere and saved to
        // UserInfoUtil shows up on return.
        String avatar = UserInfoUtil.getAvatar();
        Glide.with(this).load(avatar)
                .error(R.drawable.iv_avatar_default)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        activityPersonalBinding.avatar.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure Glide passes the drawable given to error(), so the default
                        // avatar is shown.
                        activityPersonalBinding.avatar.setImageDrawable(errorDrawable);
                    }
                });
        activityPersonalBinding.dtvName.setText(UserInfoUtil.getRealName());
        activityPersonalBinding.dtvOrganization.setText(UserInfoUtil.getOrganization());
        activityPersonalBinding.dtvDepartment.setText(UserInfoUtil.getDepartment());
        activityPersonalBinding.dtvUserpost.setText(UserInfoUtil.getUserPost());
    }

    @Override
    public void onTakePhoto() {
        // The camera permission is requested on each tap; the photo is taken only when it is
        // granted, otherwise a toast asks for it.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        mPresenter.tryToTakePhoto();
                    } else {
                        ShowToast.show("请授予摄像头权限");
                    }
                });
    }

    @Override
    public void onChoosePhoto() {
        // Picking from the gallery goes straight to the presenter with no permission request here.
        mPresenter.tryToSelectPhoto();
    }

    @Override
    public void onAttachPresenter() {

    }

    @Override
    public void onDetachPresenter() {
    }

    @Override
    public void updateAvatar(Bitmap scaleBitmap) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes the binding safe to touch here; the load matches onResume but takes
     * the URL from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AvatarEntity avatarEntity) {
        String avatar = avatarEntity.getAvatar();
        Glide.with(this).load(avatar).error(R.drawable.iv_avatar_default).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                activityPersonalBinding.avatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                activityPersonalBinding.avatar.setImageDrawable(errorDrawable);
            }
        });
    }
}
