/*
 * Replacement for the app-update library (pers.loren.appupdate), written from this app's callers:
 * the service AppUpdateUtils.update() binds. It downloads the package at the url it is bound with
 * and opens the system installer on it through a FileProvider uri of AUTHORITY.
 */
package pers.loren.appupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    public static final String EXTRA_URL = "pers.loren.appupdate.url";
    /** The FileProvider authority the installer gets the package through; apps may set their own. */
    public static String AUTHORITY = "pers.loren.appupdate.fileprovider";

    @Override
    public IBinder onBind(Intent intent) {
        final String url = intent.getStringExtra(EXTRA_URL);
        final Context context = getApplicationContext();
        final File apk = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/update.apk");
        new Thread(() -> {
            boolean done = download(url, apk);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (done) {
                    install(context, apk);
                } else {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
        return new Binder();
    }

    private static boolean download(String url, File apk) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                apk.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            Log.e("DownloadService", "download failed: " + url, e);
            return false;
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(apk);
        } else {
            uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
