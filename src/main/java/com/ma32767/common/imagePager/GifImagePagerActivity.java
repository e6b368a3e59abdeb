/*
 * Shows one animated image from the URL passed under EXTRA_VALUE; a tap or Back closes it, and a
 * long press offers to save it. ImageLoader2 loads the image into the view, and the layout's
 * spinner stays until the load reports success or failure. Saving goes from the dialog to
 * checkPermissionAndSave. If the permission is missing, it resumes in onRequestPermissionsResult.
 * downloadAndSave then fetches the file and passes it to ImageSaver.saveGif.
 */
package com.ma32767.common.imagePager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.c_2;
import android.support.v7.app.d;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import c.g_2;
import c.n;

import com.bumptech.glide.l;
import com.ma32767.common.R;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.SchedulerTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.ToastUitl;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * gif图片浏览
 */
public class GifImagePagerActivity extends BaseActivity {
    //常量
    private static final String EXTRA_VALUE = "value";
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    private final int initialValue = 1;
    ImageView imageView;
    ProgressBar progressBar;
    private String[] longClickItems;
    private d saveDialog;
    private String imageUrl;

    /**
     * Puts the URL in a Bundle under EXTRA_VALUE for BaseActivity.startActivity; initViews reads
     * the same key with getStringExtra.
     */
    public static void start(BaseActivity activity, String mCurImageUrl) {
        Bundle args = new Bundle();
        args.putString(EXTRA_VALUE, mCurImageUrl);
        activity.startActivity(GifImagePagerActivity.class, args);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_gif_image_pager;
    }

    /**
     * Both load callbacks hide the progress bar, so it never stays over a failed image. The
     * long-click listener returns true, so a long press does not also fire the click listener's
     * close.
     */
    @Override
    public void initViews() {
        imageView = (ImageView) findViewById(R.id.iv_pic);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        imageUrl = getIntent().getStringExtra(EXTRA_VALUE);
        ImageLoader2.loadImageWithCallback(mActivity, imageView, imageUrl, new ImageLoader2.LoadCallback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                progressBar.setVisibility(View.GONE);
            }
        });

        longClickItems = getResources().getStringArray(R.array.long_click_pic);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog(imageView);
                return true;
            }
        });
    }

    /**
     * Builds the dialog once and reuses it. Only item 0 of long_click_pic starts the save path;
     * other indices are ignored.
     */
    private void showSaveDialog(final ImageView imageView) {
        if (saveDialog == null) {
            saveDialog = DialogHelp.getSelectDialog(mActivity, longClickItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            checkPermissionAndSave();
                            break;
                        default:
                            break;
                    }
                }
            }).b(R.string.cancel, null).b();
            saveDialog.setCanceledOnTouchOutside(false);
        }

        saveDialog.show();
    }

    /**
     * Without the permission, it only requests it, and onRequestPermissionsResult calls
     * downloadAndSave on grant; otherwise it downloads at once.
     */
    private void checkPermissionAndSave() {
        //检查权限
        if (c_2.b(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
        } else {
            downloadAndSave();
        }
    }

    /**
     * Back goes through the same closeActivity as a tap, so both exits finish through
     * ActivityUtil.finish.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        ActivityUtil.finish(mActivity);
    }

    /**
     * Only the first result is checked because a single permission is requested; a denial shows a
     * toast and saves nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length >= 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadAndSave();
                } else {
                    ToastUitl.showShort(R.string.write_external_storage_permission_deny);
                }
                break;
            }
        }
    }

    /**
     * Wraps the fetch of imageUrl in downloadObservable, which goes through SchedulerTransformer
     * and a ProgressSubscriber and is registered in mRxManager.
     */
    private void downloadAndSave() {
        g_2<File> downloadObservable = g_2.a(new g_2.a_2<File>() {
            @Override
            public void a(n<? super File> subscriber) {
                // On success, the File is handed to subscriber.b and then subscriber.d is called.
                // InterruptedException and ExecutionException are printed and passed to
                // subscriber.a, so the subscriber's onSuccess is not the one that handles them.
                try {
                    subscriber.b(l.a(mActivity).a(imageUrl).a(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
                    subscriber.d();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.a(e);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    subscriber.a(e);
                }
            }
        });
        // Only onSuccess is overridden, and it copies the fetched file into the storage folder
        // through ImageSaver.saveGif.
        mRxManager.add(downloadObservable.a(SchedulerTransformer.<File>schedulerTransformer()).b(new ProgressSubscriber<File>(true, mActivity) {
            @Override
            protected void onSuccess(File file) {
                ImageSaver.saveGif(mActivity, file);
            }
        }));
    }

}
