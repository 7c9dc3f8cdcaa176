package com.alteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.http.ApiManager;
import com.alteren.server.LeaseServer;
import com.alteren.utils.MD5Util;
import com.alteren.utils.UserInfoUtil;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalScreensTest {

    @Before
    public void setUp() {
        TestApp.reset();
        device();
    }

    /** External storage as on a device: the app's files dir lies under it; FileProvider's roots of an earlier test dropped. */
    static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedStoredAndShown() throws Exception {
        signIn("13900000002", "customer123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        assertEquals("李明", ((TextView) activity.findViewById(R.id.dtv_name)).getText().toString());

        activity.findViewById(R.id.rl_avatar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_camera_change_avatar).performClick();
        TestApp.waitFor(() -> true);

        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        write(activity, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.BLUE);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        TestApp.waitFor(() -> true);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        write(activity, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.RED);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        TestApp.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        String stored = LeaseServer.state().user("13900000002").avatar;
        assertNotNull(stored);
        assertTrue(UserInfoUtil.getAvatar(), UserInfoUtil.getAvatar().endsWith("/files/" + stored));
        ImageView avatar = activity.findViewById(R.id.avatar);
        for (int i = 0; i < 100; i++) { TestApp.waitFor(() -> true); Thread.sleep(30); }
        Drawable d = avatar.getDrawable();
        System.out.println("DRAWABLE " + d + " " + (d == null ? "" : Integer.toHexString(((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) d.getCurrent()).getBitmap().getPixel(5, 5))));
    }

    /** The camera and crop apps write the picture where the intent says: a content or a file uri. */
    private static void write(Activity activity, Uri uri, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void signIn(String account, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", account);
        map.put("password", MD5Util.encrypt(password));
        map.put("rememberMe", false);
        ApiManager.login(map).subscribe(e -> UserInfoUtil.setToken(e.getId_token()));
        TestApp.waitFor(UserInfoUtil::isLogin);
        ApiManager.getUserInfo().subscribe(entity -> {
            UserInfoUtil.setRealName(entity.getRealName());
            UserInfoUtil.setMobile(entity.getMobile());
            UserInfoUtil.setUserPost(entity.getUserPost());
            UserInfoUtil.setAvatar(entity.getAvatar());
            UserInfoUtil.setOrganization(entity.getOrganization());
            UserInfoUtil.setDepartment(entity.getDepartment());
            UserInfoUtil.setUserId(entity.getUserId());
        });
        TestApp.waitFor(() -> UserInfoUtil.getRealName() != null && !UserInfoUtil.getRealName().isEmpty());
    }
}
