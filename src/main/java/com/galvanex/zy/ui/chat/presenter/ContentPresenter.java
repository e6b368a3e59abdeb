/*
 * Submits text content, with optional photos, through ContentModel and hands the server's result
 * to the input page view.
 */
package com.galvanex.zy.ui.chat.presenter;

import com.galvanex.zy.adapter.PhotoGridAdapter;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.ui.mvp.contract.CommonRequestContract;
import com.galvanex.zy.ui.model.ContentModel;
import com.galvanex.zy.ui.chat.InputPageView;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.Map;

public class ContentPresenter extends CommonRequestContract.Presenter<ContentModel, InputPageView> {
    public UploadPresenter uploader = new UploadPresenter();

    @Override
    public void submitWithCallback(Map params, String content, PhotoGridAdapter mediaAdapter) {
        // Empty content ends the flow at once with onComplete, and no request is made.
        if (FormatUtil.stringIsEmpty(content)) view.onComplete();
        else {
            // The content is written into the caller's own map, so the params object the caller
            // passed in changes too.
            ParamsUtils.put(params, "content", content);
            if (mediaAdapter.getPhotoCount() > 0) {
                // params are submitted by the view once the photos are uploaded
                view.params = params;
                uploader.uploadImages(mediaAdapter.getPhotos());
            } else {
                submit(params);
            }
        }
    }

    @Override
    public void submit(Map params) {
        // On success the whole CommonResult goes to view.onResult, and the view decides what to do
        // with it.
        rxManager.add(model.submit(params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult value) {
                        view.onResult(value);
                    }
                }));
    }
}
