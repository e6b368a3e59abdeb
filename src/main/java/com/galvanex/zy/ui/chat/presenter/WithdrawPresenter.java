package com.galvanex.zy.ui.chat.presenter;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.mvp.contract.UserContract;
import com.galvanex.zy.ui.mvp.contract.WithdrawContract;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

/**
 * Loads the balance figures the withdraw screen checks the amount against.
 */
public class WithdrawPresenter extends FPresenter<UserContract.Model, WithdrawContract.View> {

    /**
     * The token already goes with every request, so only the user id is sent; the figures are
     * always fetched fresh.
     */
    public void getUserInfo(String userId, String token) {
        rxManager.add(model.login(userId, RetrofitClient.getCacheControlForMaxStale(0L))
                .compose(ResponseTransformer.<UserResult>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<UserResult>(true, activity) {
                    @Override
                    protected void onSuccess(UserResult result) {
                        view.returnUserInfo(result.getData());
                    }
                }));
    }
}
