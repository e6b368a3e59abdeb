/*
 * Binds DonateItem rows into adapter_donate: avatar, nickname, a line joining department name and
 * enrollment year with string resources, and the amount followed by the yuan string. The
 * constructor registers an f whose first callback does nothing and whose second returns false.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra3.DonateItem;

/**
 * 我的-捐赠
 */
public class DonateAdapter extends a_2<DonateItem> {

    public DonateAdapter(Context context) {
        super(context, R.layout.adapter_donate);
        a(new f<DonateItem>() {
            @Override
            public void a(ViewGroup parent, View view, DonateItem minePinItem, int position) {
            }

            @Override
            public boolean b(ViewGroup parent, View view, DonateItem donateItem, int position) {
                return false;
            }
        });
    }

    {
        e_3 = false;
    }

    @Override
    public void a(b_2 holder, DonateItem donateItem) {

        // tv_content concatenates the department name, space_1, the enrollment year and grade_ in
        // that order. tv_count appends the yuan string directly to getAmount().
        holder.g(R.id.iv_avatar, donateItem.getAvatar())
                .a(R.id.tv_name, donateItem.getNickname())
                .a(R.id.tv_content, donateItem.getDepartment_name() + a.getString(R.string.space_1)
                        + donateItem.getEnrollment_year() + a.getString(R.string.grade_))
                .a(R.id.tv_count, donateItem.getAmount() + a.getString(R.string.yuan));
    }
}
