/*
 * Declares the MVP contract for identity verification. The presenter loads a user's auth record
 * and submits an auth request by type, with real name, ID card, enterprise name and an image list,
 * through the model's observables. It reports back through the view's info, success, error,
 * name-error and loading callbacks.
 */
package com.galvanex.zy.ui.mvp.contract;

import rx.Observable;

import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.AuthItem;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

import java.util.List;
import java.util.Map;

public interface AuthContract {
    interface AuthView extends IView {
        void showError(String msg);
        void showMessage(String msg);
        void showSubmitSuccess();
        void hideLoading();
        void showAuthInfo(AuthItem authItem);
        void showNameError(String msg);
    }
    
    interface Model extends IModel {
        Observable<BaseRespose<CommonResult>> submitAuth(Map params);
        /**
         * Takes the auth type as its own argument, apart from the params map, unlike submitAuth.
         */
        Observable<BaseRespose<CommonResult>> submitAuthByType(int authType, Map params);
        Observable<BaseRespose<CommonListResult<AuthItem>>> fetchAuthInfo(String userCode);
    }
    
    abstract class Presenter extends FPresenter<Model, AuthView> {
        public abstract void loadAuthInfo(String userCode);
        public abstract void submitAuth(int authType, String realName, String idCard, String enterpriseName, List<String> images);
    }
}
