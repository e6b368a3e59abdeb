/*
 * Declares the MVP contract for user accounts. The model logs in by account and password and
 * updates a user by phone with a field map. The presenter loads user info, registers and binds
 * email. The view receives UserData through its login, register, update and load callbacks, or an
 * error message.
 */
package com.galvanex.zy.ui.mvp.contract;

import rx.Observable;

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

    interface Model extends IModel {
        Observable<BaseRespose<UserResult>> login(String account, String password);

        Observable<BaseRespose<UserResult.UserData>> updateUser(String phone, Map<String, String> params);
    }

    abstract class UserPresenter extends FPresenter<Model, UserView> {
        public abstract void loadUserInfo(String phone, String pwd);

        public abstract void loadUser(String phone);

        public abstract void register(String phone, String password, String code);

        /**
         * Takes the same phone, password and code arguments as register.
         */
        public abstract void bindEmail(String phone, String password, String code);
    }
}
