/*
 * Runs ApiManager calls against the in-test LeaseServer: login tokens and a 401 refusal, calls
 * that carry the stored token, and refusals that reach the subscriber as HttpRuntimeException with
 * the server's message. The await helper subscribes and keeps idling the main looper until a value
 * or an error arrives, or until ten seconds have passed.
 */
package com.alteren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alteren.TestApp;
import com.alteren.entity.UserInfoEntity;
import com.alteren.server.LeaseServer;
import com.alteren.utils.MD5Util;
import com.alteren.utils.UserInfoUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void loginAnswersATokenForGoodCredentialsAnd401ForABadPassword() throws Throwable {
        assertFalse(login("wangjl", "manager123").isEmpty());
        try {
            // A valid account with the wrong password fails as Retrofit's HttpException with code
            // 401, not as ApiManager.HttpRuntimeException.
            login("13900000002", "manager123");
            fail("a wrong password must be refused");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void userCallsCarryTheStoredToken() throws Throwable {
        // Storing the token is what makes the following calls go out authenticated.
        UserInfoUtil.setToken(login("13900000002", "customer123"));
        UserInfoEntity user = await(ApiManager.getUserInfo());
        assertEquals("李明", user.getRealName());
        assertEquals(2, user.getUserType());
        assertEquals("13800000001", await(ApiManager.getManagerMobile()));
    }

    @Test
    public void refusedRequestsReachTheSubscriberWithTheServersMessage() throws Throwable {
        try {
            // Right after reset the call is expected to fail, and the subscriber receives the
            // server's message as the exception text.
            await(ApiManager.getUserInfo());
            fail("no token, no user info");
        } catch (ApiManager.HttpRuntimeException e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
        // The value emitted is the verification key that the server recorded with the SMS, and
        // registration must send it back.
        Object key = await(ApiManager.getCodeByMobile("13700000003"));
        assertEquals(LeaseServer.state().lastSms("13700000003").key, key);
        Map<String, String> register = new HashMap<>();
        register.put("mobile", "13700000003");
        register.put("userName", "13700000003");
        register.put("realName", "赵新");
        register.put("password", MD5Util.encrypt("secret1"));
        register.put("managerMobile", "13800000001");
        register.put("verificationKey", key.toString());
        // This code is not expected to match the one the server sent, so registration must be
        // refused.
        register.put("verificationCode", "1234567");
        try {
            await(ApiManager.register(register));
            fail("a wrong code must be refused");
        } catch (ApiManager.HttpRuntimeException e) {
            assertEquals("验证码错误，请重新输入", e.getMessage());
        }
        // A refused registration must leave no user behind on the server.
        assertTrue(LeaseServer.state().user("13700000003") == null);
    }

    private static String login(String account, String password) throws Throwable {
        Map<String, Object> map = new HashMap<>();
        map.put("username", account);
        // The password is hashed with MD5Util before it is sent, as the app does when it logs in.
        map.put("password", MD5Util.encrypt(password));
        map.put("rememberMe", false);
        return await(ApiManager.login(map)).getId_token();
    }

    /** Subscribes as a screen does and runs the main looper until the answer arrives. */
    private static <T> T await(Observable<T> observable) throws Throwable {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(value::set, error::set);
        for (long end = System.currentTimeMillis() + 10000; value.get() == null && error.get() == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            // The error is rethrown as it is, so callers can catch its exact type.
            throw error.get();
        }
        return value.get();
    }
}
