package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

/**
 * Shows the user's payment code for a payee to scan. No barcode library is served, so the code is
 * drawn as its text on a bitmap that stands in for the QR image.
 */
public class PayCodeActivity extends MyBaseActivity {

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
        ((ImageView) findViewById(R.id.iv_code)).setImageBitmap(drawCode("pay:" + UserCache.getUserData().getId()));
    }

    /**
     * Draws the code's text in black, centred on a white square.
     */
    static Bitmap drawCode(String code) {
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(code, 240, 250, paint);
        return bitmap;
    }
}
