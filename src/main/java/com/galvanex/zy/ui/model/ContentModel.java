/*
 * Implements the request contract's submit by posting the given parameters to the service's
 * complaint-creation call and returning its Observable as is.
 */
package com.galvanex.zy.ui.model;

import rx.Observable;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.ui.mvp.contract.CommonRequestContract;
import com.ma32767.common.basebean.BaseRespose;

import java.util.Map;

public class ContentModel implements CommonRequestContract.Model {
    @Override
    public Observable<BaseRespose<CommonResult>> submit(Map params) {
        return RetrofitClient.getService().createComplaint(params);
    }
}
