/*
 * Drives the splash, login, register and find-password screens through Robolectric against the
 * LeaseServer replacement, which TestApp.reset seeds afresh before each test. Typing puts text
 * straight into the views, and a click idles the main looper so that work the click posts runs
 * before the test checks anything. Answers from the server arrive on other threads, so the tests
 * wait for them with TestApp.waitFor and look at the resulting toasts, the stored login and the
 * server's records. Tear-down undoes the RxJava hooks and restarts its schedulers, so one test's
 * countdown cannot reach the next test.
 */
package com.alteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.server.LeaseServer;
import com.alteren.server.LeaseState;
import com.alteren.utils.MD5Util;
import com.alteren.utils.UserInfoUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @After
    public void tearDown() {
        // Removes the TestScheduler handler that the register test installs; without this, later
        // tests would keep a computation scheduler whose clock never moves.
        RxJavaPlugins.reset();
        TestApp.settle();
    }

    @Test
    public void splashRoutesToLoginWhenLoggedOutAndToHomeWithAStoredToken() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the user allows what the splash asks for
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Robolectric records the permission dialog as a started activity, so it is popped here
        // and nextScreen then sees the splash's own navigation.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        // With a stored token, a fresh splash is expected to route to home instead of login.
        UserInfoUtil.setToken("lease.token");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void loginStoresTheTokenAndOpensHomeAndAWrongPasswordShowsTheError() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13900000002");
        type(login, R.id.et_pwd, "customer124");
        // The seeded password is customer123, so customer124 is refused by the server; the toast
        // comes asynchronously, hence the wait rather than expectToast.
        clickAndWaitForToast(login, R.id.btn_login, "账号或密码错误");
        assertFalse(UserInfoUtil.isLogin());

        type(login, R.id.et_pwd, "customer123");
        click(login, R.id.btn_login);
        TestApp.waitFor(UserInfoUtil::isLogin);
        assertEquals("13900000002", UserInfoUtil.getAccount());
        // An empty stored password shows that a successful login keeps the account but not the
        // password.
        assertEquals("", UserInfoUtil.getPwd());
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        // the next start is prefilled with the account alone: the password is not kept
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13900000002", text(again, R.id.et_account));
        assertEquals("", text(again, R.id.et_pwd));
    }

    @Test
    public void registerWithTheCodeFromTheOutboxCreatesTheCustomerUnderTheManager() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler request now returns the hand-driven clock, so the 60 s
        // countdown advances only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_name, "赵新");
        type(register, R.id.et_telephone, "13700000003");
        click(register, R.id.tv_send_code);
        // tick always returns true, so the condition is just the label check, but each poll also
        // fires the actions that have come due on the test clock once the send request has been
        // answered.
        TestApp.waitFor(() -> tick(clock) && text(register, R.id.tv_send_code).startsWith("剩余"));
        TextView send = register.findViewById(R.id.tv_send_code);
        assertEquals("剩余60秒", send.getText().toString());
        assertFalse(send.isClickable());
        // Worked numbers: 60 − 59 leaves "1 second remaining"; the last second ends the countdown
        // and restores the send label and clickability.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        // The label updates are delivered through the main looper, so it is idled after each
        // advance.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余1秒", send.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());

        type(register, R.id.et_code, LeaseServer.state().lastSms("13700000003").code);
        type(register, R.id.et_pwd1, "secret1");
        type(register, R.id.et_pwd2, "secret1");
        // This phone number belongs to the seeded manager whose id the stored user is expected to
        // carry, managerId 1.
        type(register, R.id.et_manager_telephone, "13800000001");
        type(register, R.id.et_organization, "新城建设");
        click(register, R.id.btn_register);
        TestApp.waitFor(register::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        LeaseState.User user = LeaseServer.state().user("13700000003");
        assertEquals(1, user.managerId);
        assertEquals(2, user.userType);
        assertEquals("赵新", user.realName);
        assertEquals("新城建设", user.organization);
        // The server stores the MD5 of the entered password, so the comparison uses the same
        // helper.
        assertEquals(MD5Util.encrypt("secret1"), user.password);
    }

    @Test
    public void findPasswordChangesThePasswordTheServerChecks() {
        Activity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        type(find, R.id.et_telephone, "13900000002");
        click(find, R.id.tv_send_code);
        // Waiting for the countdown means the send request went through, so the outbox holds a
        // code for this number.
        TestApp.waitFor(() -> text(find, R.id.tv_send_code).startsWith("剩余"));
        type(find, R.id.et_code, LeaseServer.state().lastSms("13900000002").code);
        type(find, R.id.et_new_pwd1, "newpass1");
        type(find, R.id.et_new_pwd2, "newpass1");
        click(find, R.id.btn_submit);
        TestApp.waitFor(find::isFinishing);
        assertEquals("找回成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Util.encrypt("newpass1"), LeaseServer.state().user("13900000002").password);
    }

    @Test
    public void loginChecksTheAccountThenThePasswordLength() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is checked first, so with both fields empty only the account toast appears;
        // the 5-character password then fails the length check.
        expectToast(login, R.id.btn_login, "账号不能为空");
        type(login, R.id.et_account, "wangjl");
        type(login, R.id.et_pwd, "12345");
        expectToast(login, R.id.btn_login, "密码格式不正确，请重新输入");
    }

    @Test
    public void registerShowsTheFirstFailingCheckAndTheServersRefusal() {
        // Each step fills in one more field so that the next check in the screen's order is the
        // one that fails.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        expectToast(register, R.id.tv_send_code, "手机号格式不正确，请重新输入");
        expectToast(register, R.id.btn_register, "姓名不能为空");
        type(register, R.id.et_name, "赵新");
        expectToast(register, R.id.btn_register, "手机号格式不正确，请重新输入");
        type(register, R.id.et_telephone, "13700000003");
        expectToast(register, R.id.btn_register, "验证码不能为空");
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_pwd1, "12345");
        expectToast(register, R.id.btn_register, "密码格式不正确，请重新输入");
        type(register, R.id.et_pwd1, "secret1");
        type(register, R.id.et_pwd2, "secret2");
        expectToast(register, R.id.btn_register, "两次输入密码不一致，请重新输入");
        type(register, R.id.et_pwd2, "secret1");
        expectToast(register, R.id.btn_register, "营销经理手机号格式不正确，请重新输入");
        type(register, R.id.et_manager_telephone, "13800000009");
        // no code requested yet: no key to send
        expectToast(register, R.id.btn_register, "验证码错误，请重新输入");
        // None of the refused attempts produced an SMS, including the send tap with an empty phone
        // number.
        assertTrue(LeaseServer.state().outbox.isEmpty());

        click(register, R.id.tv_send_code);
        TestApp.waitFor(() -> text(register, R.id.tv_send_code).startsWith("剩余"));
        type(register, R.id.et_code, LeaseServer.state().lastSms("13700000003").code);
        // With a valid code the request reaches the server, which rejects the unknown manager
        // number; no user is created and the screen stays open.
        clickAndWaitForToast(register, R.id.btn_register, "营销经理手机号不存在");
        assertNull(LeaseServer.state().user("13700000003"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void findPasswordShowsTheFirstFailingCheckAndTheServersRefusal() {
        Activity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        expectToast(find, R.id.tv_send_code, "手机号格式不正确，请重新输入");
        expectToast(find, R.id.btn_submit, "手机号格式不正确，请重新输入");
        type(find, R.id.et_telephone, "13900000002");
        expectToast(find, R.id.btn_submit, "请输入验证码");
        // No code was requested for this number, so 000000 is expected to meet the wrong-code
        // refusal once the other fields pass.
        type(find, R.id.et_code, "000000");
        type(find, R.id.et_new_pwd1, "new");
        expectToast(find, R.id.btn_submit, "密码格式不正确，请重新输入");
        type(find, R.id.et_new_pwd1, "newpass1");
        expectToast(find, R.id.btn_submit, "两次密码格式不一样，请重新输入");
        type(find, R.id.et_new_pwd2, "newpass1");
        clickAndWaitForToast(find, R.id.btn_submit, "验证码错误，请重新输入");
        // The refused reset left the seeded password unchanged.
        assertEquals(MD5Util.encrypt("customer123"), LeaseServer.state().user("13900000002").password);
    }

    /** The screen the activity starts (the splash's 1.2 s pass in real time). */
    private static String nextScreen(Activity activity) {
        // peek leaves the intent queued, while getNextStartedActivity consumes it, so a later call
        // sees the next screen.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The boolean result lets the call sit inside a waitFor condition.
     */
    private static boolean tick(TestScheduler clock) {
        clock.triggerActions();
        return true;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For checks the screen makes without the server: the toast is cleared first so that an older
     * one cannot pass, and it is read right after the looper is idled.
     */
    private static void expectToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * For refusals that come from a server answer, which arrives on another thread after the
     * click.
     */
    private static void clickAndWaitForToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
