/*
 * Shows schools ranked by donation, choosing one of two layouts from donation_ranking. The type
 * mapping yields TYPE_TOP_RANKED for a ranking above 3 and TYPE_REGULAR otherwise; these map to
 * adapter_school_donate_ranking_1 and _0. For both layouts, binding fills the school banner, the
 * ranking number and the donation amount with the yuan suffix, and then dispatches on the holder's
 * layout.
 */
package com.galvanex.zy.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.other.SchoolItem;

/**
 * 学校捐赠排名
 * 适配器
 */

public class SchoolDonateRankingAdapter extends d<SchoolItem> {
    /**
     * 排名不大于3
     */
    public static final int TYPE_REGULAR   = 0;
    /**
     * 排名大于3
     */
    public static final int TYPE_TOP_RANKED = 1;

    public SchoolDonateRankingAdapter(Context context) {
        super(context, new e<SchoolItem>() {

            @Override
            public int a(int viewType) {
                // An unknown type falls back to adapter_school_donate_ranking_0.
                int layoutId = R.layout.adapter_school_donate_ranking_0;
                switch (viewType) {
                    case TYPE_REGULAR:
                        layoutId = R.layout.adapter_school_donate_ranking_0;
                        break;
                    case TYPE_TOP_RANKED:
                        layoutId = R.layout.adapter_school_donate_ranking_1;
                        break;
                }
                return layoutId;
            }

            @Override
            public int a(int position, SchoolItem item) {
                int viewType = TYPE_REGULAR;
                int ranking = item.getDonation_ranking();
                // Ranking 2 gives TYPE_REGULAR and layout _0, and ranking 5 gives TYPE_TOP_RANKED
                // and layout _1. Ranking 3 still counts as regular.
                if (ranking > 3) {
                    viewType = TYPE_TOP_RANKED;
                } else {
                    viewType = TYPE_REGULAR;
                }
                return viewType;
            }
        });
    }

    @Override
    public void a(b_2 holder, SchoolItem item) {

        // These views are filled for both layouts; for example, a donation of 500 shows "500"
        // followed by the yuan string.
        holder
                .b(R.id.iv_school, item.getBanner())
                .a(R.id.tv_ranking, item.getDonation_ranking() + "")
                .a(R.id.tv_money, item.getDonation() + a.getString(R.string.yuan))
        ;

        switch (holder.c()) {
            case R.layout.adapter_school_donate_ranking_0:
                bindRegularRanking(holder, item);
                break;
            case R.layout.adapter_school_donate_ranking_1:
                bindTopRanking(holder, item);
                break;
        }
    }

    private void bindTopRanking(b_2 holder, SchoolItem item) {

    }

    private void bindRegularRanking(b_2 holder, SchoolItem item) {

    }
}
