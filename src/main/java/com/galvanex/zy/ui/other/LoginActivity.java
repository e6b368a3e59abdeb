/*
 * Runs the login screen: it shows a server-hosted background, keeps the chosen calling code,
 * checks the phone and password fields, and sends the login request. The calling code starts as
 * "86" and is replaced whenever a "select_country_area" event arrives on rxManager. Pressing login
 * reads and checks the inputs in order: country, then phone, then password. Only if all three pass
 * does login() send the values the checks stored; on success the returned user data goes to
 * UserCache.handleLoginSuccess.
 */
package com.galvanex.zy.ui.other;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.ServerUrls;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.other.CountryItem;
import com.galvanex.zy.ui.template0.fra2.ShowWebActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.LoadingHelper;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

public class LoginActivity extends MyBaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_country_area)
    TextView tvCountryArea;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.et_pwd)
    AppCompatEditText etPwd;

    /**
     * Default calling code. A country event replaces it, and isCountryValid rejects it only if it
     * has become empty.
     */
    private String countryCode = "86";
    /**
     * Set only by isPhoneValid and read by login(). It stays null until login is first pressed.
     */
    private String phoneNumber;
    /**
     * Set only by isPasswordValid on each login press, so login() always sends the text as it was
     * when checked.
     */
    private String password;

    public static void start(BaseActivity activity) {
        activity.startActivity(LoginActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initData() {
        LoadingHelper.init(activity, true);
        // The URL is the current server's API base, then "h5/zy/images/bgpic/", then the cached
        // user's background name, then ".jpg". For example, a name of "3" gives a URL ending in
        // "bgpic/3.jpg". R.mipmap.login_bg is the placeholder image.
        ImageLoader2.loadWithPlaceholder(activity, ivBg, ServerUrls.getApiBaseUrl(ServerConfig.getCurrent()) + "h5/zy/images/bgpic/" + UserCache.getUserCache().getBgPic() + ".jpg", R.mipmap.login_bg);
        listenCountrySelect();
    }

    private void listenCountrySelect() {
        // Each event updates both labels and countryCode. The code label is the plus_sign string
        // followed by the item's code, and the stored value is the code alone.
        rxManager.on("select_country_area", new Action1<CountryItem>() {
            @Override
            public void call(CountryItem item) {
                tvCountryArea.setText(item.getName());
                tvCountryCode.setText(getString(R.string.plus_sign) + item.getInt_code());
                countryCode = item.getInt_code();
            }
        });
    }

    @OnClick({R.id.line_country_area, R.id.bt_login, R.id.tv_find_pwd, R.id.tv_register, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_country_area:
                SelectCountryActivity.start(activity);
                break;
            case R.id.bt_login:
                // The && short-circuits. A failed country check skips the phone check and its
                // error, and a bad phone skips reading the password, so only the first error is
                // shown.
                if (isCountryValid() && isPhoneValid() && isPasswordValid()) {
                    login();
                }
                break;
            case R.id.tv_find_pwd:
                FindPwdActivity.start(activity);
                break;
            case R.id.tv_register:
                RegisterActivity.start(activity);
                break;
            case R.id.tv_protocol:
                ShowWebActivity.start(activity, ServerUrls.getResourceBaseUrl(ServerConfig.getCurrent()) + "h5/page/agreement?is_top=0");
                break;
        }
    }

    private void login() {
        // Sends the stored code, phone and password plus the fixed argument 2. The response passes
        // through ResponseTransformer.applyResponse before it reaches the progress subscriber. The
        // subscription is added to rxManager.
        rxManager.add(RetrofitClient.getService().login(countryCode, phoneNumber, password, 2)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<UserResult.UserData>(activity, getString(R.string.loading), true, true, false, true) {
                    @Override
                    protected void onSuccess(UserResult.UserData data) {
                        // Passes the activity, the returned data, rxManager and false to
                        // UserCache, which decides what happens after login.
                        UserCache.handleLoginSuccess(activity, data, rxManager, false);
                    }
                }));
    }

    private boolean isCountryValid() {
        boolean isCountryValid = true;
        // This can fail only if a selected country item had an empty int_code, because the field
        // starts as "86".
        if (FormatUtil.stringIsEmpty(countryCode)) {
            isCountryValid = false;
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.country_area));
        }
        return isCountryValid;
    }

    private boolean isPasswordValid() {
        boolean isLegalPwd = false;
        // The field is read at check time, so edits made after a failed attempt are picked up on
        // the next press.
        password = etPwd.getText().toString();
        if (FormatUtil.stringIsEmpty(password)) {
            AppUtil.showError(etPwd, getString(R.string.pwd_) + getString(R.string.not_empty));
        } else {
            isLegalPwd = true;
        }
        return isLegalPwd;
    }

    private boolean isPhoneValid() {
        boolean isLegalPhoneNum = false;
        phoneNumber = etPhone.getText().toString();
        if (FormatUtil.stringIsEmpty(phoneNumber)) {
            AppUtil.showError(etPhone, getString(R.string.phone_num_) + getString(R.string.not_empty));
        } else if (!FormatUtil.isMobileNO(phoneNumber)) {
            AppUtil.showError(etPhone, getString(R.string.phone_num_) + getString(R.string.illegality));
        } else {
            isLegalPhoneNum = true;
        }
        return isLegalPhoneNum;
    }
}
