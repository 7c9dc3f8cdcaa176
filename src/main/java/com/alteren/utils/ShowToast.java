/*
 * Shows messages in one reused short toast built on the application context. A Throwable argument
 * is first turned into display text.
 */
package com.alteren.utils;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.alteren.BaseApplication;
import com.alteren.http.ApiManager;

/**
 * Toast 快捷使用
 */

public class ShowToast {
  /**
   * Reused, so a new message replaces the text of the current toast instead of queueing another
   * one.
   */
  private static Toast toast;

  /**
   * @param charSequence 要显示的内容
   */
  @SuppressLint("ShowToast")
  public static void show(Object charSequence) {
    // A null argument shows nothing.
    if (charSequence == null) {
      return;
    }
    // The two app exception types show their own message. JSON syntax errors show a fixed
    // parse-error text. Any other Throwable prints its stack trace and shows a generic failure
    // text.
    if (charSequence instanceof Throwable) {
      if (charSequence instanceof ApiManager.HttpRuntimeException) {
        charSequence = ((ApiManager.HttpRuntimeException) charSequence).getMessage();
      } else if (charSequence instanceof CommonRuntimeException) {
        charSequence = ((CommonRuntimeException) charSequence).getMessage();
      } else if (charSequence instanceof JsonSyntaxException) {
        try {
          ((Throwable) charSequence).printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
        charSequence = "数据解析错误";
      } else {
        ((Throwable) charSequence).printStackTrace();
        charSequence = "数据获取失败";

      }
    }

    // The first call creates the toast; later calls only change its text and show it again.
    if (toast == null) {
      toast = Toast.makeText(BaseApplication.getInstance(), charSequence.toString(), Toast.LENGTH_SHORT);
    } else {
      toast.setText(charSequence.toString());
    }
    toast.show();
  }

}
