package com.galvanex.zy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * A square of up to nine images (a group cover): one image fills it, two to four make a 2x2 grid,
 * five to nine a 3x3 grid. The binder creates and fills each image view.
 */
public class LQRNineGridImageView extends ViewGroup {
    private ImageBinder<String> adapter;
    private int gap;

    public LQRNineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ImageBinder<String> adapter) {
        this.adapter = adapter;
    }

    /**
     * Image views are kept across calls, so a recycled row only adds or drops the difference.
     */
    public void setImagesData(List<String> images) {
        int count = Math.min(images.size(), 9);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            addView(adapter.createImageView(getContext()));
        }
        for (int i = 0; i < count; i++) {
            adapter.bind(getContext(), (ImageView) getChildAt(i), images.get(i));
        }
        requestLayout();
    }

    private int columns() {
        return getChildCount() <= 1 ? 1 : getChildCount() <= 4 ? 2 : 3;
    }

    private int cellSize(int size) {
        return (size - gap * (columns() - 1)) / columns();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize(size), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int cell = cellSize(getMeasuredWidth());
        int rows = (getChildCount() + columns - 1) / columns;
        // Rows are centred vertically, so two images sit side by side in the middle.
        int top = (getMeasuredHeight() - rows * cell - (rows - 1) * gap) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % columns) * (cell + gap);
            int y = top + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, y, left + cell, y + cell);
        }
    }
}
