/*
 * Declares the six callbacks a withdraw screen receives: four hand over user data and two hand
 * over text for an error or a message.
 */
package com.galvanex.zy.ui.mvp.contract;

import com.galvanex.zy.entity.common.UserResult;
import com.ma32767.common.base.IView;

public interface WithdrawContract {

    interface View extends IView {
        void returnUserInfo(UserResult.UserData data);

        void returnUserData(UserResult.UserData data);

        void returnCheckedUserData(UserResult.UserData data);

        void returnUpdatedUserData(UserResult.UserData data);

        void returnError(String error);

        void returnMessage(String message);
    }
}
