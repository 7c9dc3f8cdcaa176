/*
 * Copies the launching intent's extras into CustomerInfoActivity's fields. The strings name,
 * organization, department, userPost, mobile and customerId are each null when absent, and the int
 * tag is 0 when absent. The activity must call inject before reading these, and a
 * SerializationService is also looked up.
 */
package com.alteren.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerInfoActivity substitute = (CustomerInfoActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.organization = substitute.getIntent().getStringExtra("organization");
    substitute.department = substitute.getIntent().getStringExtra("department");
    substitute.userPost = substitute.getIntent().getStringExtra("userPost");
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.tag = substitute.getIntent().getIntExtra("tag", 0);
    substitute.customerId = substitute.getIntent().getStringExtra("customerId");
  }
}
