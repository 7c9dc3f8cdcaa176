/*
 * Robolectric tests for the personal-information screen, covering the avatar change through the
 * camera or the gallery followed by a crop, and the editing of four profile fields through
 * ChangeInfoActivity. Each test starts from a reset TestApp, mounted external storage and a
 * signed-in customer, then drives the activity by clicks. The helper answer() plays the started
 * camera, gallery or crop app: it writes a coloured PNG where the intent asks and feeds the result
 * back. Server-side effects are read from LeaseServer.state(). The static helpers next, device and
 * signIn are shared with SettingScreensTest.
 */
package com.alteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.http.ApiManager;
import com.alteren.server.LeaseServer;
import com.alteren.server.LeaseState;
import com.alteren.utils.UserInfoUtil;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics gives a Bitmap real pixels, which the camera test reads back with getPixel after
 * the PNG round trip through Glide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalScreensTest {

    private ActivityController<PersonalInformationActivity> controller;
    private PersonalInformationActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // The reset comes before sign-in, and sign-in comes before the activity is built, because
        // the screen fills its rows from the UserInfoUtil fields that signIn stores (the name is
        // asserted straight away).
        TestApp.reset();
        device();
        signIn("13900000002", "customer123");
        // setup() drives the activity through create, start and resume, so the rows and the avatar
        // popup are ready to be clicked.
        controller = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedStoredAndShown() throws Exception {
        assertEquals("李明", text(R.id.dtv_name));
        // With the camera permission already granted, the camera entry starts the capture intent
        // directly; the denied path is covered in the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(R.id.tv_camera_change_avatar);
        // The photo is blue and the crop result is red, so the red pixel checked at the end proves
        // the cropped picture, not the raw photo, was uploaded and shown.
        answer(MediaStore.ACTION_IMAGE_CAPTURE, Color.BLUE, Activity.RESULT_OK, null);
        answer("com.android.camera.action.CROP", Color.RED, Activity.RESULT_OK, new Intent());

        TestApp.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        String stored = LeaseServer.state().user("13900000002").avatar;
        // The stored avatar holds the server path, and the app keeps it as an http URL ending in
        // that path.
        assertTrue(UserInfoUtil.getAvatar().startsWith("http://") && UserInfoUtil.getAvatar().endsWith(stored));
        ImageView avatar = activity.findViewById(R.id.avatar);
        // Glide loads on its own schedule, so the test waits for the drawable to be swapped in
        // before reading it.
        TestApp.waitFor(() -> avatar.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(Color.RED, ((GlideBitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void deniedCameraOrCancelledPhotoUploadsNothingAndAGalleryPictureIsCroppedAndUploaded() throws Exception {
        choose(R.id.tv_camera_change_avatar);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Popping this entry keeps the started-activity queue in step, so the next answer() takes
        // the capture intent and not the dialog.
        shadow.getNextStartedActivityForResult(); // the system's permission dialog
        // The denial is delivered by hand, as the system dialog would deliver it, using the
        // request code and permissions the activity asked for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请授予摄像头权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(R.id.tv_camera_change_avatar);
        // A cancelled result skips the write in answer(), and the activity must then start no
        // crop.
        answer(MediaStore.ACTION_IMAGE_CAPTURE, Color.BLUE, Activity.RESULT_CANCELED, null);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        choose(R.id.tv_photos_change_avatar);
        // A colour of 0 makes answer() write nothing, since the gallery returns an existing
        // picture through the result data instead of EXTRA_OUTPUT.
        answer(Intent.ACTION_PICK, 0, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop intent that answer() returns must carry the picked picture as its data.
        assertEquals(picked, answer("com.android.camera.action.CROP", Color.GREEN, Activity.RESULT_OK, new Intent()).getData());
        TestApp.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(LeaseServer.state().user("13900000002").avatar);
    }

    @Test
    public void eachFieldReachesTheServerAndShowsOnReturnAndAnEmptyEntryIsRefused() {
        // These three arrays run in parallel: index i gives the row to click, the field that shows
        // the value and the title of the edit screen.
        int[] rows = {R.id.rl_name, R.id.rl_company, R.id.rl_apartment, R.id.rl_position};
        int[] shown = {R.id.dtv_name, R.id.dtv_organization, R.id.dtv_department, R.id.dtv_userpost};
        String[] titles = {"姓名", "单位", "部门", "职务"};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(rows[i]).performClick();
            ChangeInfoActivity change = next(ChangeInfoActivity.class);
            assertEquals(titles[i], ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
            // Only the name is used to check refusal: an empty submit shows a toast and leaves the
            // server's real name unchanged.
            if (i == 0) {
                change.findViewById(R.id.btn_submit).performClick();
                assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
                assertEquals("李明", LeaseServer.state().user("13900000002").realName);
            }
            ((TextView) change.findViewById(R.id.et_info)).setText(" 新" + titles[i] + " ");
            change.findViewById(R.id.btn_submit).performClick();
            // The edit screen finishes only after the server has answered, so waiting on
            // isFinishing also waits for the update.
            TestApp.waitFor(change::isFinishing);
            // Pausing and resuming stands in for returning to the personal screen, which is when
            // the new value is expected to appear.
            controller.pause().resume();
            assertEquals("新" + titles[i], text(shown[i]));
        }
        LeaseState.User user = LeaseServer.state().user("13900000002");
        // After the loop, all four fields must be stored on the server together, so no later edit
        // may overwrite an earlier one.
        assertEquals("新姓名 新单位 新部门 新职务",
                String.join(" ", user.realName, user.organization, user.department, user.userPost));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void choose(int entry) {
        // Opens the avatar popup, then clicks the chosen entry inside the most recent popup
        // window.
        activity.findViewById(R.id.rl_avatar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        TestApp.waitFor(() -> true);
    }

    /** Plays the camera, gallery or crop app: writes the picture where the intent says, answers. */
    private Intent answer(String action, int color, int resultCode, Intent data) throws Exception {
        // Takes the oldest started-for-result intent, so calls must come in the order the activity
        // starts them: capture, then crop.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, started.getAction());
        if (resultCode == Activity.RESULT_OK && color != 0) {
            write(started.getParcelableExtra(MediaStore.EXTRA_OUTPUT), color);
        }
        shadow.receiveResult(started, resultCode, data);
        TestApp.waitFor(() -> true);
        return started;
    }

    private void write(Uri uri, int color) throws Exception {
        // A 40×40 picture filled with one colour, so any pixel read back, such as (5, 5), carries
        // that colour.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Launches the screen the app just opened (through ARouter, from the application). */
    static <T extends Activity> T next(Class<T> type) {
        TestApp.waitFor(() -> true);
        // Robolectric records started activities without running them, so the recorded intent is
        // used to build and set up the screen here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** External storage as on a device (holding the app's files). */
    static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The external storage directory is pointed at the emulated public directory, so file
        // writes in the app land on real paths.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /** Logs in and keeps the user's fields as the home screen does; false when the server refuses. */
    static boolean signIn(String account, String password) {
        if (!TestApp.signIn(account, password)) {
            return false;
        }
        // Copies the same five fields the home screen keeps, so screens built afterwards find them
        // in UserInfoUtil.
        ApiManager.getUserInfo().subscribe(entity -> {
            UserInfoUtil.setMobile(entity.getMobile());
            UserInfoUtil.setUserPost(entity.getUserPost());
            UserInfoUtil.setOrganization(entity.getOrganization());
            UserInfoUtil.setDepartment(entity.getDepartment());
            UserInfoUtil.setRealName(entity.getRealName());
        });
        // A non-empty real name marks that the subscriber has run and every field has been stored.
        TestApp.waitFor(() -> !UserInfoUtil.getRealName().isEmpty());
        return true;
    }
}
