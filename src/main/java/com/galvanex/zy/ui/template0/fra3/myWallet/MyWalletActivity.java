/*
 * Shows the user's wallet. Once the presenter is bound it requests the user's info, and
 * onUserLoaded fills in total assets, balance, investment and avatar from the answer. The title
 * bar's back arrow closes the screen, and the recharge and withdraw rows open their own screens.
 * initData sets up the loading helper and the title bar. The other view-contract callbacks have
 * empty bodies here.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.AppApplication;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.greendao.MessageItemDao;
import com.galvanex.zy.ui.mvp.contract.UserContract;
import com.galvanex.zy.ui.model.UserModel;
import com.galvanex.zy.ui.chat.presenter.UserInfoPresenter;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.commonutils.MoneyUtil;
import com.ma32767.common.commonutils.NumberConvertUtils;
import com.ma32767.common.commonwidget.LoadingHelper;
import com.ma32767.common.glideUtil.ImageLoader2;

import java.util.List;

public class MyWalletActivity extends MyBaseActivity<UserInfoPresenter, UserModel> implements UserContract.UserView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_assets)
    TextView tvAssets;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_investment)
    TextView tvInvestment;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;


    /**
     * Uses BaseActivity's class-based startActivity, so the caller must be a BaseActivity; reload
     * accepts any Context instead.
     */
    public static void start(BaseActivity context) {
        context.startActivity(MyWalletActivity.class);
    }

    /**
     * Opens the wallet afresh over the screens above it, so its figures load again.
     */
    public static void reload(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_my_wallet;
    }

    @Override
    public void initData() {
        LoadingHelper.init(context, true);

        initTitleBar();

        String s = "2";
        List<?> list = AppApplication.getInstance().getDaoSession().getMessageItemDao().queryRaw("WHERE " + MessageItemDao.Properties.uidProperty.columnName + "=? LIMIT ?", new String[]{s, "1"});
        LogUtils.logi("greendao===" + list.size());
    }


    @Override
    protected void bindPresenter(UserModel model) {
        super.bindPresenter(model);
        // Starts the only data load on this screen, and the answer comes back through
        // onUserLoaded. The user cache's ready flag and the default cache control are handed to
        // the presenter as they are.
        presenter.loadUserInfo(UserCache.getUserCache().isUserReady(), RetrofitClient.getCacheControl());
    }

    @Override
    public void onLoginSuccess(UserResult.UserData infoResult) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onRegisterSuccess(UserResult.UserData infoResult) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onUpdateSuccess(UserResult.UserData infoResult) {

    }

    /**
     * Total assets is the parsed balance string plus the investment amount, formatted after
     * adding; e.g. balance "120.5" and investment 30 sum to 150.5 before formatting. The two lines
     * after it show the raw values with only the currency sign in front, so their decimals may not
     * match the total.
     */
    @Override
    public void onUserLoaded(UserResult.UserData data) {
        // 总资产 = 余额 + 投资额
        tvAssets.setText(getString(R.string.rmb) + MoneyUtil.MoneyFomatWithTwoPoint(
                NumberConvertUtils.String2Double(data.getBalance())
                        + NumberConvertUtils.String2Double(String.valueOf(data.getInvest_amount()))));
        tvBalance.setText(getString(R.string.rmb) + data.getBalance());
        tvInvestment.setText(getString(R.string.rmb) + data.getInvest_amount());

        ImageLoader2.loadAvatar(context, ivAvatar, data.getAvatar());
    }


    private void initTitleBar() {
        tvTitle.setText(R.string.my_wallet);

        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    /**
     * One handler serves all three rows, and they are told apart by view id; recharge and withdraw
     * each start their screen from this activity's context.
     */
    @OnClick({R.id.rel_recharge, R.id.rel_withdraw, R.id.rel_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_recharge:
                RechargeActivity.start(context);
                break;
            case R.id.rel_withdraw:
                WithdrawActivity.start(context);
                break;
            case R.id.rel_exchange:
                break;
        }
    }
}
