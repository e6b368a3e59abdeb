/*
 * Lets the user change the email bound to their account. The current address arrives as the
 * "content" extra and fills the text field. Tapping the bind button hands the user-ready flag, the
 * old address and the edited text to the presenter. When the presenter reports onUpdateSuccess,
 * the cached user record takes the new email, an "on_bind_email" event carries it to other
 * screens, and the screen closes.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.mvp.contract.UserContract;
import com.galvanex.zy.ui.model.UserModel;
import com.galvanex.zy.ui.chat.presenter.UserInfoPresenter;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

public class BindEmailActivity extends MyBaseActivity<UserInfoPresenter, UserModel> implements UserContract.UserView {

    /**
     * Stores the address under "content", the same key loadEmail reads back.
     */
    public static void start(BaseActivity activity, String email) {
        Bundle bundle = new Bundle();
        bundle.putString("content", email);
        activity.startActivity(BindEmailActivity.class, bundle);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_email)
    AppCompatEditText etEmail;
    /**
     * Address shown on entry, kept apart from the field text so both the old and the new value
     * reach the presenter.
     */
    private String email;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_email;
    }

    @Override
    public void initData() {
        initToolbar();
        loadEmail();
    }

    private void loadEmail() {
        email = getIntent().getStringExtra("content");
        etEmail.setText(email);
    }

    private void initToolbar() {
        tvTitle.setText(R.string.bind_email);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown anchored to the email field.
        AppUtil.showError(etEmail, msg);
    }

    @Override
    public void onUpdateSuccess(UserResult.UserData content) {
        // The cache is saved before the event is posted, so a listener that reads UserCache on
        // "on_bind_email" already sees the new address.
        UserResult.UserData userData = UserCache.getUserData();
        userData.setEmail(content.getEmail());
        UserCache.saveUser(userData);
        rxManager.post("on_bind_email", content.getEmail());
        ActivityUtil.finishAndHideKeybord(activity);
    }

    @Override
    public void onUserLoaded(UserResult.UserData content) {

    }

    @Override
    public void onLoginSuccess(UserResult.UserData content) {

    }

    @Override
    public void onRegisterSuccess(UserResult.UserData content) {

    }

    @OnClick(R.id.bt_bind)
    public void onViewClicked() {
        presenter.bindEmail(UserCache.getUserCache().isUserReady(), email, etEmail.getText().toString());
    }
}
