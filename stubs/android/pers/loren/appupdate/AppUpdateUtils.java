/*
 * Replacement for the app-update library (pers.loren.appupdate), written from this app's callers:
 * the installed versionCode, the check step before the update dialog, and update(), which binds
 * DownloadService to download the package at the url and open the system installer on it.
 */
package pers.loren.appupdate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateUtils {
    private static final Map<Context, ServiceConnection> CONNECTIONS = new HashMap<>();

    public interface UpdateCallback {
        void callback();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The caller has found a newer version: goes on with its callback (the update dialog).
     */
    public static void checkUpdate(Activity activity, UpdateCallback callback) {
        callback.callback();
    }

    /**
     * Binds DownloadService for this context (a binding made before is released first); the
     * service downloads the package at url and then starts the installer.
     */
    public static void update(Context context, String url) {
        unbindService(context);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(context, DownloadService.class).putExtra(DownloadService.EXTRA_URL, url);
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            CONNECTIONS.put(context, connection);
        }
    }

    /**
     * Releases the binding update() made for this context, if any.
     */
    public static void unbindService(Context context) {
        ServiceConnection connection = CONNECTIONS.remove(context);
        if (connection != null) {
            context.unbindService(connection);
        }
    }
}
