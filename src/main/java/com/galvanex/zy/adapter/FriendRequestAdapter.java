/*
 * Shows incoming card requests in three layouts chosen by each contact's state, and lets the user
 * accept pending requests. The type mapping turns state 1 into TYPE_STATE_1, state 2 into
 * TYPE_STATE_2 and any other state into TYPE_DEFAULT, and the layout mapping gives
 * adapter_new_card_1, _2 and _0 for them. Click listeners are attached per holder at creation
 * according to the view type, while binding dispatches on the holder's layout. Accepting posts to
 * approveCard through requestManager; on success the contact is switched to state 1, so its row is
 * redrawn in the accepted layout.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity2;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.RequestManager;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;

/**
 * 好友申请
 * 适配器
 */

public class FriendRequestAdapter extends d<ContactItem> {
    /**
     * TYPE_DEFAULT covers every state other than 1 and 2, for example 0 or 5, and only rows of
     * this type offer an accept button.
     */
    public static final int TYPE_DEFAULT  = 0;
    /**
     * 已接受
     */
    public static final int TYPE_STATE_1  = 1;
    /**
     * TYPE_STATE_2 rows get no click listeners, so they only display the avatar and the name.
     */
    public static final int TYPE_STATE_2  = 2;

    /**
     * Receives the approveCard subscription that acceptRequest creates.
     */
    private RequestManager requestManager;

    public FriendRequestAdapter(Context context, RequestManager requestManager) {
        super(context, new e<ContactItem>() {

            @Override
            public int a(int viewType) {
                // layoutId starts at the default layout, so a view type outside the three cases
                // still inflates adapter_new_card_0.
                int layoutId = R.layout.adapter_new_card_0;
                switch (viewType){
                    case TYPE_DEFAULT:
                        layoutId = R.layout.adapter_new_card_0;
                        break;
                    case TYPE_STATE_1:
                        layoutId = R.layout.adapter_new_card_1;
                        break;
                    case TYPE_STATE_2:
                        layoutId = R.layout.adapter_new_card_2;
                        break;
                }
                return layoutId;
            }

            @Override
            public int a(int position, ContactItem item) {
                // Only states 1 and 2 get a type of their own; state 0 or 3, for example, stays
                // TYPE_DEFAULT.
                int viewType = TYPE_DEFAULT;
                switch (item.getState()){
                    case 1:
                        viewType = TYPE_STATE_1;
                        break;
                    case 2:
                        viewType = TYPE_STATE_2;
                        break;
                }
                return viewType;
            }
        });
        this.requestManager = requestManager;
        e_3 = false;
    }

    @Override
    protected void a(ViewGroup parent, final b_2 holder, int viewType) {
        // Listeners are attached once, when a holder is created, and read the holder's position
        // only when clicked. They therefore act on whichever contact the recycled holder shows at
        // that moment.
        switch (viewType){
            case TYPE_DEFAULT:
                holder.a(R.id.tv_accept, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The accept request is sent for the position the holder has at click
                        // time.
                        acceptRequest(a(holder));
                    }
                });
                holder.a().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactItem contact = b(a(holder));
                        // A tap on a pending row opens CardDetailActivity2 with the contact id; a
                        // tap on an accepted row opens CardDetailActivity1 instead.
                        CardDetailActivity2.start((BaseActivity)a,contact.getId());
                    }
                });
                break;
            case TYPE_STATE_1:
                holder.a().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactItem contact = b(a(holder));
                        CardDetailActivity1.open((BaseActivity)a, contact.getId());
                    }
                });
                break;
        }
    }

    /**
     * state=1表示已接受
     */
    private void acceptRequest(final int position){
        // The contact is read before the request is sent, so the success callback updates this
        // same object.
        final ContactItem contact = b(position);
        HashMap<String,String> params = new HashMap<>();
        ParamsUtils.put(params,"id",contact.getId()+"");
        // The request carries the contact id and the state "1"; for example, id 42 sends id "42"
        // and state "1".
        ParamsUtils.put(params,"state","1");
        requestManager.addSubscription(RetrofitClient.getService().approveCard(params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(a) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        // The local state changes only in onSuccess, after the server call returns
                        // a result.
                        contact.setState(1);
                        // With state 1 the type mapping returns TYPE_STATE_1, so the notified row
                        // rebinds with adapter_new_card_1 and no longer has an accept listener.
                        notifyItemChanged(position);
                    }
                }));
    }

    @Override
    public void a(b_2 holder, ContactItem contact) {
        // The switch compares holder.c() with the three layout ids that the layout mapping can
        // produce.
        switch (holder.c()){
            case R.layout.adapter_new_card_0:
                bindDefaultItem(holder,contact);
                break;
            case R.layout.adapter_new_card_1:
                bindStateOneItem(holder,contact);
                break;
            case R.layout.adapter_new_card_2:
                bindStateTwoItem(holder,contact);
                break;
        }
    }

    /**
     * All three binders fill the same avatar and name views; they differ only in which layout they
     * are called for.
     */
    private void bindStateTwoItem(b_2 holder, ContactItem contact){
        holder.b(R.id.iv_avatar,contact.getAvatar());
        String name = FormatUtil.stringIsEmpty(contact.getName())?contact.getNickname():contact.getName();
        holder.a(R.id.tv_name,name);
    }

    private void bindStateOneItem(b_2 holder, ContactItem contact){
        holder.b(R.id.iv_avatar,contact.getAvatar());
        String name = FormatUtil.stringIsEmpty(contact.getName())?contact.getNickname():contact.getName();
        holder.a(R.id.tv_name,name);
    }

    private void bindDefaultItem(b_2 holder, ContactItem contact){
        holder.b(R.id.iv_avatar,contact.getAvatar());
        // An empty name falls back to nickname; for example, an empty name with nickname "Bo"
        // shows "Bo".
        String name = FormatUtil.stringIsEmpty(contact.getName())?contact.getNickname():contact.getName();
        holder.a(R.id.tv_name,name);
    }
}
