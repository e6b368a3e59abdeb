/*
 * Builds the rows of the group service list. Each row shows the service title, its menu button
 * asks GroupServiceActivity to delete that row, and tapping the content opens a detail screen
 * chosen by service type. The listeners are set up in a(parent, holder, viewType) and read the
 * position through a(holder) only when clicked, not when they are created.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra0.ServiceItem;
import com.ma32767.common.base.BaseActivity;

@SuppressWarnings("RedundantCast")
class GroupServiceAdapter extends a_2<ServiceItem> {

    /**
     * Kept to call deleteService, which is package-private on the activity.
     */
    private final GroupServiceActivity activity;

    GroupServiceAdapter(GroupServiceActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public void a(b_2 holder, ServiceItem item) {
        // Only the title is bound for each row.
        holder.a(R.id.tv_name, item.getService_title());

    }

    @Override
    protected void a(ViewGroup parent, final b_2 holder, int viewType) {
        holder.a(R.id.right_menu_0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EasySwipeMenuLayout) holder.a(R.id.swipe_menu)).a();
                // The position is read at click time, after the menu layout's a() call.
                int position = a(holder);
                activity.deleteService(position);
            }
        }).a(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A detail opens only when b() on the swipe menu layout returns true; otherwise
                // the tap does nothing.
                if (((EasySwipeMenuLayout) holder.a(R.id.swipe_menu)).b()) {
                    int position = a(holder);
                    ServiceItem serviceItem = b(position);
                    // Only "house-second" and "house-rent" open a screen,
                    // GroupServiceDetailActivity0 and GroupServiceDetailActivity1 in that order;
                    // any other type does nothing.
                    switch (serviceItem.getService_type()) {
                        case "house-second": //二手房，出售房源
                            GroupServiceDetailActivity0.start((BaseActivity) a,serviceItem.getId());
                            break;
                        case "house-rent":
                            //租房，出租房源
                            GroupServiceDetailActivity1.start((BaseActivity) a,serviceItem.getId());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
