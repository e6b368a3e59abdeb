package com.galvanex.zy.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.other.LoginActivity;
import com.galvanex.zy.ui.other.PerfectUserDataActivity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.baseapp.BaseApplication;
import com.ma32767.common.commonutils.JsonUtils;
import com.ma32767.common.rx.RequestManager;
import com.ma32767.common.rx.RxBus;

/**
 * The logged-in user and the api token, kept in SharedPreferences. The static methods change the
 * user; getUserCache() reads its fields. Saving posts "onUserDataUpdate" (its listeners take no value).
 */
public class UserCache {
    private static final String PREFS = "user_cache";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";

    private static final Session session = new Session();
    private static UserResult.UserData user;

    public static Session getUserCache() {
        return session;
    }

    public static Session getInstance() {
        return session;
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static UserResult.UserData getUserData() {
        if (user == null) {
            user = JsonUtils.fromJson(prefs().getString(KEY_USER, null), UserResult.UserData.class);
        }
        return user;
    }

    /**
     * Logged in and the profile names a community, so the main screen can open.
     */
    public static boolean isUserReady() {
        return session.isLogin() && getUserData().getCommunity_id() != 0;
    }

    /**
     * A user without a token (profile responses carry none) keeps the token already stored.
     */
    public static void saveUser(UserResult.UserData data) {
        user = data;
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_USER, JsonUtils.toJson(data));
        if (data.getToken() != null) {
            editor.putString(KEY_TOKEN, data.getToken());
        }
        editor.apply();
        RxBus.getInstance().post("onUserDataUpdate", null);
    }

    /**
     * Keeps the user, then opens the main screen when the profile is complete and profile
     * completion otherwise. Unless keepScreens, every screen open before closes.
     */
    public static void handleLoginSuccess(Context context, UserResult.UserData data, RequestManager manager,
                                          boolean keepScreens) {
        saveUser(data);
        if (isUserReady()) {
            AppUtil.navigateToMain(context);
        } else {
            PerfectUserDataActivity.start((BaseActivity) context);
        }
        if (!keepScreens) {
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * Forgets the user and the token, closes every screen and opens the login.
     */
    public static void handleLogout(Context context, RequestManager manager) {
        user = null;
        prefs().edit().clear().apply();
        LoginActivity.start((BaseActivity) context);
        ActivityStack.getInstance().finishAll();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The fields of the stored user, under the names the screens read them by; all are null while
     * nobody is logged in.
     */
    public static class Session {

        public boolean isLogin() {
            return getToken() != null && getUserData() != null;
        }

        public String getToken() {
            return prefs().getString(KEY_TOKEN, null);
        }

        public String getUid() {
            return getUserData() == null ? null : String.valueOf(getUserData().getId());
        }

        public String getUserId() {
            return getUid();
        }

        public String isUserReady() {
            return getUid();
        }

        public String getName() {
            return getUserData() == null ? null : getUserData().getNickname();
        }

        public String isLoggedIn() {
            return getName();
        }

        public String getAvatar() {
            return getUserData() == null ? null : getUserData().getAvatar();
        }

        public String checkInitialized() {
            return getAvatar();
        }

        public String getBgPic() {
            return getUserData() == null ? null : getUserData().getBg_pic();
        }
    }
}
