package com.galvanex.zy.ui.mvp.contract;

import c.g_2;

import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

import java.util.List;
import java.util.Map;

public interface ConversationContract {
    
    interface ConversationView extends IView {
        void showError(int errorRes);
        void showMessage(String msg);
        void showLoading();
        void hideLoading();
        void showConversations(CommonListResult<ConversationItem> result);
        void appendConversations(List<ConversationItem> list);
        void showConversationList(List<ConversationItem> list);
        void onComplete();
    }
    
    interface ConversationModel extends IModel {
        g_2<BaseRespose<CommonListResult<ConversationItem>>> fetchConversations(String userCode);
        g_2<List<ConversationItem>> syncConversations(List<ConversationItem> list);
        List<ConversationItem> searchConversations(String keyword);
        void fetchConversation(long id);
        void saveConversation(ConversationItem item);
        g_2<BaseRespose<CommonResult>> updateConversation(int id, Map<String, String> params);
        g_2<BaseRespose<CommonResult>> patchConversation(int id, Map<String, String> params);
        g_2<BaseRespose<CommonResult>> deleteConversation(int id);
    }
    
    abstract class ConversationPresenter extends FPresenter<ConversationModel, ConversationView> {
        public abstract void loadConversations(String userCode);
        public abstract void searchConversations(String keyword);
        public abstract void loadConversation(long id);
        public abstract void addConversation(ConversationItem item);
        public abstract void setTop(int id, int type);
        public abstract void setName(int id, String name);
        public abstract void updateRemark(int id, String remark);
        public abstract void clearUnread(int id);
        public abstract void removeConversation(int id);
        public abstract void saveConversations(List<ConversationItem> items);
    }
}
