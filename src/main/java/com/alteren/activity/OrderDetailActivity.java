/*
 * Shows one equipment reservation and lets a manager approve it. initViews injects the intent
 * extras, fills the header texts and starts getDetail. getDetail fetches the equipment by equipId
 * and fills the order card, the detail card and one row for each visible extra parameter. For user
 * type 1 and status "0", the refuse and pass buttons confirm in a dialog and then call approval
 * with lease status 4 or 1. A successful approval updates the status text and hides the buttons.
 * initViews relies on initContentView having created the bindings it fills and attaches.
 */
package com.alteren.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityOrderDetailBinding;
import com.alteren.databinding.ContentDetailBinding;
import com.alteren.databinding.ContentEquipmentValue2Binding;
import com.alteren.databinding.ContentOrderBinding;
import com.alteren.entity.ApprovalRequestModel;
import com.alteren.entity.EquipmentDetailEntity;
import com.alteren.http.ApiManager;
import com.alteren.popupwindows.CallTargetPopupWindow;
import com.alteren.utils.DataUtils;
import com.alteren.utils.ShowDialog;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

@Route(path = "/mine/order_detail")
public class OrderDetailActivity extends BaseActivity implements CallTargetPopupWindow.CallListener {

    private ActivityOrderDetailBinding activityOrderDetailBinding;
    private ContentOrderBinding contentOrderBinding;
    private ContentDetailBinding contentDetailBinding;
    private CallTargetPopupWindow callTargetPopupWindow;
    /**
     * Set only when the detail request succeeds, and read within that same callback.
     */
    private EquipmentDetailEntity thisEquipmentDetailEntity;

    @Autowired
    String name;//预约人
    @Autowired
    String mobile;//预约电话
    @Autowired
    String startTime;//入场时间
    @Autowired
    String endTime;//出场时间
    @Autowired
    String equipId;//设备id
    @Autowired
    String mark;//备注
    @Autowired
    String leaseAddress;//工地地址
    @Autowired
    String status;//预约状态 0：待审核  1：待确认 2：已确认 3：预约成功 4：预约失败
    @Autowired
    String equipmentName;//设备标签
    @Autowired
    String createTime;//提交时间
    @Autowired
    String id;//预约公告的id
    @Autowired
    String customerId;
    /**
     * Loaded into the order card image only after the detail request succeeds.
     */
    @Autowired
    String imageUrl;

