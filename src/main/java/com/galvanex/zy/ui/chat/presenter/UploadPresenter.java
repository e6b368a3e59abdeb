/*
 * Handles image compression, upload-token fetching and uploads to storage through QiniuUploader.
 * Each method starts a model operation and reports the outcome to the view's callbacks. Token and
 * compression requests are held in requestManager. The upload methods wrap each call in
 * showLoading and hideLoading, in success and in error.
 */
package com.galvanex.zy.ui.chat.presenter;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.ui.mvp.contract.UploadContract;
import com.galvanex.zy.util.QiniuUploader;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.rx.SchedulerTransformer;

import java.util.List;

public class UploadPresenter extends UploadContract.UploadPresenter{

    @Override
    public void uploadImages(List<String> images) {
        requestManager.addSubscription(model.compressImages(activity, images)
                .compose(SchedulerTransformer.<List<String>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<String>>(false, activity, activity.getString(R.string.compressing)) {
                    @Override
                    protected void onSuccess(List<String>result) {
                        // The compressed paths go to onUploadListSuccess. Nothing is uploaded
                        // here.
                        view.onUploadListSuccess(result);
                    }
                }));
    }

    @Override
    public void getUploadToken(String cacheControl) {
        requestManager.addSubscription(model.fetchUploadToken(cacheControl)
                .compose(ResponseTransformer.<QiNiuResult>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<QiNiuResult>(false, activity, activity.getString(R.string.encrypting)) {
                    @Override
                    protected void onSuccess(QiNiuResult result) {
                        view.onTokenReceived(result);
                    }
                }));
    }

    @Override
    public void uploadImagesTo(List<String> images, String token) {
        view.showLoading();
        model.uploadFiles(images, token, new QiniuUploader.BatchUploadCallback() {
            @Override
            public void onSuccess(List<String> keys) {
                // Keys are joined with "|": ["a","b"] builds "|a|b", and substring(1) gives "a|b".
                // An empty list leaves the buffer empty, and substring(1) then throws.
                StringBuffer buffer = new StringBuffer();
                for (String key: keys){
                    buffer.append("|").append(key);
                }
                view.hideLoading();
                view.onUploadSuccess(buffer.substring(1));
            }

            @Override
            public void onError(int errorCode) {
                view.hideLoading();
                // The errorCode is not passed on. The view only gets onUploadStart after loading
                // is hidden.
                view.onUploadStart();
            }
        });
    }

    @Override
    public void uploadImage(String file, String token) {
        view.showLoading();
        model.uploadFile(file, token, new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(String fileKey) {
                view.hideLoading();
                // The single key goes to onUploadSuccess unchanged, with no separator.
                view.onUploadSuccess(fileKey);
            }

            @Override
            public void onError(int errorCode) {
                view.hideLoading();
                view.onUploadStart();
            }
        });
    }
}
