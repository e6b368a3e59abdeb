/*
 * Connects a dictionary list to a complaint screen. Dictionary items fill the adapter, and a
 * missing choice shows a short toast. A confirmed choice opens Complaint1Activity with the chosen
 * item's code and the tid and type it was given. The public adapter and activity fields must be
 * set before the presenter calls back.
 */
package com.galvanex.zy.ui.chat;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.SchoolAdapter;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.other.DictItem;
import com.galvanex.zy.ui.mvp.contract.DictContract;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint1Activity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.ToastUitl;

import java.util.HashMap;

public class ComplaintView implements DictContract.DictView {

    public SchoolAdapter adapter;

    public BaseActivity activity;

    @Override
    public void showDictList(CommonListResult<DictItem> composeResult) {
        adapter.replaceAll(composeResult.getItems());
    }

    @Override
    public void onComplete() {
        ToastUitl.showShort(R.string.please_select);
    }

    @Override
    public void onDictResult(int tid, String type) {
        HashMap params = new HashMap<>();
        ParamsUtils.put(params, "tid", "" + tid);
        ParamsUtils.put(params, "type", type);
        // The code comes from the adapter's item at its selected position, cast to DictItem, so a
        // selection must exist before this runs.
        ParamsUtils.put(params, "code", ((DictItem) adapter.b(adapter.getSelectedPosition())).getCode());
        Complaint1Activity.start(activity, params);
    }
}
