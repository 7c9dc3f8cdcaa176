package com.alteren.presenter;

/**
 * Lifecycle pair: the view calls init before use and unInit on destroy.
 */
public interface BasePresenter {
  /**
   * 初始化
   */
  void init();

  /**
   * 在视图控制器（Activity 或者 Fragment）销毁的时候调用
   */
  void unInit();
}
