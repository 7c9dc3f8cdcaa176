/*
 * Sets and deletes the device's JPush alias through the application context, with the same
 * sequence number for both calls.
 */
package com.alteren.utils;

import cn.jpush.android.api.JPushInterface;

import com.alteren.BaseApplication;

/**
 * <p>
 * 极光推送Util类
 * </p>
 */

public class JPushUtils {
  private static final int MSG_SET_ALIAS = 1001;
  private static final int MSG_DELETE_ALIAS = 1002;
  /**
   * Sequence number sent with both alias calls.
   */
  private static final int SEQUENCE = 1;


  /**
   * 设置别名
   *
   * @param alias 别名
   */
  public static void setALias(String alias) {
    JPushInterface.setAlias(BaseApplication.getInstance(), SEQUENCE, alias);
  }

  /**
   * 删除别名
   */
  public static void deleteALias() {
    JPushInterface.deleteAlias(BaseApplication.getInstance(), SEQUENCE);
  }

}
