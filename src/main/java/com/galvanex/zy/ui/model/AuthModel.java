/*
 * Maps the certification contract onto the shared Retrofit service: creating a certification,
 * updating one for a given type, and listing certifications by type. Each method returns the
 * service Observable unchanged. Unwrapping the response is done later by the presenter's
 * ResponseTransformer.
 */
package com.galvanex.zy.ui.model;

import rx.Observable;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.AuthItem;
import com.galvanex.zy.ui.mvp.contract.AuthContract;
import com.ma32767.common.basebean.BaseRespose;

import java.util.Map;

public class AuthModel implements AuthContract.Model {
    @Override
    public Observable<BaseRespose<CommonResult>> submitAuthByType(int type, Map params) {
        return RetrofitClient.getService().updateCertification(type, params);
    }

    @Override
    public Observable<BaseRespose<CommonResult>> submitAuth(Map params) {
        return RetrofitClient.getService().createCertification(params);
    }

    @Override
    public Observable<BaseRespose<CommonListResult<AuthItem>>> fetchAuthInfo(String type) {
        return RetrofitClient.getService().getCertifications(type);
    }
}
