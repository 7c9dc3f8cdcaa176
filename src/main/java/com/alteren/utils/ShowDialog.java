/*
 * Shows a non-cancelable dialog with a message and two buttons. Each button dismisses the dialog
 * and then runs its listener if one was given.
 */
package com.alteren.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alteren.R;

public class ShowDialog {
  /**
   * mContext must be an Activity. A null or empty button name keeps the text from the layout.
   */
  public static void showExitDialog(Context mContext, String content, String leftName, View.OnClickListener leftClick, String rightName, View.OnClickListener rightClick) {
    final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.ProcessDialog)
        .setCancelable(false).create();
    // A finishing Activity gets no dialog at all.
    if (((Activity) mContext).isFinishing()) {
      return;
    }
    dialog.show();
    // Set after show(), because AlertDialog builds its own content when first shown and would
    // replace a layout set earlier.
    dialog.setContentView(R.layout.dialog_alert_1);
    TextView tvConten = dialog.getWindow().findViewById(R.id.tv_message);
    TextView TVLeft = dialog.getWindow().findViewById(R.id.tv_left);
    TextView TVRight = dialog.getWindow().findViewById(R.id.tv_right);
    tvConten.setText(content);
    if (!TextUtils.isEmpty(leftName)) {
      TVLeft.setText(leftName);
    }
    if (!TextUtils.isEmpty(rightName)) {
      TVRight.setText(rightName);
    }
    // The listener runs after the dismiss and receives the button view.
    if (leftClick == null) {
      TVLeft.setOnClickListener(v -> {
        dialog.dismiss();
      });

    } else {
      TVLeft.setOnClickListener(v -> {
        dialog.dismiss();
        leftClick.onClick(TVLeft);
      });
    }
    if (rightClick == null) {
      TVRight.setOnClickListener(v -> {
        dialog.dismiss();
      });
    } else {
      TVRight.setOnClickListener(v -> {
        dialog.dismiss();
        rightClick.onClick(TVRight);
      });
    }
  }
}
