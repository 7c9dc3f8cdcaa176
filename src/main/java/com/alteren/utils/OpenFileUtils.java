/*
 * Opens a document under the external storage root in another app through an ACTION_VIEW intent,
 * with the MIME type chosen from the file extension. Unknown extensions only show a toast.
 * fileIsExists checks the same path.
 */
package com.alteren.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class OpenFileUtils {

  public static void open(Context context, String filePath) {
    String type = "";

    // Suffix checks are case-sensitive, so "a.PDF" gets no type and only shows the toast.
    if (filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
      type = "application/msword";
    }
    if (filePath.endsWith(".xls") || filePath.endsWith(".xlsx")) {
      type = "application/vnd.ms-excel";
    }
    if (filePath.endsWith(".ppt") || filePath.endsWith(".pptx")) {
      type = "application/vnd.ms-powerpoint";
    }

    if (filePath.endsWith(".pdf")) {
      type = "application/pdf";
    }

    if (TextUtils.isEmpty(type)) {
      ShowToast.show("暂不支持的文件类型");
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The path is appended to the storage root as-is, so it must start with "/", as in
    // "/Download/a.pdf".
    File file = new File(Environment.getExternalStorageDirectory() + filePath);
    Uri uri;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      //如果SDK版本< 7.0
      uri = Uri.fromFile(file);
    } else {
      // From API 24 on, a content Uri plus a read grant lets the receiving app open the file.
      uri = FileProvider.getUriForFile(context,
          "pers.loren.appupdate.fileprovider", file);
      //授予目标应用读取该 Uri 的权限
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    intent.setDataAndType(uri, type);
    // Throws ActivityNotFoundException if no installed app handles the type.
    context.startActivity(intent);
  }


  /**
   * True only if the file exists under the storage root. Any exception while checking gives false.
   */
  public static boolean fileIsExists(String filePath) {
    try {
      File f = new File(Environment.getExternalStorageDirectory() + filePath);
      if (!f.exists()) {
        return false;
      }

    } catch (Exception e) {
      return false;
    }

    return true;
  }
}
