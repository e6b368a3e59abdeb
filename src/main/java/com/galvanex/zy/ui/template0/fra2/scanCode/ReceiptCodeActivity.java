/*
 * The code request and the amount event can arrive in either order. showCode therefore records the
 * amount first and draws only once the code is known, and the success handler replays the recorded
 * amount. Saving starts by asking ReceiptCodePermissions for storage access, and the permission
 * result is forwarded back to it from onRequestPermissionsResult.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonDataResult;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.QrCodeUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.imagePager.ImageSaver;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

/**
 * Shows the user's receipt code for a payer to scan, with the amount set in SetAmountActivity,
 * and saves the code image once storage may be written. The code is the server's receipt code for
 * the user, with ":amount" added when one is set, drawn as a QR code.
 */
public class ReceiptCodeActivity extends MyBaseActivity {
    private ImageView ivCode;
    private TextView tvAmount;
    /**
     * Null until the server answers; showCode draws nothing while it is null.
     */
    private String code;
    /**
     * Last amount asked for, kept so that an amount arriving before the code is still used.
     */
    private String pendingAmount;

    public static void start(BaseActivity activity) {
        activity.startActivity(ReceiptCodeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_receipt_code;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.receipt_code);
        ((Toolbar) findViewById(R.id.t_bar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
        ivCode = (ImageView) findViewById(R.id.iv_code);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        rxManager.add(RetrofitClient.getService().getPayCode("receipt")
                .compose(ResponseTransformer.<CommonDataResult<String>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonDataResult<String>>(context) {
                    @Override
                    protected void onSuccess(CommonDataResult<String> result) {
                        code = result.getData();
                        // Replays whatever amount was set while the request ran, or null when none
                        // was set.
                        showCode(pendingAmount);
                    }
                }));
        findViewById(R.id.tv_set_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetAmountActivity.start(activity);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiptCodePermissions.requestStoragePermission(ReceiptCodeActivity.this);
            }
        });
        // SetAmountActivity posts the amount in its two-decimal form
        eventBus.on("set_amount", new Action1<String>() {
            @Override
            public void call(String amount) {
                // Each new amount replaces the previous one and redraws the code.
                showCode(amount);
            }
        });
    }

    /**
     * A null amount leaves the payer to enter it; otherwise the code carries it.
     */
    private void showCode(String amount) {
        // Stored before the null check, so an early amount is not lost.
        pendingAmount = amount;
        if (code == null) {
            return;
        }
        // Example: code "X" with amount "12.50" encodes "X:12.50"; a null amount encodes "X"
        // alone.
        ivCode.setImageBitmap(QrCodeUtil.encode(amount == null ? code : code + ":" + amount, PayCodeActivity.CODE_SIZE));
        tvAmount.setText(amount + getString(R.string.yuan));
        // The amount line shows only when an amount is set.
        AppUtil.setVisible(tvAmount, amount != null);
    }

    /**
     * Package-visible and not called from this class itself; it writes the current code image
     * through ImageSaver.
     */
    void saveReceiptCode() {
        ImageSaver.saveView(context, ivCode);
    }

    void onStorageDenied() {
        ToastUitl.showShort(R.string.storage_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only requestCode and grantResults, after the base class has handled the result.
        ReceiptCodePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
