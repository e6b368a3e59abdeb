/*
 * Declares the MVP contract for the conversation list. The model mixes remote calls that return
 * response observables (fetch, update, patch, delete) with local ones. syncConversations returns
 * an observable list, searchConversations returns a list directly, and fetchConversation and
 * saveConversation return nothing. The presenter is bound to ConversationListView, not to the
 * ConversationView declared here. It covers loading, searching, adding, deleting, renaming,
 * remarks, and mute and sticky toggles.
 */
package com.galvanex.zy.ui.mvp.contract;

import rx.Observable;

import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

import java.util.List;
import java.util.Map;

public interface ConversationContract {
    
    interface ConversationView extends IView {
        /**
         * Takes a list position, which the presenter's deleteConversation receives alongside the
         * server id.
         */
        void removeRow(int position);
        void showMessage(String msg);
        void resetStickySwitch();
        void resetMuteSwitch();
        void showConversations(CommonListResult<ConversationItem> result);
        void appendConversations(List<ConversationItem> list);
        void showConversationList(List<ConversationItem> list);
        void onComplete();
    }
    
    interface Model extends IModel {
        Observable<BaseRespose<CommonListResult<ConversationItem>>> fetchConversations(String userCode);
        Observable<List<ConversationItem>> syncConversations(List<ConversationItem> list);
        List<ConversationItem> searchConversations(String keyword);
        /**
         * The local lookup takes a long id, while the remote update, patch and delete calls take
         * an int.
         */
        void fetchConversation(long id);
        void saveConversation(ConversationItem item);
        Observable<BaseRespose<CommonResult>> updateConversation(int id, Map<String, String> params);
        Observable<BaseRespose<CommonResult>> patchConversation(int id, Map<String, String> params);
        Observable<BaseRespose<CommonResult>> deleteConversation(int id);
    }
    
    abstract class Presenter extends FPresenter<Model, ConversationListView> {
        public abstract void loadConversations(String userCode);
        public abstract void searchConversations(String keyword);
        public abstract void loadConversation(long id);
        public abstract void addConversation(ConversationItem item);
        public abstract void deleteConversation(int position, int id);
        public abstract void setName(int id, String name);
        public abstract void updateRemark(int id, String remark);
        public abstract void toggleMute(int id);
        public abstract void toggleSticky(int id);
        public abstract void saveConversations(List<ConversationItem> items);
    }
}
