/*
 * Starts a file download as soon as the popup is built and shows the percentage in a progress bar
 * and title. The popup closes itself when the download completes or fails. On completion it
 * reports the resource to the server through ApiManager, marks the caller's text view as
 * downloaded, hides the caller's image view and opens the saved file; on error it restores the
 * image view's icon. Showing and dismissing fade the host activity's window the same way as the
 * other popups in this package.
 */
package com.alteren.popupwindows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.entity.DownLoadModel;
import com.alteren.http.ApiManager;
import com.alteren.utils.OpenFileUtils;
import com.alteren.utils.ShowToast;

public class DownLoadPopupWindow extends PopupWindow {
    /**
     * url, id, name and downloadtype are kept for the completion report sent by downloadComplete.
     */
    private String url;
    /**
     * imageView and textView belong to the caller; imageView may be null, while textView is used
     * without a check on completion, so it must be set.
     */
    private ImageView imageView;
    private Context context;
    private TextView textView;
    private String id;
    private String name;
    private String downloadtype;


    private ValueAnimator alphaAnimator;
    private Window window;

    public DownLoadPopupWindow(Context context, String url, String id, String name,String filetype, TextView textView,
                               ImageView imageView, String downloadtype) {
        super(context);
        this.url = url;
        this.textView = textView;
        this.name = name;
        this.imageView = imageView;
        this.context = context;
        this.id = id;
        this.downloadtype = downloadtype;
        // Switches the caller's icon to the loading drawable before the download begins.
        if (imageView != null) {
            imageView.setImageResource(R.drawable.loading);
        }
        View view = View.inflate(context, R.layout.popupwindo_download, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final ProgressBar progress = view.findViewById(R.id.progress);

        // Initialises the FileDownloader library with this context before getImpl is used.
        FileDownloader.setup(context);
        // The file name joins id, name and file type, e.g. id 7, name manual and type pdf give
        // /tgood/instruction/7manual.pdf under external storage.
        String path="/tgood/instruction/"+ id + name+"."+filetype;
        // The task starts here in the constructor, so the download runs whether or not the popup
        // is shown; the callbacks update views captured by this constructor.
        FileDownloader.getImpl().create(url)
                .setPath(Environment.getExternalStorageDirectory() +path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // Multiplies in float before truncating; integer division would give 0
                        // until the download finished. An unknown total (0 or less) shows no
                        // progress.
                        if (totalBytes <= 0) return;
                        // For example 512 of 2048 bytes gives 0.25 × 100 = 25, shown as 25%.
                        int percent = (int) (soFarBytes / (float) totalBytes * 100);
                        progress.setMax(100);
                        progress.setProgress(percent);
                        tvTitle.setText("下载进度(" + percent + "%)");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On completion the steps run in this order: toast, server report, caller
                        // views, opening the file, then dismissing.
                        ShowToast.show("下载完成！准备打开文件");
                        downloadComplete();
                        textView.setText("已下载");
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                        OpenFileUtils.open(context, path);
                        dismiss();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ShowToast.show("下载出错");
                        if (imageView != null) {
                            // Replaces the loading drawable set by the constructor with the load
                            // drawable.
                            imageView.setImageResource(R.drawable.load);
                        }
                        dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimPopupWindow);

        // 背景动画
        window = ((BaseActivity) context).getWindow();
        // The same LayoutParams object is changed and written back on every animation frame.
        final WindowManager.LayoutParams attributes = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                attributes.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(attributes);
            }
        });
        update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Sets the dim amount and fades the window to 0.8 before showing; old end listeners are
        // removed so a previous dismiss cannot clear the dim.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 1.0f;
            window.setAttributes(attributes);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Fades back to full and clears the dim when the fade ends; the popup closes without
        // waiting.
        alphaAnimator.setFloatValues(0.8f, 1.0f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.dimAmount = 0.0f;
                    window.setAttributes(attributes);
                }
            }
        });
        alphaAnimator.start();
        super.dismiss();
    }

    private void downloadComplete() {
        // Builds the report from the fields saved by the constructor; the request is made on
        // subscribe.
        DownLoadModel downLoadModel=new DownLoadModel();
        downLoadModel.setResourcesId(id);
        downLoadModel.setResourcesName(name);
        downLoadModel.setResourceUrl(url);
        downLoadModel.setResourceType(downloadtype);
        // 结果与错误均忽略
        ApiManager.downloadComplete(downLoadModel).subscribe(o -> {
        }, throwable -> {
        });
    }

}
