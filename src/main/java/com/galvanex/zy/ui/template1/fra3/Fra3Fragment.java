/*
 * Shows the user's avatar, nickname and id, and opens personal screens from its rows. These are
 * profile data, wallet, orders, collection, community, motions, votes and settings. initData fills
 * the header from UserCache, then subscribes to the onUserDataUpdate event so later changes
 * repaint it. As in Fra2Fragment, one instance lives in a static field until onDestroy clears it.
 * Fra3Fragment_ViewBinding sets the three view fields and routes clicks to onViewClicked.
 */
package com.galvanex.zy.ui.template1.fra3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.galvanex.zy.ui.template1.fra3.setting.SettingActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.glideUtil.ImageLoader2;

    public class Fra3Fragment extends BaseFragment {

        private static Fra3Fragment instance;

        public static Fra3Fragment getInstance() {
            if (instance == null) {
                instance = new Fra3Fragment();
            }
            return instance;
        }

        @Override
        public void onDestroy() {
            instance = null;
            super.onDestroy();
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.template1_fra_3;
        }

        @Override
        protected void initData() {
            // The header is filled once right away because the subscription below only reacts to
            // later events. Both steps use the bound view fields, so binding must have run before
            // initData.
            refreshUserInfo();
            initViews();
            registerDataObserver();
        }

        // Refresh the header whenever the user data changes
        private void registerDataObserver() {
            // The event carries no payload; the handler rereads everything from UserCache each
            // time.
            eventManager.subscribe("onUserDataUpdate", new rx.functions.Action1<Void>() {
                @Override
                public void call(Void ignored) {
                    refreshUserInfo();
                }
            });
        }

        private void refreshUserInfo() {
            // The default_avatar resource is shown as the placeholder for the loaded image.
            ImageLoader2.loadWithPlaceholder(activity, ivAvatar, UserCache.getUserCache().checkInitialized(), R.mipmap.default_avatar);
            tvNick.setText(UserCache.getUserCache().isLoggedIn());
            UserResult.UserData data = UserCache.getUserData();
            // The text is the zai_you_id string followed by the username, or by the user id when
            // stringIsEmpty reports the username empty. For example, an empty username and id 42
            // give that label followed by 42.
            tvId.setText(new StringBuilder().append(getString(R.string.zai_you_id)).append(FormatUtil.stringIsEmpty(data.getUsername()) ? data.getId() : data.getUsername()).toString());
        }

        public void initViews() {
        }

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_nick)
        TextView tvNick;
        @BindView(R.id.tv_id)
        TextView tvId;

        @OnClick({R.id.iv_avatar, R.id.tv_nick, R.id.rel_wallet, R.id.rel_order, R.id.rel_collect, R.id.rel_community, R.id.rel_motion, R.id.rel_vote, R.id.rel_setting})
        public void onViewClicked(View view) {
            // Every branch casts the host activity to BaseActivity, so the fragment must be
            // attached to one.
            switch (view.getId()) {
                // The avatar and the nickname both fall through to the profile data screen.
                case R.id.iv_avatar:
                case R.id.tv_nick:
                    MyDataActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_wallet:
                    MyWalletActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_order:
                    MyOrderActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_collect:
                    MyCollectActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_community:
                    MyCommunityActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_motion:
                    MyMotionActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_vote:
                    MyVoteActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_setting:
                    SettingActivity.start((BaseActivity) activity);
                    break;
            }
        }
    }
