package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Stand-in for the IRecyclerView library (fork): a divider drawn with a drawable resource.
 */
public class c_2 extends DividerItemDecoration {

    public c_2(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
