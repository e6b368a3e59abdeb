/*
 * Sends profile updates for a uid and login credentials to the Retrofit service, returning
 * Observables of wrapped user data. Login passes the name and password to getUser unchanged.
 */
package com.galvanex.zy.ui.model;

import rx.Observable;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.mvp.contract.UserContract;
import com.ma32767.common.basebean.BaseRespose;

import java.util.Map;

public class UserModel implements UserContract.Model {
    @Override
    public Observable<BaseRespose<UserResult.UserData>> updateUser(String uid, Map<String, String> params) {
        return RetrofitClient.getService().updateUserProfile(uid, params);
    }

    @Override
    public Observable<BaseRespose<UserResult>> login(String name, String pwd) {
        return RetrofitClient.getService().getUser(name, pwd);
    }
}
