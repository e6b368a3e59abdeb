package com.galvanex.zy.ui.mvp.contract;

import c.g_2;

import com.galvanex.zy.entity.common.UserResult;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

import java.util.Map;

public interface UserContract {
    interface UserView extends IView {
        void onLoginSuccess(UserResult.UserData userData);

        void onError(String msg);

        void showMessage(String msg);

        void onRegisterSuccess(UserResult.UserData userData);

        void onUpdateSuccess(UserResult.UserData userData);

        void onUserLoaded(UserResult.UserData userData);
    }

    interface UserModel extends IModel {
        g_2<BaseRespose<UserResult>> login(String account, String password);

        g_2<BaseRespose<UserResult.UserData>> updateUser(String phone, Map<String, String> params);
    }

    abstract class UserPresenter extends FPresenter<UserModel, UserView> {
        public abstract void loginWithPassword(String phone, String pwd);

        public abstract void loadUser(String phone);

        public abstract void register(String phone, String password, String code);

        public abstract void updatePassword(String phone, String password, String code);
    }
}
