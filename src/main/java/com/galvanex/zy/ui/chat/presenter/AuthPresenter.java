/*
 * Validates an identity-certification form, optionally uploads its photos, and sends the form
 * either as a new certification or as an update for a given type. It can also load the current
 * certification record. startUpload builds a private upload presenter whose success callback
 * finishes the submission, so startUpload has to run before submitAuth is given any photos. While
 * the photos upload, submitAuth parks the form in pendingId and pendingParams, and the upload
 * callback picks it up from there for commitAuth. Both submission paths end in
 * view.showSubmitSuccess.
 */
package com.galvanex.zy.ui.chat.presenter;

import android.app.Activity;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.AuthItem;
import com.galvanex.zy.ui.mvp.contract.AuthContract;
import com.galvanex.zy.ui.model.UploadModel;
import com.galvanex.zy.ui.chat.view.UploadView;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthPresenter extends AuthContract.Presenter {
    /**
     * Created only in startUpload; submitAuth uses it only when the photo list is not empty.
     */
    private UploadPresenter uploader;
    /**
     * Certification type held while photos upload, then read back by the upload callback.
     */
    private int pendingId;
    /**
     * Form parameters held while photos upload; the callback adds "pics" to this same map before
     * committing it.
     */
    private HashMap pendingParams;

    public void startUpload() {
        uploader = new UploadPresenter();
        // On success, the uploaded-pictures string is added as "pics" to the parked form, which is
        // then committed with the parked type.
        UploadView uploadView = new UploadView() {
            @Override
            public void onUploadSuccess(String qiniuPics) {
                ParamsUtils.put(pendingParams, "pics", qiniuPics);
                commitAuth(pendingId, pendingParams);
            }
        };
        // Links the upload view and presenter to each other and gives the uploader this
        // presenter's context; the cast requires that context to be an Activity.
        uploadView.activity = (Activity) context;
        uploadView.presenter = uploader;
        uploader.context = context;
        uploader.attach(new UploadModel(), uploadView);
    }

    /**
     * 提交认证请求
     */
    @Override
    public void submitAuth(int type, String idType, String name, String id, List<String> photos) {
        // 验证信息合法性
        if (FormatUtil.stringIsEmpty(idType)) {
            view.showMessage(context.getString(R.string.please_select) + context.getString(R.string.id_type));
            return;
        }
        // Names shorter than two characters get a field error instead of a toast; the message
        // joins several string resources around the literal "2".
        if (name.length() < 2) {
            view.showNameError(context.getString(R.string.least_input) + "2" + context.getString(R.string.a) + context.getString
                    (R.string.chinese_));
            return;
        }

        if (FormatUtil.stringIsEmpty(id)) {
            view.showMessage(context.getString(R.string.please_input_) + context.getString(R.string.id_number));
            return;
        }

        // 填写参数信息
        HashMap params = new HashMap();
        ParamsUtils.put(params, "id_type", idType);
        ParamsUtils.put(params, "name", name);
        ParamsUtils.put(params, "number", id);
        // With photos, the form waits for the upload callback. Without photos, "pics" is sent as
        // an empty string, so the field is present on both paths.
        if (photos.size() > 0) {
            pendingId = type;
            pendingParams = params;
            // 上传照片
            uploader.uploadImages(photos);
        } else {
            ParamsUtils.put(params, "pics", "");
            commitAuth(type, params);

        }
    }

    private void commitAuth(int type, Map params) {
        // Type 0 creates a new certification; any other type updates the record for that type.
        // Both show a progress message while the request runs.
        if (type == 0) {
            rxManager.add(model.submitAuth(params)
                    .compose(ResponseTransformer.applyResponse())
                    .subscribe(new ProgressSubscriber<CommonResult>(false, context, context.getString(R.string.commiting)) {
                        @Override
                        protected void onSuccess(CommonResult value) {
                            view.showSubmitSuccess();
                        }
                    }));
        } else {
            rxManager.add(model.submitAuthByType(type, params)
                    .compose(ResponseTransformer.applyResponse())
                    .subscribe(new ProgressSubscriber<CommonResult>(false, context, context.getString(R.string.commiting)) {
                        @Override
                        protected void onSuccess(CommonResult value) {
                            view.showSubmitSuccess();
                        }
                    }));
        }
    }

    @Override
    public void loadAuthInfo(String type) {
        rxManager.add(model.fetchAuthInfo(type)
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<AuthItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<AuthItem> value) {
                        // Only the first returned item is shown; an empty list just hides the
                        // loading indicator.
                        if (value.getItems().size() > 0)
                            view.showAuthInfo(value.getItems().get(0));
                        else
                            view.hideLoading();
                    }
                }));
    }
}
