package com.alteren.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.server.LeaseServer;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pers.loren.appupdate.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void setUp() {
        TestApp.reset();
        PersonalScreensTest.device();
        // the system creates the bound service and calls its onBind
        System.setProperty("robolectric.bindRealServices", "true");
        PersonalScreensTest.signIn("13900000002", "customer123");
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.dtv_update).performClick();
        TestApp.waitFor(() -> "暂无版本更新".equals(ShadowToast.getTextOfLatestToast()));

        LeaseServer.state().appVersion = "1.1:2";
        activity.findViewById(R.id.dtv_update).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本:1.1\t是否升级?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Application app = RuntimeEnvironment.getApplication();
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        System.out.println("INSTALL " + install + " " + install.getData() + " " + install.getType()+ " " + install.getFlags());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            System.out.println(in.available());
        }
    }
}
