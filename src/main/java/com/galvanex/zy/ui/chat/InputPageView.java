/*
 * Holds the callbacks for a text-input page. Image uploads first land in picsCallback, which adds
 * the joined image keys to params as "pics" and then submits params through the presenter. An
 * empty input puts an error on the edit text, and a successful submit closes both this page and
 * the previous one. params, presenter, inputEditText and activity are public and must be assigned
 * before any callback fires.
 */
package com.galvanex.zy.ui.chat;

import android.support.v7.widget.AppCompatEditText;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.ui.mvp.contract.CommonRequestContract;
import com.galvanex.zy.ui.chat.presenter.ContentPresenter;
import com.galvanex.zy.ui.chat.view.UploadViewImpl;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;

import java.util.Map;

public class InputPageView implements CommonRequestContract.CommonRequestView {

    public AppCompatEditText inputEditText;
    public ContentPresenter presenter;
    public Map params;
    public UploadViewImpl picsCallback = new UploadViewImpl(){
        @Override
        public void onUploadSuccess(String imagesString) {
            // The callback writes into the same params map that the outer view holds, so fields
            // already set there are sent along with "pics".
            ParamsUtils.put(InputPageView.this.params, "pics", imagesString);
            InputPageView.this.presenter.submit(InputPageView.this.params);
        }
    };

    public BaseActivity activity;

    @Override
    public void onComplete() {
        AppUtil.showError(inputEditText, activity.getString(R.string.please_input_));
    }

    @Override
    public void onResult(CommonResult result) {
        // The activity below this one is finished first; the current one is then finished with the
        // keyboard hidden, which returns the user two screens back.
        ActivityStack.getInstance().finishPrevious();
        ActivityUtil.finishAndHideKeybord(activity);
    }
}
