/*
 * Copies the launching intent's string extras into the package-visible fields of
 * OrderDetailActivity, reading each extra under the field's own name. ARouter runs inject when the
 * activity calls ARouter.getInstance().inject(this), so the fields stay null until then. An absent
 * extra also leaves its field null.
 */
package com.alteren.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless target is an OrderDetailActivity.
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.startTime = substitute.getIntent().getStringExtra("startTime");
    substitute.endTime = substitute.getIntent().getStringExtra("endTime");
    substitute.equipId = substitute.getIntent().getStringExtra("equipId");
    substitute.mark = substitute.getIntent().getStringExtra("mark");
    substitute.status = substitute.getIntent().getStringExtra("status");
    substitute.equipmentName = substitute.getIntent().getStringExtra("equipmentName");
    substitute.createTime = substitute.getIntent().getStringExtra("createTime");
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.customerId = substitute.getIntent().getStringExtra("customerId");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.leaseAddress = substitute.getIntent().getStringExtra("leaseAddress");
  }
}
