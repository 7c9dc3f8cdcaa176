/*
 * Copies five of the launching intent's string extras into same-named fields of
 * OrderEquipmentActivity when ARouter injection runs on it. Any absent extra leaves its field
 * null.
 */
package com.alteren.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderEquipmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless target is an OrderEquipmentActivity.
    OrderEquipmentActivity substitute = (OrderEquipmentActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.status = substitute.getIntent().getStringExtra("status");
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.time = substitute.getIntent().getStringExtra("time");
    substitute.classPicture = substitute.getIntent().getStringExtra("classPicture");
  }
}
