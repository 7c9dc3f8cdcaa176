/*
 * Shows the detail screen for one piece of equipment: id and name come in through ARouter, the
 * detail is fetched by id, and the result fills a status block, parameter rows and a list of
 * downloadable attachments. The fetched entity is kept in a field that the book and call buttons
 * read, so taps on them are ignored until getDetail's success handler has stored it. For users of
 * type 2 the manager's mobile is fetched separately and handed to the call popup, which calls back
 * Call to dial once the phone permission is granted. A failed detail load shows the error and
 * closes the screen.
 */
package com.alteren.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.alteren.databinding.ActivityEquipmentDetailBinding;
import com.alteren.databinding.ContentDetailBinding;
import com.alteren.databinding.ContentEquipmentValue2Binding;
import com.alteren.entity.EquipmentDetailEntity;
import com.alteren.http.ApiManager;
import com.alteren.popupwindows.CallPhonePopupWindow;
import com.alteren.popupwindows.DownLoadPopupWindow;
import com.alteren.utils.DataUtils;
import com.alteren.utils.OpenFileUtils;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import java.util.List;

@Route(path = "/home/equipment_detail")
public class EquipmentDetailActivity extends BaseActivity implements CallPhonePopupWindow.CallListener {

    /**
     * Null until ARouter.inject runs in initViews; filled from the intent extra "id" and used as
     * the key for the detail request.
     */
    @Autowired
    String id;
    @Autowired
    String name;
    private ActivityEquipmentDetailBinding activityEquipmentDetailBinding;
    private ContentDetailBinding contentDetailBinding;
    private EquipmentDetailEntity thisEquipmentDetailEntity;
    /**
     * Stays empty unless the user type is 2 and getManagerMobile succeeds; the call popup receives
     * whatever it holds at tap time.
     */
    private String managerMobile = "";
    private CallPhonePopupWindow callPhonePopupWindow;
    /**
     * Rebuilt from scratch on each call tap, so values from an earlier tap never carry over.
     */
    private String guidePrices = "";

    @Override
    public void initContentView() {
        activityEquipmentDetailBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_equipment_detail);
        // The parent is passed only for layout parameters and attach is false; initViews adds the
        // root to the container itself.
        contentDetailBinding = DataBindingUtil.inflate(mActivity.getLayoutInflater(), R.layout.content_detail, activityEquipmentDetailBinding.llEquipmentStatusContainer, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        // Injection must come first, because name is read on the next line and id is read in
        // getDetail.
        ARouter.getInstance().inject(this);
        // Keeps the text before the first "-", so "Pump-A3" shows "Pump"; name must be non-null
        // here.
        activityEquipmentDetailBinding.tvName.setText(name.split("-")[0]);
        rxViewClicks(activityEquipmentDetailBinding.ivClose).subscribe(o -> closeActivity());
        activityEquipmentDetailBinding.llEquipmentStatusContainer.addView(contentDetailBinding.getRoot());
        // Booking and calling wait for the detail: a tap before it has come does nothing.
        rxViewClicks(activityEquipmentDetailBinding.tvOrder)
                .filter(o -> thisEquipmentDetailEntity != null)
                .subscribe(o -> ARouter.getInstance().build("/home/order_equipment")
                        .withString("name", name)
                        .withString("status", thisEquipmentDetailEntity.getStatus())
                        .withString("time", thisEquipmentDetailEntity.getExpiryTime())
                        .withString("id", id)
                        .withString("classPicture", thisEquipmentDetailEntity.getClassPicture())
                        .navigation());
        // Each matching parameter adds "name：value&", so two params with visibleFlag "0" give
        // "A：1&B：2&", with the trailing "&" kept. These are the params that getDetail leaves off
        // the screen.
        rxViewClicks(activityEquipmentDetailBinding.tvCall).filter(o -> thisEquipmentDetailEntity != null).subscribe(o -> {
            guidePrices = "";
            for (int i = 0; i < thisEquipmentDetailEntity.getParamList().size(); i++) {
                if (TextUtils.equals(thisEquipmentDetailEntity.getParamList().get(i).getVisibleFlag(),"0"))
                guidePrices = guidePrices + thisEquipmentDetailEntity.getParamList().get(i).getParamName() + "：" + thisEquipmentDetailEntity.getParamList().get(i).getParamValue()+"&";
            }
                // A new popup is made on each tap, and the field keeps the latest one so that Call
                // can dismiss it.
                callPhonePopupWindow = new CallPhonePopupWindow(this, this, managerMobile,guidePrices);
                callPhonePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        });
        // Only type 2 users fetch the manager's mobile; other users open the popup with an empty
        // number.
        if (UserInfoUtil.getUserType() == 2) {
            getManagerMobile();
        }
        getDetail();
    }

