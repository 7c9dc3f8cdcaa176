/*
 * View contract typed by its presenter; the presenter calls onAttachPresenter from init and
 * onDetachPresenter from unInit.
 */
package com.alteren.presenter;

import com.alteren.base.interfaces.BindHelper;

public interface BaseView<P extends BasePresenter> extends BindHelper {
  /**
   * 给予视图挂载的P层
   */
  void onAttachPresenter();

  /**
   * 实现该方法移除P层
   */
  void onDetachPresenter();
}
