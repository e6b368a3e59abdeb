package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Stand-in for the IRecyclerView library (fork): a one-pixel grey divider between rows, inset by
 * the given start and end margins.
 */
public class b_2 extends DividerItemDecoration {

    public b_2(Context context, int orientation, int startInset, int endInset) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xFFE5E5E5);
        line.setSize(1, 1);
        setDrawable(new InsetDrawable(line, startInset, 0, endInset, 0));
    }
}
