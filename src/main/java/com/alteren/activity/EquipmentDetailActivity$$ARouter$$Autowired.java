/*
 * Fills EquipmentDetailActivity's id and name fields from the launching intent's string extras
 * under the keys "id" and "name" when ARouter injects into that activity.
 */
package com.alteren.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EquipmentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the serialization service through ARouter, although the two string extras below are
    // read straight from the intent without it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EquipmentDetailActivity substitute = (EquipmentDetailActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
