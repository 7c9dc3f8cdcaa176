/*
 * Tests the order detail screen for a booking, a manager's review of it, the call popup, and the
 * manuals list with downloading and opening, using the row, size, text and started helpers of
 * MessageScreensTest. open builds the order screen from the extras a Mine-tab row passes and waits
 * until the equipment fields are filled. confirm checks and accepts the latest confirm dialog.
 * Every test signs in first, since the review controls depend on the signed-in user's type.
 */
package com.alteren.activity;

import static com.alteren.activity.MessageScreensTest.row;
import static com.alteren.activity.MessageScreensTest.size;
import static com.alteren.activity.MessageScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.server.LeaseServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order detail and operation manuals. */
@RunWith(RobolectricTestRunner.class)
public class OrderAndManualsTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Booking 1 with the extras a Mine-tab row hands over. */
    private static OrderDetailActivity open(String status) {
        // Every extra except status is fixed to booking 1 of customer 2 for equipment 3, so tests
        // vary only the status.
        Intent intent = new Intent().putExtra("name", "李明").putExtra("mobile", "13900000002")
                .putExtra("startTime", "1911772800000").putExtra("endTime", "1914487200000")
                .putExtra("equipId", "3").putExtra("mark", "需要配司机").putExtra("leaseAddress", "七宝镇工地")
                .putExtra("status", status).putExtra("equipmentName", "挖掘机-WJ120-36吨")
                .putExtra("createTime", "1714960800000").putExtra("id", "1").putExtra("customerId", "2");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // tv_value1 stays empty until the equipment answer comes.
        TestApp.waitFor(() -> text(activity, R.id.tv_value1).length() > 0);
        return activity;
    }

    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the question before pressing the right-hand button, which accepts.
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.tv_message));
        dialog.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void aManagerPassesABookingAwaitingReviewAndTalksAboutIt() {
        TestApp.signIn("wangjl", "manager123");
        OrderDetailActivity activity = open("0");
        // Status "0" reads as awaiting review; the equipment is not leased and has no expiry.
        assertEquals("预约状态:待审核", text(activity, R.id.dtv_status));
        assertEquals("未租赁", text(activity, R.id.rtv_status));
        assertEquals("无到期时间", text(activity.findViewById(R.id.ll_container2), R.id.tv_time));
        ViewGroup more = activity.findViewById(R.id.ll_container3);
        // This equipment has one extra parameter row.
        assertEquals(1, more.getChildCount());
        assertEquals("出厂年份：2017年", text(more, R.id.tv_content));

        activity.findViewById(R.id.tv_pass).performClick();
        confirm("您确定要通过预约审核？");
        TestApp.waitFor(() -> View.GONE == activity.findViewById(R.id.rl_manager).getVisibility());
        // Passing sets the booking's lease status to 1 on the server, hides the review bar and
        // changes the status text to awaiting confirmation.
        assertEquals(1, LeaseServer.state().bookings.get(0).leaseStatus);
        assertEquals("预约状态:待确认", text(activity, R.id.dtv_status));

        activity.findViewById(R.id.dtv_communication).performClick();
        assertEquals("1", MessageScreensTest.started(MessageDetailActivity.class).getStringExtra("leaseId"));
    }

    @Test
    public void onlyAManagerReviewsABookingAwaitingReviewAndMayRefuseIt() {
        TestApp.signIn("13900000002", "customer123");
        // The customer gets no review bar, and the manager gets none for status "2" either.
        assertEquals(View.GONE, open("0").findViewById(R.id.rl_manager).getVisibility());
        TestApp.signIn("wangjl", "manager123");
        assertEquals(View.GONE, open("2").findViewById(R.id.rl_manager).getVisibility());
        OrderDetailActivity activity = open("0");
        activity.findViewById(R.id.tv_refuse).performClick();
        confirm("您确定要拒绝预约？");
        TestApp.waitFor(() -> text(activity, R.id.dtv_status).equals("预约状态:预约失败"));
        // Refusing stores lease status 4.
        assertEquals(4, LeaseServer.state().bookings.get(0).leaseStatus);
    }

    @Test
    public void theCallPopupStartsTheCallOnceThePermissionIsGranted() {
        TestApp.signIn("wangjl", "manager123");
        OrderDetailActivity activity = open("0");
        activity.findViewById(R.id.dtv_call).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("13900000002", text(popup.getContentView(), R.id.tv_telephone));
        // Confirming in the popup asks for CALL_PHONE instead of calling at once.
        popup.getContentView().findViewById(R.id.tv_confirm_call_popup).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric does not answer permission requests by itself, so the permission is granted
        // on the shadow and the result is handed back by hand with the same request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    private static RecyclerView manuals() {
        OpertationInstructionActivity activity = Robolectric.buildActivity(OpertationInstructionActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_instruction);
        // Four manuals are listed; the fourth has no download address.
        TestApp.waitFor(() -> size(rv) == 4);
        return rv;
    }

    @Test
    public void aManualIsDownloadedThenOpened() {
        TestApp.signIn("13900000002", "customer123");
        // The downloader is connected before the list is built, so the download can run.
        TestApp.connectDownloader();
        RecyclerView rv = manuals();
        View first = row(rv, 0);
        assertEquals("挖掘机操作规程", text(first, R.id.tv_name));
        assertEquals("未下载", text(first, R.id.tv_load_status));

        first.findViewById(R.id.ll_load).performClick();
        TestApp.waitFor(() -> "已下载".equals(text(first, R.id.tv_load_status)));
        // The file is saved under tgood/instruction and named by manual id followed by the
        // manual's name.
        File file = new File(Environment.getExternalStorageDirectory(), "tgood/instruction/1挖掘机操作规程.pdf");
        assertTrue(file.length() > 0);
        // The server records one download, for manual 1.
        assertEquals("1", LeaseServer.state().downloads.get(0).resourcesId);
        assertViewed(file);

        // A second tap opens the file already there again.
        first.findViewById(R.id.ll_load).performClick();
        assertViewed(file);
        // a list built again knows the file is there
        View again = row(manuals(), 0);
        assertEquals("已下载", text(again, R.id.tv_load_status));
        assertEquals(View.GONE, again.findViewById(R.id.iv_icon).getVisibility());
        // Still only one download is recorded, so neither the second tap nor the rebuilt list
        // downloaded again.
        assertEquals(1, LeaseServer.state().downloads.size());
    }

    @Test
    public void aManualWithoutADownloadAddressIsRefused() {
        TestApp.signIn("13900000002", "customer123");
        RecyclerView rv = manuals();
        // Row 3 is the manual with no address, so tapping it shows a toast and nothing is
        // downloaded.
        row(rv, 3).findViewById(R.id.ll_load).performClick();
        assertEquals("下载地址为空！", ShadowToast.getTextOfLatestToast());
    }

    private static void assertViewed(File file) {
        // Gives pending work its turn before the started activity is read.
        TestApp.waitFor(() -> true);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Only the end of the data path is compared, so the check holds whatever directory comes
        // before the file name.
        assertTrue(view.getData().getPath().endsWith(file.getName()));
    }
}
