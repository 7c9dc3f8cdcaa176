/*
 * Robolectric tests for the settings screen and the screens it opens: the update check and APK
 * download, logout with its confirmation, phone binding and password change. Each test resets
 * TestApp, prepares storage, signs in the customer through the PersonalScreensTest helpers and
 * builds SettingActivity. Screens that are opened along the way are launched with next(), and
 * server state is read from LeaseServer.state(). tearDown clears the service property and lets
 * pending work settle through TestApp.
 */
package com.alteren.activity;

import static com.alteren.activity.PersonalScreensTest.next;
import static com.alteren.activity.PersonalScreensTest.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.server.LeaseServer;
import com.alteren.utils.JPushUtils;
import com.alteren.utils.UserInfoUtil;

import cn.jpush.android.api.JPushInterface;

import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Intent flags are masked with both bits, so the assertions require NEW_TASK and CLEAR_TASK to
     * be present while ignoring any other flags.
     */
    private static final int NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity setting;

    @Before
    public void setUp() {
        TestApp.reset();
        PersonalScreensTest.device();
        // the system creates a bound service and calls its onBind
        System.setProperty("robolectric.bindRealServices", "true");
        signIn("13900000002", "customer123");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A system property is global to the JVM, so it is cleared here to keep it from reaching
        // later tests.
        System.clearProperty("robolectric.bindRealServices");
        TestApp.settle();
    }

    @Test
    public void updateSaysNoneUnlessNewerThenDownloadsThePackageForTheInstaller() throws Exception {
        setting.findViewById(R.id.dtv_update).performClick();
        // With the server's default version, the check must report that there is no update.
        TestApp.waitFor(() -> "暂无版本更新".equals(ShadowToast.getTextOfLatestToast()));

        // After this change the server reports a newer version, and the part before the colon is
        // what the dialog shows as the version name.
        LeaseServer.state().appVersion = "1.1:2";
        setting.findViewById(R.id.dtv_update).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本:1.1\t是否升级?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog starts the download; the installer intent follows once the file
        // has been saved.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            byte[] apk = LeaseServer.state().files.get("app/alteren-1.0.apk");
            byte[] got = new byte[apk.length];
            // A single read must return the whole package, and its bytes must equal the file the
            // server holds.
            assertEquals(apk.length, in.read(got));
            assertArrayEquals(apk, got);
        }
    }

    @Test
    public void logOutAsksFirstThenClearsTheUserDropsTheAliasAndOpensLoginInANewTask() {
        // An alias is set first so that its removal on logout can be observed at the end of the
        // test.
        JPushUtils.setALias("2");
        setting.findViewById(R.id.dtv_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The left button cancels: the user stays logged in and no screen is started.
        dialog.findViewById(R.id.tv_left).performClick();
        assertTrue(UserInfoUtil.isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());

        setting.findViewById(R.id.dtv_exit).performClick();
        // The right button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertFalse(UserInfoUtil.isLogin());
        assertEquals("", UserInfoUtil.getRealName());
        assertNull(JPushInterface.getAlias());
        assertEquals(NEW_TASK, next(LoginActivity.class).getIntent().getFlags() & NEW_TASK);
    }

    @Test
    public void bindPhoneShowsTheMobileStepsBackAndBindsTheNewMobileWithItsCode() {
        setting.findViewById(R.id.dtv_bind_phone).performClick();
        BindTelephoneActivity bind = next(BindTelephoneActivity.class);
        assertEquals("13900000002", text(bind, R.id.tv_telephone));
        // Both the cancel text and the close icon must lead from the code step back to the
        // telephone step without finishing the screen.
        for (int back : new int[]{R.id.tv_cancel, R.id.iv_close}) {
            bind.findViewById(R.id.btn_next).performClick();
            assertTrue(bind.findViewById(R.id.tv_cancel).isShown() && bind.findViewById(R.id.et_code).isShown());
            bind.findViewById(back).performClick();
            assertTrue(bind.findViewById(R.id.tv_telephone).isShown() && !bind.findViewById(R.id.tv_cancel).isShown());
        }
        assertFalse(bind.isFinishing());
        bind.findViewById(R.id.btn_next).performClick();

        // The new number is entered with no code yet, so the submit is refused with the
        // code-format message.
        type(bind, R.id.et_telephone, "13700000003");
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.tv_send_code).performClick();
        // The countdown label, which begins with "剩余", appears only after the server has accepted
        // the send.
        TestApp.waitFor(() -> text(bind, R.id.tv_send_code).startsWith("剩余"));
        // The code is taken from the last SMS the server recorded for the new number.
        type(bind, R.id.et_code, LeaseServer.state().lastSms("13700000003").code);
        bind.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "绑定成功，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));

        // The same user, identified by real name, now sits under the new number, and the app must
        // require a fresh login.
        assertEquals("李明", LeaseServer.state().user("13700000003").realName);
        assertFalse(UserInfoUtil.isLogin());
        assertEquals(NEW_TASK, next(LoginActivity.class).getIntent().getFlags() & NEW_TASK);
        // The screen is still at the code step, so the first close goes back one step and only the
        // second one finishes.
        bind.findViewById(R.id.iv_close).performClick();
        bind.findViewById(R.id.iv_close).performClick();
        assertTrue(bind.isFinishing());
    }

    @Test
    public void changePasswordChecksInOrderThenTheServerTakesOnlyTheNewPassword() {
        setting.findViewById(R.id.dtv_change_pwd).performClick();
        ChangePwdActivity change = next(ChangePwdActivity.class);
        // Each row types one field and submits, and the fields keep their earlier values between
        // rows, so the toasts show the order of checks: phone format, missing code, old password
        // format, new password format, new equal to old, then confirmation mismatch.
        String[][] steps = {
                {"et_telephone", "139000000", "手机号格式不正确，请重新输入"},
                {"et_telephone", "13900000002", "请输入验证码"},
                {"et_code", "123456", "旧密码格式不正确，请重新输入"},
                {"et_old_pwd", "customer123", "新密码格式不正确，请重新输入"},
                {"et_new_pwd", "customer123", "新密码不能与旧密码一致"},
                {"et_new_pwd", "secret456", "两次新密码不一致"}};
        for (String[] step : steps) {
            // The view ID is looked up by its resource name, so each row of the table can name its
            // field as a string.
            type(change, app.getResources().getIdentifier(step[0], "id", app.getPackageName()), step[1]);
            change.findViewById(R.id.btn_submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        type(change, R.id.et_new_pwd_again, "secret456");
        change.findViewById(R.id.tv_send_code).performClick();
        TestApp.waitFor(() -> text(change, R.id.tv_send_code).startsWith("剩余"));
        // The placeholder code typed earlier is replaced by the one the server actually sent.
        type(change, R.id.et_code, LeaseServer.state().lastSms("13900000002").code);
        change.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "修改密码成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(NEW_TASK, next(LoginActivity.class).getIntent().getFlags() & NEW_TASK);
        // After the change the old password must be refused and the new one accepted.
        assertFalse(signIn("13900000002", "customer123"));
        assertTrue(signIn("13900000002", "secret456"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
