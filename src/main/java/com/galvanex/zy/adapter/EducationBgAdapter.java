/*
 * Lists EducationBgItem entries in adapter_education_bg, showing type_t, school name, and begin
 * and end times as year-month text. A click on a row's tv_edit view opens EditEducationBgActivity
 * with that row's item.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra3.EducationBgItem;
import com.galvanex.zy.ui.template0.fra3.myData.EditEducationBgActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.TimeUtil;

public class EducationBgAdapter extends a_2<EducationBgItem> {

    public EducationBgAdapter(Context context) {
        super(context, R.layout.adapter_education_bg);
    }

    @Override
    protected void a(ViewGroup viewGroup, final b_2 holder, int viewType) {
        // The item is looked up via b(a(holder)) at click time. The cast of a to BaseActivity
        // throws ClassCastException unless a is one.
        holder.a(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditEducationBgActivity.start((BaseActivity) a, b(a(holder)));
            }
        });
    }

    @Override
    public void a(b_2 holder, EducationBgItem item) {

        // Both dates go through TimeUtil.formatData, which takes the pattern first and the value
        // second.
        holder.a(R.id.tv_type, item.getType_t())
                .a(R.id.tv_school, item.getSchool_name())
                .a(R.id.tv_enrol_time, TimeUtil.formatData(TimeUtil.dateFormatYMofChinese, item.getBegin_time()))
                .a(R.id.tv_leave_time, TimeUtil.formatData(TimeUtil.dateFormatYMofChinese, item.getEnd_time()));
    }
}
