/*
 * Lists work experience entries in the adapter_work_experience layout, showing company,
 * occupation, and begin and end times formatted with dateFormatYMofChinese. Each holder gets an
 * edit-icon listener when it is created, and that listener opens EditWorkExperienceActivity for
 * the entry the holder currently shows.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra3.WorkExperienceItem;
import com.galvanex.zy.ui.template0.fra3.myData.EditWorkExperienceActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.TimeUtil;

/**
 * 工作经历
 * 适配器
 */

public class WorkExperienceAdapter extends a_2<WorkExperienceItem> {


    public WorkExperienceAdapter(Context context) {
        super(context, R.layout.adapter_work_experience);

    }

    @Override
    protected void a(final ViewGroup parent, final b_2 holder, int viewType) {
        // The listener is attached once per holder and looks up the item by the holder's position
        // at click time, so a recycled row edits the entry it displays.
        holder.a(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditWorkExperienceActivity.start((BaseActivity)a,b(a(holder)));
            }
        });
    }

    @Override
    public void a(b_2 holder, WorkExperienceItem work) {

        // The begin and end times use the year-month pattern with Chinese units, not the full
        // date.
        holder
                .a(R.id.tv_name, work.getCompany_name())

                .a(R.id.tv_position, work.getOccupation())
                .a(R.id.tv_entry_time, TimeUtil.formatData(TimeUtil.dateFormatYMofChinese,work.getBegin_time()))
                .a(R.id.tv_dimission_time, TimeUtil.formatData(TimeUtil.dateFormatYMofChinese,work.getEnd_time()))
        ;

    }
}
