/*
 * Takes a photo with the system camera as soon as the screen opens, and again from the toolbar's
 * scan item, then reads a QR code from the returned picture. onActivityResult routes the decoded
 * text by its prefix and closes the scanner after handing it off. A cancelled capture or an
 * unreadable picture keeps the scanner open for another try.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.galvanex.zy.ui.template0.fra3.myWallet.PayOnlineActivity;
import com.galvanex.zy.util.QrCodeUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ToastUitl;

/**
 * Scan screen. It has the camera take a picture (its "data" bitmap) and reads the QR code in it
 * with zxing core. A receipt code ("zy:receipt:uid[:amount]") opens the pay screen, a card code
 * ("zy:card:id") the card; any other text shows in ScanResultActivity. An unreadable picture
 * leaves the screen open to take another.
 */
public class ScanActivity extends MyBaseActivity {
    /**
     * Request code that onActivityResult checks, so results of any other request are ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    public static void startScan(BaseActivity activity) {
        activity.startActivity(ScanActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scan;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.scan);
        Toolbar tBar = (Toolbar) findViewById(R.id.t_bar);
        tBar.getMenu().add(R.string.scan)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        takePicture();
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
        // Opens the camera at once; the menu item is only for taking another picture.
        takePicture();
    }

    private void takePicture() {
        // Without an output Uri, the camera app returns a small thumbnail bitmap in the result's
        // "data" extra, which is what onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap picture = data.getParcelableExtra("data");
        String content = picture == null ? null : QrCodeUtil.decode(picture);
        if (content == null) {
            ToastUitl.showShort(R.string.scan_unreadable);
            return;
        }
        // Split on colons: "zy:receipt:42:9.5" gives [zy, receipt, 42, 9.5], so parts[3] is 9.5;
        // "zy:receipt:42" has only three parts and passes "0".
        String[] parts = content.split(":");
        if (content.startsWith("zy:receipt:")) {
            PayOnlineActivity.start(activity, parts.length > 3 ? parts[3] : "0", getString(R.string.receipt_code), null, 1, true);
        } else if (content.matches("zy:card:\\d{1,9}")) {
            CardDetailActivity1.open(activity, Integer.parseInt(parts[2]));
        } else {
            ScanResultActivity.start(activity, content);
        }
        // Reached only after a hand-off, so the back key on the next screen does not return to the
        // scanner.
        ActivityUtil.finish(context);
    }
}
