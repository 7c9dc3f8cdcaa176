/*
 * Exercises the equipment detail and booking screens while signed in as the seeded customer
 * 13900000002 or the manager wangjl. The detail loads asynchronously, so each test first waits in
 * loaded for the attachment rows and, for user type 2, for the manager's mobile, which it reads
 * from a private field by reflection. Attachments download through the FileDownloader service that
 * TestApp.connectDownloader binds. Bookings go through a time popup that has year step buttons and
 * month and day wheels driven by PickerViewTest.drag; the results are checked against
 * LeaseServer.state(). Popups are found as the application's most recently shown popup window.
 */
package com.alteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.server.LeaseServer;
import com.alteren.server.LeaseState;
import com.alteren.utils.DataUtils;
import com.alteren.utils.PickerViewTest;
import com.alteren.utils.UserInfoUtil;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipmentScreensTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void detailShowsTheEquipmentAndDownloadsThenOpensAnAttachment() {
        TestApp.signIn("13900000002", "customer123");
        // The service is connected before the detail opens, so that the row's download tap has a
        // connected service to start the download on.
        TestApp.connectDownloader();
        EquipmentDetailActivity activity = detail("1");

        assertEquals("已租赁", text(activity, R.id.rtv_status));
        // The expiry comes from millisecond text and is formatted with the app's own DataUtils, so
        // the expected text follows the test's time zone.
        assertEquals(DataUtils.toStringDate("1908979200000") + "到期", text(activity, R.id.tv_time));
        assertEquals("品牌：华力", text(activity, R.id.tv_value1));
        assertEquals("吨位：6吨", text(activity, R.id.tv_value2));
        ViewGroup values = activity.findViewById(R.id.ll_equipment_value);
        // Brand and tonnage have their own views; only the one remaining attribute, the factory
        // year, becomes a row in this container.
        assertEquals(1, values.getChildCount());
        assertEquals("出厂年份：2015年", ((TextView) values.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        ViewGroup rows = activity.findViewById(R.id.container_download);
        assertEquals(2, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("WJ100说明书", ((TextView) row.findViewById(R.id.dtv_additional)).getText().toString());
        TextView status = row.findViewById(R.id.tv_download_status);
        assertEquals("未下载", status.getText().toString());

        row.findViewById(R.id.rl_download).performClick();
        // The status changes only once FileDownloader reports completion; waitFor also advances
        // the looper clock, which is needed for the batches it posts with a delay.
        TestApp.waitFor(() -> "已下载".equals(status.getText().toString()));
        // The file name is the resource id followed by the attachment name: "1" + "WJ100说明书" +
        // ".pdf".
        File file = new File(Environment.getExternalStorageDirectory(), "tgood/instruction/1WJ100说明书.pdf");
        assertTrue(file.length() > 0);
        assertEquals(View.GONE, row.findViewById(R.id.iv_load_icon).getVisibility());
        LeaseState.Download download = LeaseServer.state().downloads.get(0);
        assertEquals("1", download.resourcesId);
        assertEquals("WJ100说明书", download.resourcesName);
        assertViewed(activity, file);

        // A row that has already been downloaded opens the stored file directly, so no new
        // download is recorded and idling the looper is enough.
        row.findViewById(R.id.rl_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertViewed(activity, file);
        assertEquals(1, LeaseServer.state().downloads.size());
    }

    @Test
    public void customerCallsTheManagerOnceThePermissionIsGranted() {
        TestApp.signIn("13900000002", "customer123");
        EquipmentDetailActivity activity = detail("1");
        activity.findViewById(R.id.tv_call).performClick();
        PopupWindow popup = latestPopup();
        EditText mobile = popup.getContentView().findViewById(R.id.et_phone_popup);
        assertEquals("13800000001", mobile.getText().toString());
        // A customer cannot edit the number; it is the manager's mobile loaded with the detail.
        assertFalse(mobile.isEnabled());

        popup.getContentView().findViewById(R.id.tv_confirm_call_popup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The permission dialog is the only intent started before the grant, so no call has been
        // placed yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The permission is granted on the application and the result callback is then delivered,
        // after which the screen places the call and closes the popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void managerSeesTheGuidePricesOnlyWithHisEmployeeNumber() {
        TestApp.signIn("wangjl", "manager123");
        EquipmentDetailActivity activity = detail("1");
        activity.findViewById(R.id.tv_call).performClick();
        View popup = latestPopup().getContentView();
        EditText number = popup.findViewById(R.id.et_phone_popup);
        // For a manager the same popup asks for an employee number; M1002 is refused by the
        // server, and M1001 is accepted.
        number.setText("M1002");
        popup.findViewById(R.id.tv_confirm_call_popup).performClick();
        TestApp.waitFor(() -> "经理工号错误,请重新输入！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        number.setText("M1001");
        popup.findViewById(R.id.tv_confirm_call_popup).performClick();
        // The price views exist only once the accepted number has filled the popup, so their
        // appearance is what the test waits for.
        TestApp.waitFor(() -> popup.findViewById(R.id.tv_hire_price) != null);
        assertEquals("租赁指导：8000元/月", ((TextView) popup.findViewById(R.id.tv_hire_price)).getText().toString());
        assertEquals("运输指导：500元/次", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aGoodBookingReachesTheServerAwaitingReviewAndTheSuccessPopupClosesTheScreen() {
        TestApp.signIn("13900000002", "customer123");
        EquipmentDetailActivity shown;
        synchronized (LeaseServer.class) { // the server holds its answers: booking is tapped before the detail has come
            shown = Robolectric.buildActivity(EquipmentDetailActivity.class, detailIntent("2")).setup().get();
            shown.findViewById(R.id.tv_order).performClick();
        }
        // Reading from the application takes the first intent started since this screen opened, so
        // whatever the early tap did is covered; the intent must carry status 0 for equipment 2.
        loaded(shown).findViewById(R.id.tv_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("0", open.getStringExtra("status"));
        OrderEquipmentActivity activity = Robolectric.buildActivity(OrderEquipmentActivity.class, open).setup().get();
        int before = LeaseServer.state().bookings.size();
        // next year's 31 January, then April: the day becomes April's last
        activity.findViewById(R.id.ll_into_time).performClick();
        View times = latestPopup().getContentView();
        times.findViewById(R.id.iv_add).performClick();
        String year = ((TextView) times.findViewById(R.id.tv_year)).getText().toString();
        View month = times.findViewById(R.id.pv_month);
        // The picker wheels have a height only after layout; the drag distances below are derived
        // from it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(month.getHeight() > 0);
        // A large positive drag goes to the first month and a large negative one to the last day
        // (the 31st). Each item is a fifth of the wheel's height, so −3/5 of the height moves
        // three items: 1 + 3 gives April, whose last day is 30.
        PickerViewTest.drag(month, 10000);
        PickerViewTest.drag(times.findViewById(R.id.pv_day), -10000);
        PickerViewTest.drag(month, -3 * month.getHeight() / 5f);
        times.findViewById(R.id.tv_confirm).performClick();
        // The screen writes month and day without zero padding and always puts the time at 12:00.
        String entry = year + "-4-30 12:00";
        assertEquals(entry, text(activity, R.id.tv_into_time));
        String exit = pick(activity, R.id.ll_out_time, 2);
        ((EditText) activity.findViewById(R.id.et_address)).setText("滨江工地");
        ((EditText) activity.findViewById(R.id.et_mark)).setText("夜间施工");
        activity.findViewById(R.id.btn_order).performClick();
        // The success popup shows only after the server accepts the booking, so its showing is
        // what the test waits for.
        TestApp.waitFor(() -> latestPopup() != null && latestPopup().isShowing());

        assertEquals(before + 1, LeaseServer.state().bookings.size());
        LeaseState.Booking booking = LeaseServer.state().bookings.get(before);
        // Customer id 2 is the signed-in customer; status 0 is the state awaiting review.
        assertEquals(2, booking.customerId);
        assertEquals(2, booking.equipId);
        assertEquals(0, booking.leaseStatus);
        assertEquals("滨江工地", booking.leaseAddress);
        assertEquals("夜间施工", booking.leaseRemark);
        // Times are compared as the app converts them, through DataUtils.getTime on the same text.
        assertEquals(DataUtils.getTime(entry), booking.leaseStartTime);
        assertEquals(DataUtils.getTime(exit), booking.leaseEndTime);

        // Tapping the popup's root view dismisses it and finishes the booking screen.
        latestPopup().getContentView().findViewById(R.id.ll_parent).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookingChecksAddressEntryInTheFutureExitAfterEntryAndEntryAfterExpiry() {
        TestApp.signIn("13900000002", "customer123");
        Calendar expiry = Calendar.getInstance();
        // The expiry is set 18 months ahead, so an entry one year on falls before it and an entry
        // further on falls after it.
        expiry.add(Calendar.MONTH, 18);
        OrderEquipmentActivity activity = order("1", "1", String.valueOf(expiry.getTimeInMillis()));
        int before = LeaseServer.state().bookings.size();

        activity.findViewById(R.id.btn_order).performClick();
        assertEquals("施工地点不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_address)).setText("滨江工地");
        activity.findViewById(R.id.btn_order).performClick();
        assertEquals("请选择进场时间", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.ll_into_time, -1);
        assertEquals("进场时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the field empty instead of keeping the rejected time.
        assertEquals("", text(activity, R.id.tv_into_time));
        String entry = pick(activity, R.id.ll_into_time, 2);  // one year on, before the expiry
        assertEquals(entry, text(activity, R.id.tv_into_time));
        activity.findViewById(R.id.btn_order).performClick();
        assertEquals("请选择退场时间", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.ll_out_time, -1);
        assertEquals("退场时间不能早于入场时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_out_time));
        pick(activity, R.id.ll_out_time, 4);  // three years on
        activity.findViewById(R.id.btn_order).performClick();
        // Entry is one year on and the expiry is 18 months on, so the expiry check now refuses the
        // booking.
        assertEquals("进场时间不能早于到期时间", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.ll_into_time, 3);  // four years on: the entry moves past the exit
        activity.findViewById(R.id.btn_order).performClick();
        assertEquals("退场时间不能早于入场时间", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server.
        assertEquals(before, LeaseServer.state().bookings.size());
    }

    @Test
    public void aStepFromALeapYearKeepsTheFebruaryDayInTheMonth() {
        TestApp.signIn("13900000002", "customer123");
        OrderEquipmentActivity activity = order("2", "0", "");
        activity.findViewById(R.id.ll_into_time).performClick();
        View times = latestPopup().getContentView();
        TextView year = times.findViewById(R.id.tv_year);
        // The year is stepped forward until it is a leap year, so that the 29th of February is
        // available.
        while (!new GregorianCalendar().isLeapYear(Integer.parseInt(year.getText().toString()))) {
            times.findViewById(R.id.iv_add).performClick();
        }
        View month = times.findViewById(R.id.pv_month);
        shadowOf(Looper.getMainLooper()).idle();
        PickerViewTest.drag(month, 10000);
        // One item above January is February, and the large negative drag then picks its last day.
        PickerViewTest.drag(month, -month.getHeight() / 5f);  // February
        PickerViewTest.drag(times.findViewById(R.id.pv_day), -10000);  // the 29th
        times.findViewById(R.id.iv_add).performClick();
        String next = year.getText().toString();
        times.findViewById(R.id.tv_confirm).performClick();
        // Stepping from a leap year's 29 February into the next, non-leap year clamps the day to
        // the 28th.
        assertEquals(next + "-2-28 12:00", text(activity, R.id.tv_into_time));
    }

    /** Opens the time popup, steps its year (+/-) and confirms the default day at 12:00; returns the text the screen keeps. */
    private static String pick(Activity activity, int row, int years) {
        activity.findViewById(row).performClick();
        View popup = latestPopup().getContentView();
        for (int i = 0; i < Math.abs(years); i++) {
            popup.findViewById(years > 0 ? R.id.iv_add : R.id.iv_reduce).performClick();
        }
        String year = ((TextView) popup.findViewById(R.id.tv_year)).getText().toString();
        popup.findViewById(R.id.tv_confirm).performClick();
        // The expected text assumes the popup defaults to today's month and day; Calendar months
        // start at 0, hence the +1.
        Calendar now = Calendar.getInstance();
        return year + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " 12:00";
    }

    private static Intent detailIntent(String id) {
        // The detail reads the equipment id and display name from these extras.
        return new Intent(RuntimeEnvironment.getApplication(), EquipmentDetailActivity.class)
                .putExtra("id", id).putExtra("name", "挖掘机-WJ100-6吨");
    }

    private static EquipmentDetailActivity detail(String id) {
        return loaded(Robolectric.buildActivity(EquipmentDetailActivity.class, detailIntent(id)).setup().get());
    }

    /** The detail once its attachments (and, for a customer, the manager's mobile) have come. */
    private static EquipmentDetailActivity loaded(EquipmentDetailActivity activity) {
        ViewGroup rows = activity.findViewById(R.id.container_download);
        TestApp.waitFor(() -> rows.getChildCount() > 0);
        // Users of type 2 also wait until the manager's mobile has arrived; other types skip that
        // wait.
        TestApp.waitFor(() -> UserInfoUtil.getUserType() != 2 || !"".equals(managerMobile(activity)));
        return activity;
    }

    private static OrderEquipmentActivity order(String id, String status, String time) {
        // The booking screen is opened directly with the extras it needs: status, and the expiry
        // in milliseconds as text, or empty when there is none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEquipmentActivity.class)
                .putExtra("id", id).putExtra("name", "挖掘机-WJ110-21吨").putExtra("status", status)
                .putExtra("time", time).putExtra("classPicture", "");
        return Robolectric.buildActivity(OrderEquipmentActivity.class, intent).setup().get();
    }

    private static String managerMobile(EquipmentDetailActivity activity) {
        try {
            java.lang.reflect.Field field = EquipmentDetailActivity.class.getDeclaredField("managerMobile");
            field.setAccessible(true);
            // The field is private, so it is read by reflection; a renamed field turns into an
            // AssertionError.
            return (String) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertViewed(Activity activity, File file) {
        // Consumes the next started intent, so each successful open must be asserted exactly once.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Only the file name is compared, because the URI's path need not match the file's path on
        // disk.
        assertTrue(view.getData().getPath().endsWith(file.getName()));
    }

    private static PopupWindow latestPopup() {
        // Null until some popup has been shown in the application, which is why a waitFor
        // condition checks for it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
