/*
 * Declares a generic submit contract: a presenter typed over any model and view subtypes sends a
 * parameter map through the model's submit observable, and the view receives the CommonResult and
 * a completion call.
 */
package com.galvanex.zy.ui.mvp.contract;

import rx.Observable;

import com.galvanex.zy.adapter.PhotoGridAdapter;
import com.galvanex.zy.entity.common.CommonResult;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

import java.util.Map;

public interface CommonRequestContract {
    
    interface CommonRequestView extends IView {
        void onResult(CommonResult result);
        void onComplete();
    }
    
    interface Model extends IModel {
        Observable<BaseRespose<CommonResult>> submit(Map params);
    }
    
    /**
     * The type parameters let subclasses narrow both the model and the view they work with.
     */
    abstract class Presenter<T extends Model, E extends CommonRequestView> extends FPresenter<T, E> {
        public abstract void submit(Map params);
        public abstract void submitWithCallback(Map params, String successMsg, PhotoGridAdapter adapter);
    }
}
