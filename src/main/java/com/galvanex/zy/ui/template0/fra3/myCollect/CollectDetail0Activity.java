/*
 * Shows one collected item in full: a title built from the sender's nickname and time, and the
 * item's content below it. The item arrives as a Parcelable extra. initTitle reads it into the
 * item field and bindContent then uses it, so initTitle must run first.
 */
package com.galvanex.zy.ui.template0.fra3.myCollect;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra3.CollectionItem;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.TimeUtil;

public class CollectDetail0Activity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Assigned in initTitle from the intent and read by bindContent; it is null until then.
     */
    private CollectionItem item;


    public static void start(BaseActivity activity, CollectionItem item) {
        Bundle bundle = new Bundle();
        // The key "values" must match the key that initTitle reads with getParcelableExtra.
        bundle.putParcelable("values", item);
        activity.startActivity(CollectDetail0Activity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_collect0_detail;
    }

    @Override
    public void initialize() {
        initTitle();
        // This must come after initTitle, because item is only assigned there.
        bindContent();
    }

    private void bindContent() {
        tvContent.setText(item.getContent());
    }

    private void initTitle() {
        item = getIntent().getParcelableExtra("values");
        // The title joins three parts with no separators: the "from" prefix string, the nickname,
        // and the creation time reformatted with TimeUtil's dateFormatYMDHMofChinese pattern.
        tvTitle.setText(getString(R.string.from) + item.getNickname() + TimeUtil.formatDateStr2Desc(item.getCtime(), TimeUtil.dateFormatYMDHMofChinese));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button only finishes the activity.
                ActivityUtil.finish(context);
            }
        });

    }
}
