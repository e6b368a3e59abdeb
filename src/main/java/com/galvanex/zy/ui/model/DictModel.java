/*
 * Fetches dictionary items for a key and a parent key from the Retrofit service. The wrapped
 * response Observable is returned for the presenter to unwrap.
 */
package com.galvanex.zy.ui.model;

import rx.Observable;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.other.DictItem;
import com.galvanex.zy.ui.mvp.contract.DictContract;
import com.ma32767.common.basebean.BaseRespose;

public class DictModel implements DictContract.Model {
    @Override
    public Observable<BaseRespose<CommonListResult<DictItem>>> fetchDictList(String key, String parentKey) {
        return RetrofitClient.getService().getDictItems(key, parentKey);
    }
}
