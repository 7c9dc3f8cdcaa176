/*
 * Edits one profile field, chosen by the tag extra: 2 is real name, 3 organization, 4 department
 * and 5 post. initViews sets the title and hint for that field, and submit rejects blank input.
 * putUserInfo sends a model with only that field set. Only after the server call succeeds does it
 * copy the value into UserInfoUtil and close.
 */
package com.alteren.activity;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityChangeInfoBinding;
import com.alteren.entity.PutUserInfoModel;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

//修改信息
@Route(path = "/mine/change_info")
public class ChangeInfoActivity extends BaseActivity {

    @Autowired
    int tag;
    private ActivityChangeInfoBinding activityChangeInfoBinding;

    @Override
    public void initContentView() {
        activityChangeInfoBinding
              = DataBindingUtil
              .setContentView(mActivity, R.layout.activity_change_info);
    }

    @Override
    public void initViews() {
        // Must come before tag is read below; until injection tag is still 0.
        ARouter.getInstance().inject(this);
        rxViewClicks(activityChangeInfoBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activityChangeInfoBinding.btnSubmit).subscribe(o -> submit());
        // Any tag other than 2, 3 or 4, including the default 0, gets the post title and hint.
        activityChangeInfoBinding.tvTitle
              .setText(tag == 2 ? "姓名" : tag == 3 ? "单位" : tag == 4 ? "部门" : "职务");
        activityChangeInfoBinding.etInfo.setHint(
              tag == 2 ? "请输入真实姓名" : tag == 3 ? "请输入单位名称" : tag == 4 ? "请输入部门名称" : "请输入职务名称"
        );
    }

    private void submit() {
        String info = activityChangeInfoBinding.etInfo.getText().toString().trim();
        // Input is trimmed first, so whitespace-only text counts as empty and nothing is sent.
        if (TextUtils.isEmpty(info)) {
            ShowToast.show("请输入内容");
            return;
        }
        putUserInfo(info);
    }

    private void putUserInfo(String info) {
        PutUserInfoModel putUserInfoModel = new PutUserInfoModel();
        // Values outside 2 to 5 set no field on the model.
        switch (tag) {
            case 2:
                putUserInfoModel.setRealName(info);
                break;
            case 3:
                putUserInfoModel.setOrganization(info);
                break;
            case 4:
                putUserInfoModel.setDepartment(info);
                break;
            case 5:
                putUserInfoModel.setUserPost(info);
                break;
        }
        ApiManager
              .putUserInfo(putUserInfoModel)
              .compose(bindLifecycle())
              .subscribe(object -> {
                    // The local copy changes only in this success callback, so a failed request
                    // leaves UserInfoUtil as it was and keeps the screen open with the error
                    // toast.
                    ShowToast.show("修改成功！");
                    switch (tag) {
                        case 2:
                            UserInfoUtil.setRealName(info);
                            break;
                        case 3:
                            UserInfoUtil.setOrganization(info);
                            break;
                        case 4:
                            UserInfoUtil.setDepartment(info);
                            break;
                        case 5:
                            UserInfoUtil.setUserPost(info);
                            break;
                    }
                    closeActivity();
              }, ShowToast::show);
    }
}
