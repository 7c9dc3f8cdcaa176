/*
 * Lets the user book one piece of equipment described by the intent extras. initViews shows the
 * equipment card. Two time pickers report back through timeSelectedOnClick, which stores the entry
 * and exit times as date strings. order checks the address, both times, their order and that entry
 * falls after the current expiry, then postOrder sends the booking and shows a success popup. The
 * pickers and the popup come from initContentView, which initViews relies on having run first.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityOrderEquipmentBinding;
import com.alteren.databinding.ItemHireBinding;
import com.alteren.entity.OrderModel;
import com.alteren.http.ApiManager;
import com.alteren.popupwindows.ChooseTimePopupWindow;
import com.alteren.popupwindows.OrderSuccessPopupWindow;
import com.alteren.utils.DataUtils;
import com.alteren.utils.ShowToast;

import java.util.Locale;

@Route(path = "/home/order_equipment")
public class OrderEquipmentActivity extends BaseActivity implements ChooseTimePopupWindow.TimeSelectedListener {

    private ActivityOrderEquipmentBinding activityOrderEquipmentBinding;
    private ItemHireBinding itemHireBinding;
    private OrderSuccessPopupWindow orderSuccessPopupWindow;

    private ChooseTimePopupWindow intoTimePopupWindow;
    private ChooseTimePopupWindow outTimePopupWindow;
    @Autowired
    String name;
    @Autowired
    String status;
    @Autowired
    String id;
    @Autowired
    String time;
    @Autowired
    String classPicture;

    private String address = "";
    /**
     * Times are kept as converted picker text and parsed back with DataUtils.getTime. An empty
     * string means not yet chosen.
     */
    private String intoTime = "";
    private String outTime = "";
    private String reMark = "";

    @Override
    public void initContentView() {
        activityOrderEquipmentBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_order_equipment);
        itemHireBinding = DataBindingUtil.inflate(mActivity.getLayoutInflater(), R.layout.item_hire, activityOrderEquipmentBinding.llContainer, false);
        orderSuccessPopupWindow = new OrderSuccessPopupWindow(this);
        // Flag 0 marks the entry picker and 1 the exit picker, and timeSelectedOnClick branches on
        // it.
        intoTimePopupWindow = new ChooseTimePopupWindow(mContext, 0, this);
        outTimePopupWindow = new ChooseTimePopupWindow(mContext, 1, this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        ARouter.getInstance().inject(this);
        // Splits name on '-' into a title and up to two sub-labels. For example, "A-B" fills
        // tvStyleItem and tv1 but leaves tv2 unset.
        String[] nameParts = name.split("-");
        itemHireBinding.tvStyleItem.setText(nameParts[0]);
        if (nameParts.length >= 2) {
            itemHireBinding.tv1.setText(nameParts[1]);
        }
        if (nameParts.length >= 3) {
            itemHireBinding.tv2.setText(nameParts[2]);
        }
        itemHireBinding.tvHireStatus.setText(TextUtils.equals(status, "1") ? "已租赁" : "未租赁");
        // time is shown as an expiry only when status is "1". order later parses it as a long and
        // compares it with getTime results.
        itemHireBinding.tvHireTime.setText(TextUtils.equals(status, "1") ? String.format(Locale.CHINA, "%s到期", DataUtils.toStringDate(time)) : "无到期时间");
        Glide.with(this).load(classPicture).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                itemHireBinding.ivItem.setImageDrawable(resource);
            }
        });

        activityOrderEquipmentBinding.llContainer.addView(itemHireBinding.getRoot());

        rxViewClicks(activityOrderEquipmentBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activityOrderEquipmentBinding.llIntoTime).subscribe(o -> {
            intoTimePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        });
        rxViewClicks(activityOrderEquipmentBinding.llOutTime).subscribe(o -> {
            outTimePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        });
        rxViewClicks(activityOrderEquipmentBinding.btnOrder).subscribe(o -> {
            order();
        });
    }

    @Override
    public void timeSelectedOnClick(int flag, String time) {
        // Replaces 年 and 月 with '-' and 日 with a space so that DataUtils.getTime can parse the
        // picker text.
        time = time.replace("年", "-").replace("月", "-").replace("日", " ");
        if (flag == 0) {
            // Entry must be strictly after now. A rejected pick keeps the previous intoTime.
            if (DataUtils.getTime(time) <= System.currentTimeMillis()) {
                ShowToast.show("进场时间不能早于当前时间");
            } else {
                intoTime = time;
                activityOrderEquipmentBinding.tvIntoTime.setText(time);
            }
        } else {
            // Exit must be strictly after the entry currently held. A rejected pick keeps the
            // previous outTime.
            if (DataUtils.getTime(time) <= DataUtils.getTime(intoTime)) {
                ShowToast.show("退场时间不能早于入场时间");
            } else {
                outTime = time;
                activityOrderEquipmentBinding.tvOutTime.setText(time);
            }
        }
    }


    private void order() {
        address = activityOrderEquipmentBinding.etAddress.getText().toString().trim();
        reMark = activityOrderEquipmentBinding.etMark.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ShowToast.show("施工地点不能为空");
            return;
        }
        if (TextUtils.isEmpty(intoTime)) {
            ShowToast.show("请选择进场时间");
            return;
        }
        if (TextUtils.isEmpty(outTime)) {
            ShowToast.show("请选择退场时间");
            return;
        }
        // Checked again here: the entry may have been picked again after the exit.
        if (DataUtils.getTime(outTime) <= DataUtils.getTime(intoTime)) {
            ShowToast.show("退场时间不能早于入场时间");
            return;
        }
        // With no expiry given, timeStamp stays 0, so the check below only requires a positive
        // entry time. Otherwise entry must be strictly after the expiry.
        long timeStamp = 0;
        if (!TextUtils.isEmpty(time)) {
            timeStamp = Long.parseLong(time);
        }
        if (DataUtils.getTime(intoTime) <= timeStamp) {
            ShowToast.show("进场时间不能早于到期时间");
            return;
        }
        postOrder();
    }

    @SuppressLint("CheckResult")
    private void postOrder() {

        showProgress("正在提交预约申请");
        OrderModel orderModel = new OrderModel();
        // id and status must parse as ints, or parseInt throws NumberFormatException before the
        // request.
        orderModel.setEquipId(Integer.parseInt(id));
        orderModel.setLeaseEndTime(DataUtils.getTime(outTime));
        orderModel.setLeaseStartTime(DataUtils.getTime(intoTime));
        orderModel.setCustomerId(0);

        orderModel.setLeaseStatus(Integer.parseInt(status));
        orderModel.setLeaseAddress(address);

        // An empty remark is left unset on the model.
        if (!TextUtils.isEmpty(reMark)) {
            orderModel.setLeaseRemark(reMark);
        }

        // Progress is hidden on both outcomes. On failure the form keeps its inputs, so the user
        // can submit again.
        ApiManager.orderEquipment(orderModel).compose(bindLifecycle()).subscribe(o -> {
            hideProgress();
            orderSuccessPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }, throwable -> {
            hideProgress();
            ShowToast.show(throwable);
        });
    }
}
