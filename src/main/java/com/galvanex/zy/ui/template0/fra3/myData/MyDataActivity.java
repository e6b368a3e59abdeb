/*
 * Shows the signed-in user's cached profile and lets each row edit one part of it. The avatar,
 * nickname and email come from UserCache in showUser, which runs on open, after each presenter
 * success and after the "on_bind_email" event. The education list and the first certification are
 * fetched from the API once, in initView. Nickname and avatar changes go to the presenter, whose
 * success callbacks save the returned user to UserCache before redrawing, since showUser reads
 * only the cache.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.EducationBgAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra3.AuthItem;
import com.galvanex.zy.entity.fra3.EducationBgItem;
import com.galvanex.zy.ui.chat.presenter.UserInfoPresenter;
import com.galvanex.zy.ui.model.UserModel;
import com.galvanex.zy.ui.mvp.contract.UserContract;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;

/**
 * The user's profile data: avatar, nickname and email, changed through UserInfoPresenter, and the
 * rows that open the education, work experience and real-name screens; the education entries are
 * listed below their row and the real-name entry's name shows in its row (the edit screens close this one).
 */
public class MyDataActivity extends MyBaseActivity<UserInfoPresenter, UserModel> implements UserContract.UserView, View.OnClickListener {
    /**
     * Request code of the image picker started from the avatar row; onActivityResult acts only on
     * results that carry it.
     */
    private final int requestCodeAvatar = 0x124;
    private ImageView ivAvatar;
    private TextView tvNick;
    private TextView tvEmail;
    private TextView tvRealname;
    private EducationBgAdapter educationAdapter;
    /**
     * First certification from the API, or null until it arrives or when the list is empty; it is
     * handed to the real-name screen as it is.
     */
    private AuthItem authItem;

    public static void start(BaseActivity activity) {
        activity.startActivity(MyDataActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_data;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_data);
        ((Toolbar) findViewById(R.id.t_bar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvRealname = (TextView) findViewById(R.id.tv_realname);
        educationAdapter = new EducationBgAdapter(activity);
        RecyclerView rvEducation = (RecyclerView) findViewById(R.id.rv_education);
        rvEducation.setLayoutManager(LayoutManagers.linearVertical(activity));
        rvEducation.setAdapter(educationAdapter);
        // All six rows share this activity's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.rel_avatar, R.id.rel_nick, R.id.rel_email, R.id.rel_education_bg,
                R.id.rel_work_experience, R.id.rel_realname_identify}) {
            findViewById(id).setOnClickListener(this);
        }
        // Cached data shows at once; the two requests in loadRecords fill their rows when they
        // answer.
        showUser();
        loadRecords();
        // BindEmailActivity has saved the new email in UserCache before it posts this.
        rxManager.on("on_bind_email", new Action1<String>() {
            @Override
            public void call(String email) {
                // The event's email argument is not used; showUser reads the new email back from
                // the cache.
                showUser();
            }
        });
    }

    @Override
    protected void attachView(UserModel model) {
        presenter.initUploader();
    }

    private void showUser() {
        // Reads the cache, not the server, so anything that changes the profile has to save into
        // UserCache before calling this.
        UserResult.UserData user = UserCache.getUserData();
        ImageLoader2.loadAvatar(context, ivAvatar, user.getAvatar());
        tvNick.setText(user.getNickname());
        tvEmail.setText(user.getEmail());
    }

    private void loadRecords() {
        // Both requests are added to rxManager and run independently, so either may answer first.
        rxManager.add(RetrofitClient.getService().getEducations(new HashMap<String, String>(), RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.<CommonListResult<EducationBgItem>>applyResponse())
                .subscribe(new ProgressSubscriber<CommonListResult<EducationBgItem>>(activity, false) {
                    @Override
                    protected void onSuccess(CommonListResult<EducationBgItem> result) {
                        educationAdapter.c(result.getItems());
                    }
                }));
        rxManager.add(RetrofitClient.getService().getCertifications(RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.<CommonListResult<AuthItem>>applyResponse())
                .subscribe(new ProgressSubscriber<CommonListResult<AuthItem>>(activity, false) {
                    @Override
                    protected void onSuccess(CommonListResult<AuthItem> result) {
                        // Only the first item is used: an empty list gives null, which also clears
                        // the real-name row's text.
                        authItem = result.getItems().isEmpty() ? null : result.getItems().get(0);
                        tvRealname.setText(authItem == null ? null : authItem.getName());
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_avatar:
                // A limit of one means the "result" list read in onActivityResult holds a single
                // path.
                AppUtil.pickSingleImageWithCamera(activity, requestCodeAvatar);
                break;
            case R.id.rel_nick:
                showNickDialog();
                break;
            case R.id.rel_email:
                // The current email is passed from the cache; the new one comes back through the
                // "on_bind_email" event registered in initView.
                BindEmailActivity.start(activity, UserCache.getUserData().getEmail());
                break;
            case R.id.rel_education_bg:
                EditEducationBgActivity.start(activity, null);
                break;
            case R.id.rel_work_experience:
                WorkExperienceActivity.start(activity);
                break;
            case R.id.rel_realname_identify:
                EditRealnameIdentifyActivity.start(activity, authItem);
                break;
        }
    }

    private void showNickDialog() {
        final AppCompatEditText etNick = new AppCompatEditText(activity);
        // Pre-filled with the nickname on screen, so the dialog opens with the current value.
        etNick.setText(tvNick.getText());
        DialogHelp.getDialog(activity).setTitle(R.string.nickname).setView(etNick)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the uid, the nickname still shown in tvNick and the dialog's new
                        // text; the row changes only once onRegisterSuccess saves the answer.
                        // Cancel sends nothing.
                        presenter.register(UserCache.getUserCache().getUid(), tvNick.getText().toString(),
                                etNick.getText().toString());
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code or no data, and nothing is uploaded.
        if (requestCode == requestCodeAvatar && resultCode == RESULT_OK && data != null) {
            // Uploads the picked picture, then updates the avatar with its key.
            presenter.loadUser(data.getStringArrayListExtra("result").get(0));
        }
    }

    /**
     * The avatar was updated.
     */
    @Override
    public void onLoginSuccess(UserResult.UserData userData) {
        // Saved first because showUser reads the cache, not userData.
        UserCache.saveUser(userData);
        showUser();
    }

    /**
     * The nickname was updated.
     */
    @Override
    public void onRegisterSuccess(UserResult.UserData userData) {
        // Same order as onLoginSuccess: save, then redraw from the cache.
        UserCache.saveUser(userData);
        showUser();
    }

    @Override
    public void showMessage(String msg) {
        // Messages from the presenter appear as a short toast.
        ToastUitl.showShort(msg);
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onUpdateSuccess(UserResult.UserData userData) {
    }

    @Override
    public void onUserLoaded(UserResult.UserData userData) {
    }
}
