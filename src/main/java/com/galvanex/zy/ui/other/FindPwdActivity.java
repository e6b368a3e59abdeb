/*
 * Runs the password reset screen. The user picks a country, which arrives through the
 * "select_country_area" event, then enters a phone number, an SMS code and a new password. The
 * obtain-code button checks the country and phone, starts the button countdown and requests a
 * "findpwd" SMS. An error toast from that request resets the button. The commit button runs all
 * four checks in order and then resets the password. Its success result goes through
 * UserCache.handleLoginSuccess. The check methods also store the field text into phone, verifyCode
 * and password, so they must run before the requests read those fields.
 */
package com.galvanex.zy.ui.other;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.other.CountryItem;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.views.TimeButtonV1;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.MultiLanguageUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.LoadingHelper;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

public class FindPwdActivity extends MyBaseActivity {


    public static void start(BaseActivity activity) {
        activity.startActivity(FindPwdActivity.class);
    }

    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.tv_country_area)
    TextView tvCountryArea;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.et_verify_code)
    AppCompatEditText etVerifyCode;
    @BindView(R.id.tb_obtain_code)
    TimeButtonV1 tbObtainCode;
    @BindView(R.id.et_pwd)
    AppCompatEditText etPwd;

    /**
     * Starts as "86" until a country is picked; checkCountry only fails if a selected country sets
     * it to an empty code.
     */
    private String countryCode = "86";
    private String phone;
    private String verifyCode;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.act_forget_pwd;
    }

    @Override
    protected void onPreCreate() {

    }

    @Override
    public void init() {
        LoadingHelper.attach(activity);

        initTitleBar();
        subscribeCountrySelect();
    }

    private void subscribeCountrySelect() {
        // The subscription is registered with requestManager; each selection updates both labels
        // and the code later sent with requests.
        requestManager.on("select_country_area", new Action1<CountryItem>() {
            @Override
            public void call(CountryItem countryItem) {
                tvCountryArea.setText(countryItem.getName());
                // Shows the plus_sign string followed by the code, e.g. plus_sign then "44".
                tvCountryCode.setText(getString(R.string.plus_sign) + countryItem.getInt_code());
                countryCode = countryItem.getInt_code();
            }
        });
    }

    private void initTitleBar() {

        tvTitle.setText(R.string.find_pwd);

        //返回按钮或标题
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }


    @OnClick({R.id.line_country_area, R.id.tb_obtain_code, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_country_area:
                SelectCountryActivity.start(activity);
                break;

            case R.id.tb_obtain_code:
                // The countdown starts before the request so that an error toast can reset it
                // through resetButton; checkPhone only runs if the country check passes.
                if (checkCountry() && checkPhone()) {
                    tbObtainCode.startCountdown();
                    requestVerifyCode();
                }
                break;

            case R.id.bt_commit:
                // The && chain stops at the first failure, so only that field shows an error and
                // later fields are not read on this tap.
                if (checkCountry() && checkPhone() && checkVerifyCode() && checkPassword())
                    resetPassword();
                break;
        }
    }

    private void resetPassword() {
        // Sends the language, country code, phone, password, verify code and the value 2, all
        // taken from the last successful checks.
        requestManager.add(RetrofitClient.getService(1).resetPassword(MultiLanguageUtil.lang,
                countryCode, phone, password, verifyCode, 2)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<UserResult.UserData>(activity, true, true) {
                    @Override
                    protected void onSuccess(UserResult.UserData userData) {
                        // A successful reset is handled like a login, using the returned user
                        // data, requestManager and false.
                        UserCache.handleLoginSuccess(activity, userData, requestManager, false);
                    }
                }));
    }

    private void requestVerifyCode() {
        requestManager.add(RetrofitClient.getService().sendSms(countryCode, phone, "findpwd")
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(activity, false) {
                    @Override
                    protected void onSuccess(CommonResult commonResult) {
                        // Focus moves to the code field so the user can type the SMS code straight
                        // away.
                        etVerifyCode.requestFocus();
                    }

                    @Override
                    protected void showToast(String title, String message) {
                        // Keeps the normal toast, then resets the countdown button so another code
                        // can be requested after a failed send.
                        super.showToast(title, message);
                        tbObtainCode.resetButton();
                    }
                }));
    }

    private boolean checkCountry() {
        if (FormatUtil.stringIsEmpty(countryCode)) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.country_area));
            return false;
        }
        return true;
    }

    private boolean checkVerifyCode() {
        // The raw text is stored untrimmed; it fails if empty or not numeric, for example "12a4".
        verifyCode = etVerifyCode.getText().toString();
        if (FormatUtil.stringIsEmpty(verifyCode)) {
            AppUtil.showError(etVerifyCode, getString(R.string.verify_code_) + getString(R.string.not_empty));
            return false;
        } else if (!FormatUtil.isNumeric(verifyCode)) {
            AppUtil.showError(etVerifyCode, getString(R.string.verify_code_) + getString(R.string.must_be_number));
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        password = etPwd.getText().toString();
        if (FormatUtil.stringIsEmpty(password)) {
            AppUtil.showError(etPwd, getString(R.string.pwd_) + getString(R.string.not_empty));
            return false;
        }
        return true;
    }

    private boolean checkPhone() {
        // Validated with FormatUtil.isMobileNO; the selected country code is not passed to that
        // check.
        phone = etPhone.getText().toString();
        if (FormatUtil.stringIsEmpty(phone)) {
            AppUtil.showError(etPhone, getString(R.string.phone_num_) + getString(R.string.not_empty));
            return false;
        } else if (!FormatUtil.isMobileNO(phone)) {
            AppUtil.showError(etPhone, getString(R.string.phone_num_) + getString(R.string.illegality));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The countdown timer is cancelled before super.onDestroy so it does not tick on a
        // destroyed screen.
        tbObtainCode.cancelTimer();
        super.onDestroy();
    }


}
