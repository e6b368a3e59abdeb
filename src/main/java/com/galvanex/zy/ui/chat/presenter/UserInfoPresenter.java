/*
 * Updates the signed-in user's profile and handles login. A new avatar takes three steps: loadUser
 * stores the local path and asks for a token, the upload view's callback uploads that file, and
 * updateAvatar then saves the returned key. Nickname and email changes are checked first and sent
 * only when they pass. Login saves the user to UserCache before telling the view. initUploader
 * must be called before loadUser.
 */
package com.galvanex.zy.ui.chat.presenter;

import android.app.Activity;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.mvp.contract.UserContract;
import com.galvanex.zy.ui.model.UploadModel;
import com.galvanex.zy.ui.chat.view.UploadViewImpl;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;

public class UserInfoPresenter extends UserContract.UserPresenter{

    private UploadPresenter uploader;
    private String filePath;

    public void initUploader(){
        uploader = new UploadPresenter();
        UploadViewImpl view = new UploadViewImpl() {
            @Override
            public void onTokenReceived(QiNiuResult result) {
                // The token is always used to upload filePath, the path stored by the latest
                // loadUser.
                presenter.uploadImage(filePath, result.getToken());
            }

            @Override
            public void onUploadSuccess(String fileKey) {
                // The uid is the String that UserCache.getUserCache().isUserReady() returns at the
                // time the upload finishes.
                updateAvatar(UserCache.getUserCache().isUserReady(), fileKey);
            }
        };
        view.presenter = uploader;
        view.activity = (Activity) activity;
        uploader.activity = activity;
        uploader.attach(new UploadModel(), view);
    }

    @Override
    public void loadUser(String filePath) {
        this.filePath = filePath;
        // Only a token is requested here, with max-stale 3600 passed as cache control. The upload
        // and the avatar update follow from the callbacks in initUploader.
        uploader.getUploadToken(RetrofitClient.getCacheControlForMaxStale(3600L));
    }

    private void updateAvatar(String uid, String avatarKey) {
        HashMap<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "avatar", avatarKey);
        requestManager.addSubscription(model.updateUser(uid, params)
                .compose(ResponseTransformer.<UserResult.UserData>applyResponse())
                .subscribe(new ProgressSubscriber<UserResult.UserData>(false, activity, activity.getString(R.string.commiting)) {
                    @Override
                    protected void onSuccess(UserResult.UserData result) {
                        // An avatar update reports success through onLoginSuccess, not
                        // onUpdateSuccess.
                        view.onLoginSuccess(result);
                    }
                }));
    }

    @Override
    public void register(String uid, String oldNickname, String nickname) {
        // The checks run in order: an empty nickname gets please_input_content, and an unchanged
        // one gets content_not_change. For example, old "Ann" with new "Ann" shows
        // content_not_change and sends nothing.
        if (FormatUtil.stringIsEmpty(nickname)) {
            view.showMessage(activity.getString(R.string.please_input_content));
        } else if (nickname.equals(oldNickname)) {
            view.showMessage(activity.getString(R.string.content_not_change));
        } else {
            HashMap<String, String> params = new HashMap<>();
            ParamsUtils.put(params, "nickname", nickname);
            requestManager.addSubscription(model.updateUser(uid, params)
                    .compose(ResponseTransformer.<UserResult.UserData>applyResponse())
                    .subscribe(new ProgressSubscriber<UserResult.UserData>(false, activity, activity.getString(R.string.commiting)) {
                        @Override
                        protected void onSuccess(UserResult.UserData result) {
                            view.onRegisterSuccess(result);
                        }
                    }));
        }
    }

    @Override
    public void bindEmail(String uid, String oldEmail, String email) {
        if (FormatUtil.stringIsEmpty(email)) {
            view.showMessage(activity.getString(R.string.please_input_content));
        } else if (!FormatUtil.isEmail(email)) {
            // The error message is the "email" string followed directly by the "illegality"
            // string.
            view.showMessage(activity.getString(R.string.email) + activity.getString(R.string.illegality));
        } else if (email.equals(oldEmail)) {
            view.showMessage(activity.getString(R.string.content_not_change));
        } else {
            HashMap<String, String> params = new HashMap<>();
            ParamsUtils.put(params, "email", email);
            requestManager.addSubscription(model.updateUser(uid, params)
                    .compose(ResponseTransformer.<UserResult.UserData>applyResponse())
                    .subscribe(new ProgressSubscriber<UserResult.UserData>(false, activity, activity.getString(R.string.commiting)) {
                        @Override
                        protected void onSuccess(UserResult.UserData result) {
                            view.onUpdateSuccess(result);
                        }
                    }));
        }
    }

    @Override
    public void loadUserInfo(String phone, String password) {
        requestManager.addSubscription(model.login(phone, password)
                .compose(ResponseTransformer.<UserResult>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<UserResult>(true, activity) {
                    @Override
                    protected void onSuccess(UserResult result) {
                        // The user data is cached before onUserLoaded runs, so the view can read
                        // UserCache while handling the login.
                        UserCache.saveUser(result.getData());
                        view.onUserLoaded(result.getData());
                    }
                }));
    }
}
