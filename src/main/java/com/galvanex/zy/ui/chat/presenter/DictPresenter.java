/*
 * Loads dictionary entries for a key and its parent key into the view, and turns a selection into
 * a result taken from the launching Activity's intent.
 */
package com.galvanex.zy.ui.chat.presenter;

import android.app.Activity;

import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.other.DictItem;
import com.galvanex.zy.ui.mvp.contract.DictContract;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

public class DictPresenter extends DictContract.Presenter {
    @Override
    public void loadDictList(String key, String parentKey) {
        rxManager.add(model.fetchDictList(key, parentKey)
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<DictItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<DictItem> value) {
                        view.showDictList(value);
                    }
                }));
    }

    @Override
    public void submitSelection(int index) {
        // An index of -1 means nothing was chosen and just completes. Otherwise the intent's "id"
        // extra (0 if absent) and its "type" extra go to onDictResult; context must be an Activity
        // for the cast.
        if (index == -1) view.onComplete();
        else view.onDictResult(((Activity) context).getIntent().getIntExtra("id", 0),
                ((Activity) context).getIntent().getStringExtra("type"));
    }
}
