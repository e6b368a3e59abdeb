/*
 * Registers a new account from a country dialing code, a phone number, an SMS verification code
 * and a password. Country picks arrive through a select_country_area event that updates the
 * dialing code, which starts as 86. The code button validates country and phone, starts its
 * countdown and requests an SMS. The register button runs all four validators, which also copy the
 * entered text into fields, and only then calls register, whose result UserCache handles as a
 * login. The protocol link opens the agreement page in ShowWebActivity.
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
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.api.ServerUrls;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.other.CountryItem;
import com.galvanex.zy.ui.template0.fra2.ShowWebActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.views.TimeButtonV1;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.LoadingHelper;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

public class RegisterActivity extends MyBaseActivity {


    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.et_verify_code)
    AppCompatEditText etVerifyCode;
    @BindView(R.id.tb_obtain_code)
    TimeButtonV1 tbObtainCode;
    @BindView(R.id.et_pwd)
    AppCompatEditText etPwd;
    @BindView(R.id.tv_country_area)
    TextView tvCountryArea;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;

    /**
     * Dialing code sent with both the SMS and register requests; it defaults to "86" until a
     * country is picked, so validateCountryArea passes even when the user picks none.
     */
    private String countryCode = "86";
    /**
     * phone, verifyCode and password are filled by the matching validate methods from the edit
     * texts, and the requests read these fields, so validation must run right before each send.
     */
    private String phone;
    private String verifyCode;
    private String password;

    public static void start(BaseActivity activity){
        activity.startActivity(RegisterActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData() {
        LoadingHelper.init(context);
        setupToolbar();
        setupCountrySelect();
    }

    private void setupCountrySelect() {
        // Each CountryItem received shows its name, sets the code label to the plus_sign string
        // followed by its int code, and replaces countryCode.
        rxManager.on("select_country_area", new Action1<CountryItem>() {
            @Override
            public void call(CountryItem countryItem) {
                tvCountryArea.setText(countryItem.getName());
                tvCountryCode.setText(getString(R.string.plus_sign)+countryItem.getInt_code());
                countryCode = countryItem.getInt_code();
            }
        });
    }

    private void setupToolbar() {
        tvTitle.setText(R.string.register);
        // The navigation arrow finishes the screen and hides the keyboard through ActivityUtil.
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    /**
     * Because && short-circuits, only the first failing check shows its error, and the later
     * validators neither run nor update their fields; for the code button the countdown starts
     * before the request is sent.
     */
    @OnClick({R.id.line_country_area, R.id.tb_obtain_code, R.id.bt_register, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_country_area:
                SelectCountryActivity.start(context);
                break;
            case R.id.tb_obtain_code:
                if (validateCountryArea() && validatePhone()){
                    tbObtainCode.startCountdown();
                    requestVerifyCode();
                }
                break;
            case R.id.bt_register:
                if (validateCountryArea() && validatePhone() && validateVerifyCode()
                        && validatePassword()){
                    register();
                }
                break;
            case R.id.tv_protocol:
                // The target is the current server's resource base URL with the agreement page
                // path appended.
                ShowWebActivity.start(context, ServerUrls.getResourceBaseUrl(ServerConfig.getCurrent())+"h5/page/agreement");
                break;
        }
    }

    /**
     * Sends countryCode, phone, password and verifyCode as last set by the validators, plus the
     * constant 2; on success the user data goes to UserCache.handleLoginSuccess, as on the profile
     * screen.
     */
    private void register() {
        rxManager.add(RetrofitClient.getService().register(countryCode, phone, password, verifyCode, 2)
                .compose(ResponseTransformer.<UserResult.UserData>applyResponse())
                .subscribe(new ProgressSubscriber<UserResult.UserData>(context) {
                    @Override
                    protected void onSuccess(UserResult.UserData data) {
                        UserCache.handleLoginSuccess(context, data, rxManager, false);
                    }
                })
        );
    }

    /**
     * SMS request tagged "register"; the ProgressSubscriber is constructed with false as its
     * second argument.
     */
    private void requestVerifyCode() {
        rxManager.add(RetrofitClient.getService().sendSms(countryCode, phone, "register")
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context, false) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        //请求成功就把焦点放在验证码框
                        etVerifyCode.requestFocus();
                    }

                    // Any toast this subscriber shows also resets the countdown button, so the
                    // user can request a new code without waiting for the timer.
                    @Override
                    protected void showToast(String status, String message) {
                        super.showToast(status, message);
                        tbObtainCode.resetButton();
                    }
                })
        );
    }

    private boolean validateCountryArea() {
        if (FormatUtil.stringIsEmpty(countryCode)) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.country_area));
            return false;
        }
        return true;
    }

    /**
     * Reads the code text; empty or non-numeric text puts an error on the field and fails, so
     * "12a4" is rejected by the numeric check.
     */
    private boolean validateVerifyCode(){
        verifyCode = etVerifyCode.getText().toString();
        if (FormatUtil.stringIsEmpty(verifyCode)){
            AppUtil.showError(etVerifyCode, getString(R.string.verify_code_)+getString(R.string.not_empty));
            return false;
        } else if(!FormatUtil.isNumeric(verifyCode)){
            AppUtil.showError(etVerifyCode, getString(R.string.verify_code_)+getString(R.string.must_be_number));
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked, so any non-empty password passes.
     */
    private boolean validatePassword(){
        password = etPwd.getText().toString();
        if (FormatUtil.stringIsEmpty(password)){
            AppUtil.showError(etPwd, getString(R.string.pwd_)+getString(R.string.not_empty));
            return false;
        }
        return true;
    }

    /**
     * Checks for empty text first, then FormatUtil.isMobileNO; either failure puts an error on
     * etPhone, with the message built from two string resources.
     */
    private boolean validatePhone() {
        phone = etPhone.getText().toString();
        if (FormatUtil.stringIsEmpty(phone)) {
            AppUtil.showError(etPhone, getString(R.string.phone_num_)+getString(R.string.not_empty));
            return false;
        } else if (!FormatUtil.isMobileNO(phone)) {
            AppUtil.showError(etPhone, getString(R.string.phone_num_)+getString(R.string.illegality));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        //页面销毁后停止倒计时
        tbObtainCode.cancelTimer();
        super.onDestroy();
    }
}
