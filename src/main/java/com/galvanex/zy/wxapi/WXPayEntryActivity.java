/*
 * Receives callback intents from WeChat and hands them to the SDK's IWXAPI, which calls back onReq
 * or onResp. onResp forwards payment results on RxBus and closes the screen.
 */
package com.galvanex.zy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ma32767.common.rx.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the outcome of a payment started by PayOnlineActivity; the outcome
 * is posted as "wx_pay_result" and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The IWXAPI is made once per creation; onNewIntent reuses it, so it must exist before a
        // later intent arrives.
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        // When the SDK does not handle the launching intent, no callback follows, so the screen
        // closes at once instead of staying blank.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this existing instance is relaunched.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored, but the screen still closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Subscribers to "wx_pay_result" receive WeChat's raw errCode and errStr wrapped in a
            // Result.
            RxBus.getInstance().post("wx_pay_result", new Result(resp.errCode, resp.errStr));
        }
        finish();
    }
}
