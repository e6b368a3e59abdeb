/*
 * Lets the user pay an order by wallet balance, Alipay or WeChat Pay. A start method packs amount,
 * title, order id, pay type, a hash code and a flag into extras. initData reads these into fields,
 * shows the amount and registers for WeChat results. When the flag is true, the presenter loads
 * user info and onUserLoaded shows the balance option only if the balance covers the amount. The
 * confirm button runs checkPayWay and then pay, which dispatches on the chosen index, and each
 * channel reports success into onPaySuccess, which acts on payType.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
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
import com.galvanex.zy.entity.fra3.AlipayInfoResult;
import com.galvanex.zy.entity.fra3.WxPayInfoResult;
import com.galvanex.zy.ui.mvp.contract.UserContract;
import com.galvanex.zy.ui.model.UserModel;
import com.galvanex.zy.ui.chat.presenter.UserInfoPresenter;
import com.galvanex.zy.wxapi.Result;
import com.ma32767.common.pay.AliPayHelper;
import com.ma32767.common.pay.AliPayResult;
import com.ma32767.common.pay.PayCallback;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.MoneyUtil;
import com.ma32767.common.commonutils.NumberConvertUtils;
import com.ma32767.common.commonutils.ToastUitl;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayOnlineActivity extends MyBaseActivity<UserInfoPresenter, UserModel> implements UserContract.UserView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.t_bar)
    Toolbar t_bar;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.bt_sure_pay)
    Button bt_sure_pay;
    @BindView(R.id.rb_0)
    RadioButton rb_0;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;

    /**
     * Read from the "type" extra. onPaySuccess closes the screen on 0, also broadcasts
     * donate_pay_success on 1, and does nothing for other values.
     */
    private int payType;//支付类型
    private String orderId;
    /**
     * Read from the "hash_code" extra; it is -1 when absent or when the screen is started through
     * either start overload.
     */
    private int hashCode;

    /**
     * -1 means no choice. checkPayWay sets 0 for balance, 1 for Alipay and 2 for WeChat, and pay
     * switches on the same numbers.
     */
    private int selectedPayWay = -1;
    /**
     * Holds the amount already formatted by initPayInfo; onUserLoaded parses it back to compare it
     * with the balance.
     */
    private String money;
    private IWXAPI wxApi;
    /**
     * Holds the order string from the first successful Alipay info request, so a retry reuses it
     * and skips the request.
     */
    private String alipayOrderString;

    /**
     * For a BaseActivity argument this overload is chosen over the Activity one, and it starts
     * through BaseActivity's class-and-bundle helper. Both overloads pass hash code -1.
     */
    public static void start(BaseActivity baseActivity, String money, String title, String orderId, int payType, boolean isPayDonate) {
        startWithBundle(baseActivity, money, title, orderId, payType, isPayDonate, -1);
    }

    public static void start(Activity baseActivity, String money, String title, String orderId, int payType, boolean isPayDonate) {
        startWithHashCode(baseActivity, money, title, orderId, payType, isPayDonate, -1);
    }

    /**
     * Both builders write the same keys, and initPayInfo and bindPresenter read them back by these
     * exact names, so renaming a key on one side breaks the other.
     */
    public static void startWithHashCode(Activity baseActivity, String money, String title, String orderId, int payType, boolean isPayDonate, int hashCode) {
        Bundle bundle = new Bundle();
        bundle.putString("content", money);
        bundle.putString("title", title);
        bundle.putString("order_id", orderId);
        bundle.putInt("type", payType);
        bundle.putInt("hash_code", hashCode);
        bundle.putBoolean("flag", isPayDonate);
        baseActivity.startActivity(new Intent(baseActivity, PayOnlineActivity.class).putExtras(bundle));
    }

    public static void startWithBundle(BaseActivity baseActivity, String money, String title, String orderId, int payType, boolean isPayDonate, int hashCode) {
        Bundle bundle = new Bundle();
        bundle.putString("content", money);
        bundle.putString("title", title);
        bundle.putString("order_id", orderId);
        bundle.putInt("type", payType);
        bundle.putInt("hash_code", hashCode);
        bundle.putBoolean("flag", isPayDonate);
        baseActivity.startActivity(PayOnlineActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    public void initData() {
        initTitleBar();
        initPayInfo();
        registerPayResultListener();
    }

    @Override
    protected void bindPresenter(UserModel model) {
        super.bindPresenter(model);
        // Balance is fetched only when the caller set the flag; otherwise no user info loads and
        // the balance option keeps its layout visibility. The request passes a max stale of 0
        // instead of the default cache control the wallet screen uses.
        if (getIntent().getBooleanExtra("flag", false)) {
            presenter.loadUserInfo(UserCache.getUserCache().isUserReady(), RetrofitClient.getCacheControlForMaxStale(0L));
        }
    }

    @Override
    public void onLoginSuccess(UserResult.UserData infoResult) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onRegisterSuccess(UserResult.UserData infoResult) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onUpdateSuccess(UserResult.UserData infoResult) {

    }

    /**
     * The balance option appears only when the order amount is at most the balance, ties included.
     * For an amount of "50.00", a balance of 50.0 shows it and 49.99 hides it.
     */
    @Override
    public void onUserLoaded(UserResult.UserData model) {
        double balance = NumberConvertUtils.String2Double(model.getBalance());//他的钱包余额
        if (NumberConvertUtils.String2Double(money) <= balance) {
            rb_0.setText(getString(R.string.balance) + getString(R.string.left_bracket) + getString(R.string.residue) + getString(R.string.yuan) + balance + getString(R.string.right_bracket));
            rb_0.setVisibility(View.VISIBLE);
        } else {
            rb_0.setVisibility(View.GONE);
        }
    }

    /**
     * 注册微信支付结果监听
     */
    private void registerPayResultListener() {
        // The WeChat outcome arrives as an event posted under this name, not as a callback to
        // wxPay. Codes other than cancel, common error and OK show nothing.
        rxManager.on("wx_pay_result", new Action1<Result>() {
            @Override
            public void call(Result result) {
                switch (result.getCode()) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastUitl.showShort(R.string.pay_cancel);
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        ToastUitl.showShort(getString(R.string.pay_fail) + result.getMessage());
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        ToastUitl.showShort(R.string.pay_success);
                        // Only this branch completes the order; cancel and error leave the screen
                        // open for another try.
                        onPaySuccess();
                        break;
                }
            }
        });
    }

    private void initPayInfo() {
        tv_type.setText(getIntent().getStringExtra("title"));
        // The "content" extra is parsed to a double and reformatted, and that text is reused in
        // the amount label and the button below.
        money = MoneyUtil.MoneyFomatWithTwoPoint(NumberConvertUtils.String2Double(getIntent().getStringExtra("content")));
        tv_content.setText(getString(R.string.rmb) + money);
        // The button reads back the text just set, so it shows the confirm string followed by the
        // currency sign and the amount.
        bt_sure_pay.setText(getString(R.string.sure_pay) + tv_content.getText().toString());
        orderId = getIntent().getStringExtra("order_id");
        // Missing extras fall back to pay type 0 and hash code -1.
        payType = getIntent().getIntExtra("type", 0);
        hashCode = getIntent().getIntExtra("hash_code", -1);
    }

    private void initTitleBar() {
        tv_title.setText(R.string.online_pay);
        t_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    @OnClick(R.id.bt_sure_pay)
    public void onClick() {
        if (checkPayWay()) {
            pay();
        }
    }

    /**
     * 开始支付
     */
    private void pay() {
        switch (selectedPayWay) {
            case 0://余额支付
                balancePay();
                break;
            case 1://支付宝支付
                aliPay();
                break;
            case 2://微信支付
                wxPay();
                break;
        }
    }

    /**
     * 微信支付逻辑
     */
    private void wxPay() {
        // The install and version checks run only in the call that creates wxApi; a later call
        // with wxApi already set goes straight to the order request.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
            wxApi.registerApp("WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                ToastUitl.showShort(R.string.not_install_wx);
                return;
            }
            if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                ToastUitl.showShort(R.string.wx_not_support);
                return;
            }
        }

        // The server creates the WeChat prepay order for this order id, and on success its fields
        // fill the pay request handed to the WeChat app.
        rxManager.add(RetrofitClient.getService().createWxPayOrder("zy", orderId)
                .compose(ResponseTransformer.<WxPayInfoResult>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<WxPayInfoResult>(context, true, true) {
                    @Override
                    protected void onSuccess(WxPayInfoResult result) {
                        PayReq req = new PayReq();
                        req.appId = result.getAppid();
                        req.partnerId = result.getMch_id();
                        req.prepayId = result.getPrepay_id();
                        req.nonceStr = result.getNonce_str();
                        req.timeStamp = result.getTimeStamp();
                        // The package value is fixed; every other field is copied unchanged from
                        // the server's response.
                        req.packageValue = "Sign=WXPay";
                        req.sign = result.getPaySign();

                        // Sending only hands the request to WeChat, and the outcome arrives later
                        // through the wx_pay_result listener.
                        wxApi.sendReq(req);

                    }
                }));
    }

    /**
     * 余额支付逻辑
     */
    private void balancePay() {
        // The server pays this order from the wallet. A successful response goes to onPaySuccess
        // with no toast.
        rxManager.add(RetrofitClient.getService().payByWallet(orderId)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(false, context, getString(R.string.loading)) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        onPaySuccess();
                    }
                }));
    }

    /**
     * 支付宝支付逻辑
     */
    private void aliPay() {
        // When the cached string is empty, the order string is fetched first and then paid;
        // otherwise the payment starts at once with the stored string.
        if (FormatUtil.stringIsEmpty(alipayOrderString)) {
            rxManager.add(RetrofitClient.getService().getAlipayInfo("zy", orderId)
                    .compose(ResponseTransformer.<AlipayInfoResult>applyResponseWithToast(false))
                    .subscribe(new ProgressSubscriber<AlipayInfoResult>(context, true, true) {
                        @Override
                        protected void onSuccess(AlipayInfoResult result) {
                            alipayOrderString = result.getData().getOrder_string();
                            doAliPay(alipayOrderString);
                        }
                    }));
        } else {
            doAliPay(alipayOrderString);
        }
    }

    private void doAliPay(String orderString) {
        AliPayHelper.pay(context, orderString, new PayCallback() {
            @Override
            public void onPayResult(Map<String, String> result) {
                AliPayResult aliPayResult = new AliPayResult(result);
                aliPayResult.parse();
                String resultStatus = aliPayResult.getStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUitl.showShort(R.string.pay_success);
                    onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUitl.showShort(R.string.pay_cancel);
                } else {
                    ToastUitl.showShort(R.string.pay_fail);
                }
            }
        });
    }

    /**
     * All three channels end here. For any pay type other than 0 or 1 it does nothing, and the
     * screen stays open.
     */
    private void onPaySuccess() {
        switch (payType) {
            case 0:
                ActivityUtil.finish(context);
                break;
            case 1:
                rxManager.post((Object) "donate_pay_success", null);
                ActivityUtil.finish(context);
                break;
        }
    }

    /**
     * 检查支付方式是否已选择
     */
    private boolean checkPayWay() {
        boolean isSelectedPayWay = false;
        // Tested in the order balance, Alipay, WeChat. For example, only rb_2 checked gives 2, and
        // none checked gives -1 and a prompt to pick a method.
        if (rb_0.isChecked()) {//余额支付
            selectedPayWay = 0;
        } else if (rb_1.isChecked()) {//支付宝支付
            selectedPayWay = 1;
        } else if (rb_2.isChecked()) {//微信支付
            selectedPayWay = 2;
        } else {
            selectedPayWay = -1;
        }
        if (selectedPayWay == -1) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.pay_way));
        } else {
            isSelectedPayWay = true;
        }
        return isSelectedPayWay;
    }
}
