/*
 * Shows the signed-in user's profile header (avatar, nickname and an id line) from UserCache, and
 * sends taps on the header and on each menu row to their own screens. initView fills the header
 * once and then calls the empty afterInit hook. It then subscribes to the "onUserDataUpdate"
 * event, so later updates redraw the same header through updateUserInfo. getInstance hands out one
 * shared fragment, and onDestroy drops it, so the next call after destruction builds a new
 * fragment.
 */
package com.galvanex.zy.ui.template0.fra3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.BaseFragment;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.template0.fra3.myCollect.MyCollectActivity;
import com.galvanex.zy.ui.template0.fra3.allMy.MyMotionActivity;
import com.galvanex.zy.ui.template0.fra3.allMy.MyVoteActivity;
import com.galvanex.zy.ui.template0.fra3.myCommunity.MyCommunityActivity;
import com.galvanex.zy.ui.template0.fra3.myData.MyDataActivity;
import com.galvanex.zy.ui.template0.fra3.myOrder.MyOrderActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.MyWalletActivity;
import com.galvanex.zy.ui.template0.fra3.setting.SettingActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.glideUtil.ImageLoader2;

public class Fra3Fragment extends BaseFragment {

    /**
     * Kept across calls so getInstance returns the same fragment until onDestroy clears it.
     */
    private static Fra3Fragment instance;

    public static Fra3Fragment getInstance() {
        if (instance == null) {
            instance = new Fra3Fragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass teardown so a destroyed fragment is not handed out by
        // getInstance again.
        instance = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template0_fra_3;
    }

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_id)
    TextView tvId;

    /**
     * The header is filled before the listener is registered, so the screen shows cached data even
     * if no update event ever arrives.
     */
    @Override
    protected void initView() {
        updateUserInfo();
        afterInit();
        registerUserDataListener();
    }

    // Refresh the header whenever the user data changes
    private void registerUserDataListener() {
        rxManager.on("onUserDataUpdate", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                updateUserInfo();
            }
        });
    }

    /**
     * Reads UserCache at call time rather than keeping a copy, so each event redraws from whatever
     * is cached at that moment.
     */
    private void updateUserInfo() {
        // The value returned by checkInitialized() is passed as the image source, and
        // default_avatar is the placeholder shown while loading.
        ImageLoader2.loadWithPlaceholder(mContext, ivAvatar, UserCache.getUserCache().checkInitialized()
                , R.mipmap.default_avatar);
        tvNick.setText(UserCache.getUserCache().isLoggedIn());
        UserResult.UserData userData = UserCache.getUserData();
        // The id line is the zai_you_id string followed by the username, or by getId() when the
        // username is empty; for example, an empty username with id 42 shows the prefix followed
        // by 42.
        tvId.setText(getString(R.string.zai_you_id) + (FormatUtil.stringIsEmpty(userData.getUsername()) ? userData.getId() : userData.getUsername()));
    }

    /**
     * Public no-op that runs once, between the first header fill and the listener registration.
     */
    public void afterInit() {

    }

    /**
     * The avatar and the nickname both open MyDataActivity, and each of the other listed ids opens
     * one screen. Every branch casts mContext to BaseActivity, so the host must be a BaseActivity
     * or the tap throws ClassCastException.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_nick, R.id.rel_wallet, R.id.rel_order, R.id.rel_collect, R.id.rel_motion, R.id.rel_vote, R.id.rel_community, R.id.rel_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nick:
                MyDataActivity.start((BaseActivity) mContext);
                break;
            case R.id.rel_wallet:
                MyWalletActivity.start((BaseActivity) mContext);
                break;
            case R.id.rel_order:
                MyOrderActivity.start((BaseActivity) mContext);
                break;
            case R.id.rel_collect:
                MyCollectActivity.start((BaseActivity) mContext);
                break;
            case R.id.rel_motion:
                MyMotionActivity.start((BaseActivity) mContext);
                break;
            case R.id.rel_vote:
                MyVoteActivity.start((BaseActivity) mContext);
                break;
            case R.id.rel_setting:
                SettingActivity.start((BaseActivity) mContext);
                break;
            case R.id.rel_community:
                MyCommunityActivity.start((BaseActivity) mContext);
                break;
        }
    }
}