    @SuppressLint("CheckResult")
    @Override
    public void Call(String phone) {
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        showToast("电话权限被拒绝");
                        return;
                    }
                    callPhonePopupWindow.dismiss();
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                }, throwable -> {
                    showToast("电话权限被拒绝");
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("CheckResult")
    private void getManagerMobile() {
        ApiManager.getManagerMobile()
                .compose(bindLifecycle())
                .subscribe(managerMobile -> this.managerMobile = managerMobile, ShowToast::show);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void getDetail() {
        // The progress dialog is hidden in both the success and the error handler.
        showProgress("请稍后");
        ApiManager.getEquipmentDetail(id)
                .compose(bindLifecycle())
                .subscribe(thisEquipmentDetailEntity -> {
                    hideProgress();
                    // Storing the entity here is what lets the book and call click filters pass
                    // from now on.
                    this.thisEquipmentDetailEntity = thisEquipmentDetailEntity;
                    // Glide loads the class picture into a SimpleTarget, which sets the drawable
                    // on the image view only when the resource is ready.
                    Glide.with(this).load(this.thisEquipmentDetailEntity.getClassPicture()).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            activityEquipmentDetailBinding.iv.setImageDrawable(resource);
                        }
                    });
                    String status = thisEquipmentDetailEntity.getStatus();
                    // Status "1" picks the first label and the formatted expiry date; any other
                    // value, null included, picks the second labels.
                    contentDetailBinding.rtvStatus.setText(TextUtils.equals(status, "1") ? "已租赁" : "未租赁");
                    contentDetailBinding.tvTime.setText(TextUtils.equals(status, "1") ? DataUtils.toStringDate(thisEquipmentDetailEntity.getExpiryTime()) + "到期" : "无到期时间");
                    // The first two params always fill the two fixed rows whatever their
                    // visibleFlag, so the list must hold at least two entries or get throws.
                    contentDetailBinding.tvValue1.setText(thisEquipmentDetailEntity.getParamList().get(0).getParamName() + "：" + thisEquipmentDetailEntity.getParamList().get(0).getParamValue());
                    contentDetailBinding.tvValue2.setText(thisEquipmentDetailEntity.getParamList().get(1).getParamName() + "：" + thisEquipmentDetailEntity.getParamList().get(1).getParamValue());
                    // Clearing first keeps a repeated load from duplicating rows.
                    activityEquipmentDetailBinding.llEquipmentValue.removeAllViews();
                    // From index 2 on, only params with visibleFlag "1" get a row; those with "0"
                    // appear only in the call popup text.
                    for (int i = 2; i < thisEquipmentDetailEntity.getParamList().size(); i++) {
                        EquipmentDetailEntity.ParamListBean paramListBean = thisEquipmentDetailEntity.getParamList().get(i);
                        if (TextUtils.equals(paramListBean.getVisibleFlag(), "1")) {
                            ContentEquipmentValue2Binding contentEquipmentValue2 = DataBindingUtil.inflate(mActivity.getLayoutInflater(), R.layout.content_equipment_value2, activityEquipmentDetailBinding.llEquipmentValue, false);
                            activityEquipmentDetailBinding.llEquipmentValue.addView(contentEquipmentValue2.getRoot());
                            contentEquipmentValue2.tvContent.setText(paramListBean.getParamName() + "：" + paramListBean.getParamValue());
                        }
                    }
//                    文件下载
                    loadView(thisEquipmentDetailEntity.getAttachmentList());
                }, e -> {
                    hideProgress();
                    ShowToast.show(e);
                    // Without a detail the screen has nothing to show, so it closes.
                    closeActivity();
                });
    }

    @SuppressLint("CheckResult")
    private void loadView(List<EquipmentDetailEntity.AttachmentListBean> attachmentList) {
        activityEquipmentDetailBinding.containerDownload.removeAllViews();
        for (int i = 0; i < attachmentList.size(); i++) {
            // Inflated with a null parent; the row is added to the container a few lines later.
            View view = LayoutInflater.from(mContext).inflate(R.layout.content_download, null);
            RelativeLayout rl = view.findViewById(R.id.rl_download);
            TextView tv = view.findViewById(R.id.dtv_additional);
            TextView tvStatus = view.findViewById(R.id.tv_download_status);
            ImageView iv = view.findViewById(R.id.iv_icon);
            ImageView progressImage = view.findViewById(R.id.iv_load_icon);
            EquipmentDetailEntity.AttachmentListBean attachment = attachmentList.get(i);
            String type = attachment.getAttachmentType();
            // Matching is case-sensitive, so "PDF" or "DOC" get the placeholder icon.
            if (TextUtils.equals("doc", type) || TextUtils.equals("docx", type)) {
                iv.setImageResource(R.drawable.word);
            } else if (TextUtils.equals("xls", type) || TextUtils.equals("xlsx", type)) {
                iv.setImageResource(R.drawable.xls);
            } else if (TextUtils.equals("pdf", type)) {
                iv.setImageResource(R.drawable.pdf);
            } else {
                iv.setImageResource(R.drawable.file_zhanwei);
            }
            // No separator is put between id and name: equipId "12", name "manual" and type "pdf"
            // give "/tgood/instruction/12manual.pdf".
            String path = "/tgood/instruction/" + attachment.getEquipId() + attachment.getAttachmentName() + "." + attachment.getAttachmentType();
            // The label and the progress icon each repeat the existence check for the same path.
            tvStatus.setText(OpenFileUtils.fileIsExists(path) ? "已下载" : "未下载");
            progressImage.setVisibility(OpenFileUtils.fileIsExists(path) ? View.GONE : View.VISIBLE);
            tv.setText(attachment.getAttachmentName());
            activityEquipmentDetailBinding.containerDownload.addView(view);
            rxViewClicks(rl).subscribe(o -> {
                // The label text is the row's state. The popup receives tvStatus and
                // progressImage, so any change it makes to the label decides what the next tap
                // does.
                if (TextUtils.equals("已下载", tvStatus.getText().toString())) {
                    OpenFileUtils.open(mContext, path);
                } else {
                    DownLoadPopupWindow downLoadPopupWindow = new DownLoadPopupWindow(this, attachment.getAttachmentUrl(), attachment.getEquipId(), attachment.getAttachmentName(), attachment.getAttachmentType(), tvStatus, progressImage, "0");
                    downLoadPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
        }
    }
}
