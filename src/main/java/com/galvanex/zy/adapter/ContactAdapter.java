/*
 * Shows a contact list that mixes contact rows with a menu row. The view type comes from each
 * item's getMyType(), and the layout comes from the view type. The menu row's four entries get
 * click listeners that open the new card, organization, tag and floor number screens. Contact rows
 * show getTarget() as the name plus the avatar, and tapping one opens its card detail. Row-level
 * taps on the menu row are ignored.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.galvanex.zy.ui.template0.fra1.card.NewCardActivity;
import com.galvanex.zy.ui.template0.fra1.floorNo.FloorNoActivity;
import com.galvanex.zy.ui.template0.fra1.organization.OrganizationActivity;
import com.galvanex.zy.ui.template0.fra1.tag.TagActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.RequestManager;

public class ContactAdapter extends d<ContactItem> {
    public static final int TYPE_CONTACT = 0;
    public static final int TYPE_MENU = 1;

    private RequestManager rxManager;

    public ContactAdapter(Context context, RequestManager rxManager) {
        super(context, new e<ContactItem>() {
            @Override
            public int a(int viewType) {
                int layoutRes = R.layout.adapter_contact;
                switch (viewType) {
                    case TYPE_MENU:
                        layoutRes = R.layout.lay_fra_1;
                        break;
                }
                return layoutRes;
            }

            @Override
            public int a(int position, ContactItem contactItem) {
                return contactItem.getMyType() == TYPE_MENU ? TYPE_MENU : TYPE_CONTACT;
            }
        });
        this.rxManager = rxManager;
        e_3 = false;
        a(new f<ContactItem>() {
            @Override
            public void a(ViewGroup parent, View itemView, ContactItem contactItem, int position) {
                // Menu rows handle taps through the listeners on their own entries below, so the
                // whole-row tap is skipped for them.
                if (contactItem.getMyType() != TYPE_MENU) {
                    CardDetailActivity1.open((BaseActivity) a, contactItem.getId());
                }
            }

            @Override
            public boolean b(ViewGroup parent, View itemView, ContactItem contactItem, int position) {
                return false;
            }
        });
    }

    /**
     * Listeners are attached here per holder and not in the bind method; they use only a and never
     * the item, so they stay valid when the holder is rebound to another item.
     */
    @Override
    protected void a(ViewGroup parent, b_2 holder, int viewType) {
        switch (viewType) {
            case TYPE_MENU:
                holder.a(R.id.line_new_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewCardActivity.start((BaseActivity) a);
                    }
                });

                holder.a(R.id.line_organization, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrganizationActivity.start((BaseActivity) a);
                    }
                });
                holder.a(R.id.line_sign, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TagActivity.start((BaseActivity) a);
                    }
                });

                holder.a(R.id.line_floor_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FloorNoActivity.start((BaseActivity) a);
                    }
                });
                break;
        }
    }

    /**
     * Dispatches on holder.c() compared against the two layout ids rather than on the view type; a
     * holder whose c() matches neither layout is left unbound.
     */
    @Override
    public void a(b_2 holder, ContactItem contactItem) {
        switch (holder.c()) {
            case R.layout.adapter_contact: //联系人
                bindContact(holder, contactItem);
                break;
            case R.layout.lay_fra_1: //联系人功能菜单
                bindMenu(holder, contactItem);
                break;
        }
    }

    private void bindMenu(b_2 holder, ContactItem contactItem) {

    }

    /**
     * The name comes from getTarget(), unlike the other adapters, which choose between name and
     * nickname; the default avatar serves as the placeholder.
     */
    private void bindContact(b_2 holder, ContactItem contactItem) {
        holder.a(R.id.tv_name, contactItem.getTarget());
        ImageLoader2.loadWithPlaceholder(a, (ImageView) holder.a(R.id.iv_avatar), contactItem.getAvatar(), R.mipmap.default_avatar);
    }
}
