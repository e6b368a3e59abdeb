/*
 * Makes one request in initView for the "pay" code and, on success, encodes the returned string
 * into the image view. The subscription is added to rxManager with the activity's other work, and
 * the navigation button finishes the screen.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonDataResult;
import com.galvanex.zy.util.QrCodeUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

/**
 * Shows the user's payment code, as the server gives it (a new one each time), as a QR code for a
 * payee to scan.
 */
public class PayCodeActivity extends MyBaseActivity {
    /**
     * Size passed to QrCodeUtil.encode; ReceiptCodeActivity reuses it, so both codes render at the
     * same size.
     */
    static final int CODE_SIZE = 480;

    public static void start(BaseActivity activity) {
        activity.startActivity(PayCodeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_code;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pay_code);
        ((Toolbar) findViewById(R.id.t_bar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
        // Final so the success callback can set the bitmap on it.
        final ImageView ivCode = (ImageView) findViewById(R.id.iv_code);
        // "pay" selects this screen's code; ReceiptCodeActivity asks the same endpoint with
        // "receipt".
        rxManager.add(RetrofitClient.getService().getPayCode("pay")
                .compose(ResponseTransformer.<CommonDataResult<String>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonDataResult<String>>(context) {
                    @Override
                    protected void onSuccess(CommonDataResult<String> result) {
                        ivCode.setImageBitmap(QrCodeUtil.encode(result.getData(), CODE_SIZE));
                    }
                }));
    }
}
