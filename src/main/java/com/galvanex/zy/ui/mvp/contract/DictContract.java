/*
 * Declares the MVP contract for picking a dictionary entry: the presenter loads a list by
 * dictionary code and type through the model for the view to show, and submitSelection is paired
 * with onDictResult, which returns the chosen id and name.
 */
package com.galvanex.zy.ui.mvp.contract;

import rx.Observable;

import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.other.DictItem;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

public interface DictContract {
    interface DictView extends IView {
        void showDictList(CommonListResult<DictItem> result);
        void onDictResult(int dictId, String dictName);
        void onComplete();
    }
    
    interface Model extends IModel {
        Observable<BaseRespose<CommonListResult<DictItem>>> fetchDictList(String dictCode, String type);
    }
    
    abstract class Presenter extends FPresenter<Model, DictView> {
        public abstract void loadDictList(String dictCode, String type);
        public abstract void submitSelection(int dictId);
    }
}