    @Override
    public void initContentView() {

        activityOrderDetailBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_order_detail);
        // Inflated with attachToRoot false so that initViews can add them later. The parent is
        // passed so that layout params resolve against the right container.
        contentOrderBinding = DataBindingUtil.inflate(mActivity.getLayoutInflater(), R.layout.content_order, activityOrderDetailBinding.llContainer1, false);
        contentDetailBinding = DataBindingUtil.inflate(mActivity.getLayoutInflater(), R.layout.content_detail, activityOrderDetailBinding.llContainer2, false);
    }

    /**
     * Maps a status code string to its label. A non-numeric code shows a toast and calls
     * closeActivity, then falls through as code 0 and returns 待审核. Codes outside 0 to 4 return an
     * empty string, so "7" gives "".
     */
    private String getStatus(String status) {
        int mStatus = 0;
        String str = "";
        try {
            mStatus = Integer.parseInt(status);
        } catch (Exception e) {
            e.printStackTrace();
            ShowToast.show("预约状态异常");
            closeActivity();
        }
        switch (mStatus) {
            case 0:
                str = "待审核";
                break;
            case 1:
                str = "待确认";
                break;
            case 2:
                str = "已确认";
                break;
            case 3:
                str = "预约成功";
                break;
            case 4:
                str = "预约失败";
                break;
        }
        return str;
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void initViews() {
        // Must run first, because every @Autowired field is null until injection and getDetail
        // reads equipId.
        ARouter.getInstance().inject(this);
        getDetail();
        activityOrderDetailBinding.dtvName.setText(name);
        activityOrderDetailBinding.dtvTelephone.setText(mobile);
        activityOrderDetailBinding.dtvAddress.setText(leaseAddress);
        activityOrderDetailBinding.dtvTime.setText("预约时间：" + DataUtils.toStringDate(startTime) + "至" + DataUtils.toStringDate(endTime));
        activityOrderDetailBinding.dtvStatus.setText("预约状态:" + getStatus(status));
        activityOrderDetailBinding.dtvMark.setText(mark);

        // Approval buttons only for user type 1 on orders still awaiting review
        if (UserInfoUtil.getUserType() == 1 && TextUtils.equals(status, "0")) {
            activityOrderDetailBinding.rlManager.setVisibility(View.VISIBLE);
        } else {
            activityOrderDetailBinding.rlManager.setVisibility(View.GONE);
        }
        // The content roots are attached here, after initContentView inflated them detached.
        activityOrderDetailBinding.llContainer1.addView(contentOrderBinding.getRoot());
        activityOrderDetailBinding.llContainer2.addView(contentDetailBinding.getRoot());

        rxViewClicks(activityOrderDetailBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activityOrderDetailBinding.tvRefuse).subscribe(o -> {
            // On confirm, sends lease status 4, which getStatus shows as 预约失败.
            ShowDialog.showExitDialog(mContext, "您确定要拒绝预约？", null, null, null, v -> approval(4));
        });
        rxViewClicks(activityOrderDetailBinding.tvPass).subscribe(o -> {
            // Passing sends lease status 1, and the confirmed result shows as "待确认".
            ShowDialog.showExitDialog(mContext, "您确定要通过预约审核？", null, null, null, v -> approval(1));
        });
        rxViewClicks(activityOrderDetailBinding.dtvCommunication).subscribe(o -> {
            ARouter.getInstance()
                    .build("/mine/message_detail")
                    .withString("leaseId", ""+id)
                    .withString("name", name)
                    .navigation();
        });
        rxViewClicks(activityOrderDetailBinding.dtvCall).subscribe(o -> {
            // An empty phone number falls back to the logged-in user's mobile. The field keeps
            // that value for later clicks.
            if (TextUtils.isEmpty(mobile)) {
                mobile = UserInfoUtil.getMobile();
            }
            // A new popup is built on each click, with this activity as its listener so that the
            // popup's Call callback dials from here.
            callTargetPopupWindow = new CallTargetPopupWindow(OrderDetailActivity.this, mobile, OrderDetailActivity.this);
            callTargetPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        });
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void getDetail() {
        showProgress("请稍后");
        ApiManager.getEquipmentDetail("" + equipId).compose(bindLifecycle()).subscribe(equipmentDetailEntity -> {
            hideProgress();
            thisEquipmentDetailEntity = equipmentDetailEntity;
            Glide.with(this).load(imageUrl).placeholder(R.drawable.little_image).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    contentOrderBinding.iv.setImageDrawable(resource);
                }
            });
            contentOrderBinding.tvTitle.setText(equipmentName);
            contentOrderBinding.tvTime.setText(DataUtils.toStringDate(createTime, "yyyy-MM-dd HH:mm"));
            // This local status is the equipment's own, and it shadows the reservation status
            // field. Only "1" counts as leased and shows the expiry time.
            String status = thisEquipmentDetailEntity.getStatus();//设备status
            contentDetailBinding.rtvStatus.setText(TextUtils.equals(status, "1") ? "已租赁" : "未租赁");
            contentDetailBinding.tvTime.setText(TextUtils.equals(status, "1") ? DataUtils.toStringDate(equipmentDetailEntity.getExpiryTime()) : "无到期时间");
            // The first two parameters go to fixed views without checking visibleFlag. The loop
            // below therefore starts at index 2.
            contentDetailBinding.tvValue1.setText(equipmentDetailEntity.getParamList().get(0).getParamName() + "：" + equipmentDetailEntity.getParamList().get(0).getParamValue());
            contentDetailBinding.tvValue2.setText(equipmentDetailEntity.getParamList().get(1).getParamName() + "：" + equipmentDetailEntity.getParamList().get(1).getParamValue());

            // Cleared first so that rows do not stack if this callback runs again.
            activityOrderDetailBinding.llContainer3.removeAllViews();
            for (int i = 2; i < equipmentDetailEntity.getParamList().size(); i++) {
                EquipmentDetailEntity.ParamListBean paramListBean = equipmentDetailEntity.getParamList().get(i);
                // Only parameters flagged "1" get a row. For example, five parameters whose
                // indexes 2 to 4 carry "1", "0" and "1" yield two rows.
                if (TextUtils.equals(paramListBean.getVisibleFlag(), "1")) {
                    ContentEquipmentValue2Binding contentEquipmentValue2Binding = DataBindingUtil.inflate(mActivity.getLayoutInflater(), R.layout.content_equipment_value2, activityOrderDetailBinding.llContainer3, false);
                    activityOrderDetailBinding.llContainer3.addView(contentEquipmentValue2Binding.getRoot());
                    contentEquipmentValue2Binding.tvContent.setText(paramListBean.getParamName() + "：" + paramListBean.getParamValue());
                }
            }
        }, throwable -> {
            hideProgress();
            ShowToast.show(throwable);
            closeActivity();
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void Call(String phoneNumber) {
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> {
            if (aBoolean) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
            } else {
                showToast("电话权限被拒绝");
            }
        }, throwable -> showToast("电话权限被拒绝"));
    }

    @SuppressLint("CheckResult")
    private void approval(int type) {
        ApprovalRequestModel approvalRequestModel = new ApprovalRequestModel();
        approvalRequestModel.setId(Integer.parseInt(id));
        approvalRequestModel.setLeaseStatus(type);
        ApiManager.approvalRequest(approvalRequestModel).compose(bindLifecycle()).subscribe(o -> {
            if (type == 1) {
                ShowToast.show("审核成功！");
                activityOrderDetailBinding.dtvStatus.setText("预约状态:" + getStatus("1"));
            } else if (type == 4) {
                ShowToast.show("审核成功！");
                activityOrderDetailBinding.dtvStatus.setText("预约状态:" + getStatus("4"));
            }
            // Reached for both types after success, so either decision removes the approval
            // buttons.
            activityOrderDetailBinding.rlManager.setVisibility(View.GONE);
        }, ShowToast::show);
    }
}
