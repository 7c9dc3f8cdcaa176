package com.alteren.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.alteren.base.BaseActivity;
import com.alteren.entity.AvatarEntity;
import com.alteren.entity.PutUserInfoModel;
import com.alteren.http.ApiManager;
import com.alteren.utils.CommonRuntimeException;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class AvatarDetailPresenterImpl implements AvatarDetailContract.Presenter {
  private AvatarDetailContract.View mView;
  /**
   * Set in init by casting the view, so the view must be an Activity, and the field is null before
   * init.
   */
  private Activity activity;
  /**
   * The one file shared by three steps: the camera output, the crop output and the upload input.
   * Each new photo overwrites it.
   */
  private String filePath;
  private Uri photoUri;


  public AvatarDetailPresenterImpl(AvatarDetailContract.View mView) {
    this.mView = mView;
  }

  @Override
  public void init() {
    if (mView != null) {
      mView.onAttachPresenter();
      activity = (Activity) mView;
    }
    filePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/avatar.png";
    File f = new File(filePath);

    // Below API 24 this is a plain file Uri. From 24 on it is a content Uri from a fixed
    // FileProvider authority, because file Uris handed to other apps are rejected there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      //如果SDK版本< 7.0
      photoUri = Uri.fromFile(f);
    } else {
      photoUri = FileProvider.getUriForFile(activity,
          "pers.loren.appupdate.fileprovider", f);

    }

  }

  @Override
  public void unInit() {
    if (mView != null) {
      ((BaseActivity) mView).hideProgress();
      mView.onDetachPresenter();
    }
  }


  @Override
  public void tryToTakePhoto() {
    String status = Environment.getExternalStorageState();

    // Needs mounted external storage and the Uri from init. Otherwise it only shows a toast.
    if (status.equals(Environment.MEDIA_MOUNTED) && photoUri != null) {
      Intent intent = new Intent();
      intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
      // The camera writes the full image to photoUri. A non-OK result throws, which skips the crop
      // and shows the exception message through the error handler. Passing null to tryToCropPhoto
      // means the photo is read from filePath.
      RxActivityResult.on(activity).startIntent(intent).flatMap(result -> {
        if (Activity.RESULT_OK != result.resultCode()) {
          throw new CommonRuntimeException("已取消");
        }
        return tryToCropPhoto(null);
      }).subscribe(result -> {
        // The result here comes from the crop activity, and the upload happens only if it returned
        // OK with data.
        if (Activity.RESULT_OK == result.resultCode() && result.data() != null) {
          uploadAvatarFile();
        } else {
          ShowToast.show("已取消");
        }
      }, throwable -> ShowToast.show(throwable.getMessage()));

    } else {
      ShowToast.show("无外部存储设备");
    }

  }

  @Override
  public void tryToSelectPhoto() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_PICK);
    intent.setType("image/*");
    RxActivityResult.on(activity).startIntent(intent).flatMap(result -> {
      // A picked image arrives as the data Uri of the result and goes to the crop step unchanged.
      if (Activity.RESULT_OK != result.resultCode() || result.data() == null) {
        throw new CommonRuntimeException("已取消");
      }

      return tryToCropPhoto(result.data().getData());
    }).subscribe(result -> {
      if (Activity.RESULT_OK == result.resultCode() && result.data() != null) {
        uploadAvatarFile();
      } else {
        ShowToast.show("已取消");
      }
    }, throwable -> ShowToast.show(throwable.getMessage()));
  }

  /**
   * With a null Uri, the camera file is decoded at reduced size, turned upright by its EXIF tag
   * and inserted into MediaStore. The Uri of that new entry becomes the crop input.
   */
  private Observable<Result<Activity>> tryToCropPhoto(Uri originUri) {
    if (originUri == null) {
      int degree = readPictureDegree(filePath);
      BitmapFactory.Options options = new BitmapFactory.Options();
      // A sample size of 2 halves each side: a 4000x3000 photo decodes as 2000x1500, a quarter of
      // the pixels.
      options.inSampleSize = 2;
      Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
      originUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(),
          rotatingImageView(bitmap, degree), null, null));
    }
    return beginCrop(originUri);
  }

  /**
   * Maps the EXIF orientation to clockwise degrees. Mirrored or transposed orientations, a missing
   * tag and read errors all give 0.
   */
  private int readPictureDegree(String path) {
    int degree = 0;
    try {
      ExifInterface exifInterface = new ExifInterface(path);
      int orientation = exifInterface.getAttributeInt(
          ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_NORMAL:
          degree = 0;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          degree = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          degree = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          degree = 270;
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return degree;
  }

  /**
   * Returns a filtered, rotated copy. At 90 or 270 degrees the width and height swap, so 2000x1500
   * becomes 1500x2000.
   */
  private Bitmap rotatingImageView(Bitmap bitmap, int angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
        bitmap.getHeight(), matrix, true);
  }

  /**
   * Asks the crop activity for a square 1:1 box scaled to 250x250 pixels. With return-data false,
   * the result is written to filePath instead of being returned inside the intent.
   */
  private Observable<Result<Activity>> beginCrop(Uri origin) {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(origin, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1); // 裁剪框比例
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 250); // 输出图片大小
    intent.putExtra("outputY", 250);
    intent.putExtra("return-data", false);
    File f = new File(filePath);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
    return RxActivityResult.on(activity).startIntent(intent);
  }


  /**
   * Shows progress and uploads the file at filePath. Progress is hidden on either outcome of the
   * first request. Failures of the second request are shown as toasts.
   */
  @SuppressLint("CheckResult")
  @Override
  public void uploadAvatarFile() {
    ((BaseActivity) mView).showProgress("正在上传头像");

    ApiManager.loadAvatar(new File(filePath)).subscribe(s -> {
          ((BaseActivity) mView).hideProgress();
          UserInfoUtil.setAvatar("http://" + s);
          EventBus.getDefault().post(new AvatarEntity("http://" + s, -1));
          PutUserInfoModel putUserInfoModel = new PutUserInfoModel();
          // The server profile gets the raw string without the prefix.
          putUserInfoModel.setAvatar(s);
          ApiManager.putUserInfo(putUserInfoModel).subscribe(s1 -> {
            ShowToast.show("上传成功！");
          }, ShowToast::show);
        }
        , throwable -> {
          ((BaseActivity) mView).hideProgress();
          ShowToast.show(throwable);
        });
  }


}
