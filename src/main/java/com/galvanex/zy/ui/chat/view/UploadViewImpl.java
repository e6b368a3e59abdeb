/*
 * Chains an image upload through UploadPresenter. onUploadListSuccess keeps the image paths and
 * requests an upload token. onTokenReceived then passes those paths with the token to
 * uploadImagesTo. activity and presenter are public and must be set by the caller first.
 * onUploadListSuccess must come before onTokenReceived, otherwise imagePaths is still null when it
 * is passed on.
 */
package com.galvanex.zy.ui.chat.view;

import android.app.Activity;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.ui.mvp.contract.UploadContract;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.LoadingDialog;

import java.util.List;

public class UploadViewImpl implements UploadContract.UploadView {

    public Activity activity;
    public com.galvanex.zy.ui.chat.presenter.UploadPresenter presenter;
    private List<String> imagePaths;

    @Override
    public void onUploadSuccess(String url) {

    }

    /**
     * Called when an upload failed (UploadPresenter's error paths).
     */
    @Override
    public void onUploadStart() {
        // Shows a short toast with the upload_failed string.
        ToastUitl.showShort(R.string.upload_failed);
    }

    @Override
    public void showLoading() {
        // Shows the upload_ing text in a loading dialog on the activity; hideLoading cancels it.
        LoadingDialog.showLoading(activity, activity.getString(R.string.upload_ing), false, null, false);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.cancelLoading();
    }

    @Override
    public void onUploadListSuccess(List<String> list) {
        imagePaths = list;
        // Asks for the token with RetrofitClient's cache control built from 3600L.
        presenter.getUploadToken(RetrofitClient.getCacheControlForMaxStale(3600L));
    }

    @Override
    public void onTokenReceived(QiNiuResult result) {
        presenter.uploadImagesTo(imagePaths, result.getToken());
    }
}
