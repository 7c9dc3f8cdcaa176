package com.alteren;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.http.Api;
import com.alteren.http.ApiManager;
import com.alteren.server.LeaseServer;
import com.alteren.utils.MD5Util;
import com.alteren.utils.SPUtil;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support shared by the screen tests: the server replacement with its seed data, a clean app
 * state (the app keeps preferences, services, a toast and ARouter's context in statics, which
 * outlive each test's application; FileProvider its roots), signing in, FileDownloader's service,
 * and waiting for requests that finish on the main looper.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Gives each test a first start: starts the server replacement and puts back its seed data,
     * drops the statics so they are built again for this test's application, and only then
     * initialises ARouter against it.
     */
    public static void reset() {
        LeaseServer.start();
        LeaseServer.reset();
        try {
            clearStatic(SPUtil.class, "mSharedPreferences");
            clearStatic(Api.class, "apiService");
            clearStatic(ShowToast.class, "toast");
            // ARouter keeps an init flag in its facade and another in _ARouter. Both are cleared
            // so that the init at the end runs again, for the current application.
            Field arouter = ARouter.class.getDeclaredField("hasInit");
            arouter.setAccessible(true);
            arouter.setBoolean(null, false);
            Field inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("hasInit");
            inner.setAccessible(true);
            inner.setBoolean(null, false);
            // FileProvider's root cache is emptied so that the roots are read again from this
            // test's application.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Stops what a test's screens left running on RxJava's threads (the code countdowns tick for a
     * minute), so that nothing of theirs reaches the main looper while the next test sets up.
     */
    public static void settle() {
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** Logs in as the login screen does and keeps the token and the user's type; false when refused. */
    public static boolean signIn(String account, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", account);
        map.put("password", MD5Util.encrypt(password));
        map.put("rememberMe", false);
        // Holds either the id token (a String) or the error from onError. The wait ends on either
        // one, and the instanceof check tells them apart.
        AtomicReference<Object> token = new AtomicReference<>();
        ApiManager.login(map).subscribe(e -> token.set(e.getId_token()), token::set);
        waitFor(() -> token.get() != null);
        if (!(token.get() instanceof String)) {
            return false;
        }
        UserInfoUtil.setToken((String) token.get());
        // The user type comes from the server's seed data for the account, not from the login
        // reply.
        UserInfoUtil.setUserType(LeaseServer.state().user(account).userType);
        return true;
    }

    /**
     * Runs the step with a token the server doesn't know, so that the request it starts is refused
     * as after a lost login; waits for the refusal's toast and puts the token back.
     */
    public static void refused(Runnable step) {
        String token = UserInfoUtil.getToken();
        SPUtil.setString("token", "Bearer unknown");
        // Cleared so that a toast left by an earlier step can't end the wait.
        ShadowToast.reset();
        step.run();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        SPUtil.setString("token", token);
    }

    /**
     * Stands in for the system around FileDownloader: Robolectric binds no service by itself, so its
     * binder is handed over and connected (an earlier test's connection dropped first; one JVM plays
     * both of FileDownloader's processes, so the app side gets its receiver back), and a disk with room.
     */
    public static void connectDownloader() {
        if (FileDownloadHelper.getAppContext() != null) {
            FileDownloader.getImpl().unBindService();
        }
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        // The disk is registered after the connection: 1000 blocks in all, 1000 free and 1000
        // available, so the whole disk is free.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        FileDownloader.getImpl().bindService();
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    /**
     * Runs the main looper until the condition holds (requests run on other threads), 10 s at most;
     * its clock moves on too, for what the libraries post with a delay (FileDownloader's batches).
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is on the wall clock, because the looper's clock only moves when it is
        // idled.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before the check, so even a condition that already holds costs
            // one 20 ms step of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The real sleep gives the request threads time to run. Each turn takes at least
                // 20 ms, so 10 s allow about 500 turns, which moves the looper's clock by about 10
                // s at most.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Only for static fields: with a null target, Field.set on an instance field throws
     * NullPointerException, not ReflectiveOperationException.
     */
    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
