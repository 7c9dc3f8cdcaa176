/*
 * Shows one customer's details read-only. After injecting the route extras, it either fills the
 * five text views straight from those extras or, when tag is not 1, loads the record by customerId
 * and fills the same views from the response.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityCustomerInfoBinding;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;

//(纯展示)查看客户详细信息
@Route(path = "/setting/customer_info")
public class CustomerInfoActivity extends BaseActivity {

    /**
     * These are filled by ARouter injection from intent extras of the same names and are shown
     * only when tag is 1.
     */
    @Autowired
    String name;
    @Autowired
    String organization;
    @Autowired
    String department;
    @Autowired
    String userPost;
    @Autowired
    String mobile;
    /**
     * The extra defaults to 0, so callers that omit it get the lookup by customerId.
     */
    @Autowired
    int tag;
    @Autowired
    String customerId;
    private ActivityCustomerInfoBinding activityCustomerInfoBinding;

    @Override
    public void initContentView() {
        activityCustomerInfoBinding
              = DataBindingUtil
              .setContentView(mActivity, R.layout.activity_customer_info);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        // Must run first, because the tag check below reads injected values.
        ARouter.getInstance().inject(this);
        // tag 1: the caller passed the details directly, otherwise load them by customerId
        if (tag == 1) {
            activityCustomerInfoBinding.dtvName.setText(name);
            activityCustomerInfoBinding.dtvOrganization.setText(organization);
            activityCustomerInfoBinding.dtvDepartment.setText(department);
            activityCustomerInfoBinding.dtvUserPost.setText(userPost);
            activityCustomerInfoBinding.dtvMobile.setText(mobile);
        } else {
            getInfo();
        }
        // The close handler is set on both paths, so it also works while a lookup is in progress.
        rxViewClicks(activityCustomerInfoBinding.ivClose).subscribe(o -> closeActivity());
    }

    @SuppressLint("CheckResult")
    private void getInfo() {
        showProgress("请稍后");
        ApiManager
              .getCustomerInfo(customerId)
              .compose(bindLifecycle())
              .subscribe(object -> {
                    hideProgress();
                    // The response supplies the same five values that the extras provide on the
                    // tag-1 path.
                    activityCustomerInfoBinding.dtvName.setText(object.getRealName());
                    activityCustomerInfoBinding.dtvOrganization.setText(object.getOrganization());
                    activityCustomerInfoBinding.dtvDepartment.setText(object.getDepartment());
                    activityCustomerInfoBinding.dtvUserPost.setText(object.getUserPost());
                    activityCustomerInfoBinding.dtvMobile.setText(object.getMobile());
              }, error -> {
                    // On failure the screen closes after the toast, since this display-only page
                    // has nothing else to show.
                    hideProgress();
                    ShowToast.show(error);
                    closeActivity();
              });
    }
}
