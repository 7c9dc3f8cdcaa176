package com.alteren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.http.Api;
import com.alteren.server.LeaseServer;
import com.alteren.utils.SPUtil;
import com.alteren.utils.ShowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support shared by the screen tests: the server replacement with its seed data, a clean app
 * state (the app keeps preferences, services, a toast and ARouter's context in statics, which
 * outlive each test's application), and waiting for requests that finish on the main looper.
 */
public final class TestApp {

    private TestApp() {
    }

    public static void reset() {
        LeaseServer.start();
        LeaseServer.reset();
        try {
            clearStatic(SPUtil.class, "mSharedPreferences");
            clearStatic(Api.class, "apiService");
            clearStatic(ShowToast.class, "toast");
            Field arouter = ARouter.class.getDeclaredField("hasInit");
            arouter.setAccessible(true);
            arouter.setBoolean(null, false);
            Field inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("hasInit");
            inner.setAccessible(true);
            inner.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper until the condition holds (requests run on other threads), 10 s at most;
     * its clock moves on too, for what the libraries post with a delay (FileDownloader's batches).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
