/*
 * Contract for the avatar screen. The view receives a decoded bitmap, and the model turns an image
 * path into an Observable string. Two presenters drive taking or picking a photo and uploading it;
 * IDPresenter keys each action by an int typeKey for identity-card images.
 */
package com.alteren.presenter;

import android.graphics.Bitmap;

import io.reactivex.Observable;

public interface AvatarDetailContract {
  interface View extends BaseView<AvatarDetailContract.Presenter> {
    /**
     * 更新头像
     *
     * @param bitmap 头像图像
     */
    void updateAvatar(Bitmap bitmap);
  }

  interface Model {
    /**
     * 更新用户头像
     *
     * @param path 头像图像路径
     */
    Observable<String> updateAvatar(String path);
  }

  interface Presenter extends BasePresenter {
    /**
     * 尝试拍摄照片
     */
    void tryToTakePhoto();

    /**
     * 尝试选择照片
     */
    void tryToSelectPhoto();

    /**
     * 上传用户头像
     */
    void uploadAvatarFile();
  }

  /**
   * The same flow as Presenter, except each capture or pick carries a typeKey so that more than
   * one image slot can be handled.
   */
  interface IDPresenter extends BasePresenter {
    /**
     * 尝试拍摄身份证照片
     */
    void tryToTakePhoto(int typeKey);

    /**
     * 尝试选择照片
     */
    void tryToSelectPhoto(int typeKey);

    /**
     * 上传用户身份证图像
     */
    void uploadAvatarFile();
  }


}
