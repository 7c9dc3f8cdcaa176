/*
 * Replacement for the app-update library (pers.loren.appupdate), written from this app's callers:
 * a dialog with the message, a cancel button and a confirm button that runs the given callback.
 */
package pers.loren.appupdate;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class UpdateDialog {

    public static void showUpdateDialog(Context context, String message, AppUpdateUtils.UpdateCallback onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> onConfirm.callback())
                .show();
    }
}
