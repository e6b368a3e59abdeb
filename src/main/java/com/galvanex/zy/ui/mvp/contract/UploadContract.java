/*
 * Declares the MVP contract for uploading images to Qiniu storage. The model fetches an upload
 * token, compresses images, and uploads single files or batches with callbacks. The view is told
 * of upload start, token receipt, single or list success, and loading state.
 */
package com.galvanex.zy.ui.mvp.contract;

import android.content.Context;

import rx.Observable;

import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.util.QiniuUploader;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

import java.util.List;

public interface UploadContract {
    interface UploadView extends IView {
        void onUploadStart();

        void onTokenReceived(QiNiuResult result);

        void onUploadSuccess(String url);

        void onUploadListSuccess(List<String> urlList);

        void showLoading();

        void hideLoading();
    }

    interface Model extends IModel {
        /**
         * The fetched token is what uploadFile and uploadFiles take as their token argument.
         */
        Observable<BaseRespose<QiNiuResult>> fetchUploadToken(String token);

        Observable<List<String>> compressImages(Context context, List<String> rawPathList);

        void uploadFile(String filePath, String token, QiniuUploader.UploadCallback callback);

        void uploadFiles(List<String> filePathList, String token, QiniuUploader.BatchUploadCallback callback);

    }

    // P层
    abstract class UploadPresenter extends FPresenter<Model, UploadView> {
        public abstract void getUploadToken(String token);

        public abstract void uploadImages(List<String> filePaths);

        public abstract void uploadImage(String filePath, String fileName);

        public abstract void uploadImagesTo(List<String> filePaths, String fileName);
    }
}
