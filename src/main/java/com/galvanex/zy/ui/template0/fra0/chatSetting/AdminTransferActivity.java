/*
 * Lists a group's members, minus the current user, and hands the admin role to the member the user
 * taps, once a dialog confirms it. initData reads both ids from the extras, builds the adapter
 * with a row handler that opens the dialog, then loads the members. Each member entry is copied
 * into a ContactItem for ContactAdapter. On confirm, transferAdmin sends the chosen member's tuid
 * in an update for transferId. On success it posts "adimin_transfer_success", asks ActivityStack
 * to finish GroupManageActivity, and closes this screen.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.ContactAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdminTransferActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ContactAdapter adapter;
    private AlertDialog confirmDialog;
    /**
     * From the "id" extra; used only to fetch the member list.
     */
    private int groupId;
    /**
     * From the "id_0" extra; the update request targets this id, not groupId.
     */
    private int transferId;

    /**
     * groupId is stored under "id" and transferId under "id_0", matching what initPage reads.
     */
    public static void start(BaseActivity activity,int groupId,int transferId) {
        Bundle b = new Bundle();
        b.putInt("id",groupId);
        b.putInt("id_0",transferId);
        activity.startActivity(AdminTransferActivity.class, b);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_admin_transfer;
    }

    @Override
    public void initData() {
        // initPage reads groupId before loadMembers sends it, so keep this order.
        initPage();
        initAdapter();
        loadMembers();
    }

    private void loadMembers() {
        rxManager.add(RetrofitClient.getService().getChatMembers(groupId,RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.<CommonListResult<ConversationItem>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ConversationItem>>(true,context){
                    @Override
                    protected void onSuccess(CommonListResult<ConversationItem> result) {
                        List<ContactItem> items = new ArrayList<ContactItem>();
                        for (ConversationItem i : result.getItems()) {
                            // skip the current user
                            if(UserCache.getUserCache().getUserId().equals(""+i.getUid()))
                                continue;
                            // The member's uid becomes tuid, which transferAdmin later sends as
                            // the new admin's uid; card_id becomes id.
                            ContactItem item = new ContactItem();
                            item.setAvatar(i.getUser_avatar());
                            item.setNickname(i.getUser_nickname());
                            item.setName(i.getName());
                            item.setTuid(i.getUid());
                            item.setId(i.getCard_id());
                            items.add(item);
                        }
                        adapter.c(items);
                    }
                }));
    }

    private void initAdapter() {
        adapter = new ContactAdapter(context, rxManager);
        adapter.a(new f<ContactItem>() {
            @Override
            public void a(ViewGroup parent, View view, ContactItem o, int position) {
                // Tapping a row only opens the dialog; nothing is sent until the user confirms.
                confirmTransfer(o);
            }

            @Override
            public boolean b(ViewGroup parent, View view, ContactItem o, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);

        LinearLayoutManager manager = LayoutManagers.linearVertical(context);
        rv.setLayoutManager(manager);

        rv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.b_2(context, 1, DisplayUtil.dip2px(14), DisplayUtil.dip2px(14)));
    }

    private void confirmTransfer(ContactItem item) {
        // The message fills sure_transfer's placeholder with the contact's getMyName. Only the yes
        // button gets a listener, and the no button is given null, so it sends nothing.
        confirmDialog = DialogHelp.getConfirmDialog(context, String.format(getString(R.string.sure_transfer),item.getMyName()), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transferAdmin(item);
                    }
                }, null).create();
        // Touching outside the dialog does not dismiss it.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void transferAdmin(ContactItem item) {
        HashMap<String,String> params = new HashMap<>();
        // The uid goes into the params map as text, and transferId is passed separately to
        // updateChatGroup.
        ParamsUtils.put(params,"uid",""+item.getTuid());
        rxManager.add(RetrofitClient.getService().updateChatGroup(transferId,params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context){
                    @Override
                    protected void onSuccess(CommonResult result) {
                        rxManager.post("adimin_transfer_success",null);
                        ActivityStack.getInstance().finishActivityOf(GroupManageActivity.class);
                        ActivityUtil.finish(context);
                    }
                }));
    }

    private void initPage() {
        // Both extras default to 0 when absent.
        groupId = getIntent().getIntExtra("id",0);
        transferId = getIntent().getIntExtra("id_0",0);
        tvTitle.setText(R.string.admin_transfer);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }
}
