/*
 * Leaves a gap of titleHeight above each item whose tag differs from the item before it and draws
 * the tag's title there. It also draws the first visible item's title over the top of the list,
 * pushed up as the next section's title arrives. Adapter positions are used as indexes straight
 * into the data, with no allowance for header rows, unlike the library's decoration, which has a
 * header-count setting that shifts them.
 */
package com.mcxtzhang.indexlib.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SuspensionIndexBar's SuspensionDecoration: draws a section title above the first
 * item of each index tag, and keeps the current section's title pinned at the top of the list.
 */
public class b_2 extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private List<? extends BaseIndexPinyinBean> data = new ArrayList<>();
    private int titleHeight;
    private int textColor = 0xFF999999;
    private int bgColor = 0xFFEEEEEE;

    /**
     * The flag is false at every call site and not used.
     */
    public b_2(Context context, boolean unused) {
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (10 * density);
        titleHeight = (int) (30 * density);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public b_2 a(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        return this;
    }

    public b_2 a(int textSize) {
        paint.setTextSize(textSize);
        return this;
    }

    public b_2 b(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public b_2 c(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public b_2 d(int textColor) {
        this.textColor = textColor;
        return this;
    }

    private boolean hasTitle(int position) {
        if (position < 0 || position >= data.size() || !data.get(position).isShowSuspension()) return false;
        String tag = data.get(position).getBaseIndexTag();
        return tag != null && (position == 0 || !tag.equals(data.get(position - 1).getBaseIndexTag()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasTitle(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition())) {
            outRect.set(0, titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (hasTitle(position)) {
                drawTitle(c, parent, child.getTop() - params.topMargin - titleHeight, data.get(position).getBaseIndexTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= data.size() || !data.get(position).isShowSuspension()) return;
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        int top = 0;
        // The next section's title pushes this one up as it arrives.
        if (holder != null && hasTitle(position + 1) && holder.itemView.getBottom() < titleHeight) {
            top = holder.itemView.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, data.get(position).getBaseIndexTag());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(bgColor);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        c.drawText(tag, parent.getPaddingLeft() + padding, top + (titleHeight - fm.ascent - fm.descent) / 2, paint);
    }
}
