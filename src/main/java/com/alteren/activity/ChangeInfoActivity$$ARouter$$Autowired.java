/*
 * Fills ChangeInfoActivity.tag from the launching intent's int extra "tag", which defaults to 0
 * when absent, and looks up a SerializationService; inject must run before the activity reads tag.
 */
package com.alteren.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangeInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeInfoActivity substitute = (ChangeInfoActivity)target;
    substitute.tag = substitute.getIntent().getIntExtra("tag", 0);
  }
}
