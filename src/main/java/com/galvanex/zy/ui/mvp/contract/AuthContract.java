package com.galvanex.zy.ui.mvp.contract;

import c.g_2;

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
        void showLoading();
        void hideLoading();
        void showAuthInfo(AuthItem authItem);
        void showSubmitSuccess(String msg);
    }
    
    interface AuthModel extends IModel {
        g_2<BaseRespose<CommonResult>> submitAuth(Map params);
        g_2<BaseRespose<CommonResult>> submitAuthByType(int authType, Map params);
        g_2<BaseRespose<CommonListResult<AuthItem>>> fetchAuthInfo(String userCode);
    }
    
    abstract class AuthPresenter extends FPresenter<AuthModel, AuthView> {
        public abstract void loadAuthInfo(String userCode);
        public abstract void submitAuth(int authType, String realName, String idCard, String enterpriseName, List<String> images);
    }
}
