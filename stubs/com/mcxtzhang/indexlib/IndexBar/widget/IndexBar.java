/*
 * Draws the index letters in equal-height cells down the bar and maps a touch's height to one
 * cell. It shows that letter in the hint view and scrolls the list to the first item with that
 * tag. This stub sorts by each tag's place in a alone, and Collections.sort is stable, so items
 * that share a tag keep the order they were given; the library also sorts them by their pinyin.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for SuspensionIndexBar: a vertical bar of index letters. a(List) sorts the items by
 * index tag (pinned items first); touching a letter shows it in the hint view and scrolls the
 * list to the first item with that tag.
 */
public class IndexBar extends View {
    /**
     * All index letters; the first marks items pinned at the top.
     */
    public static String[] a = {"\u2191", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = Arrays.asList(a);
    private List<? extends BaseIndexPinyinBean> data = new ArrayList<>();
    private TextView hint;
    private LinearLayoutManager layoutManager;
    private boolean realIndex;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar a(TextView hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Whether the bar shows only the letters the items use, rather than all of them.
     */
    public IndexBar b(boolean realIndex) {
        this.realIndex = realIndex;
        return this;
    }

    public IndexBar b() {
        return b(true);
    }

    public IndexBar a(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar a(List<? extends BaseIndexPinyinBean> data) {
        this.data = data;
        Collections.sort(data, (x, y) -> Integer.compare(order(x), order(y)));
        if (realIndex) {
            letters = new ArrayList<>();
            for (BaseIndexPinyinBean item : data) {
                if (!letters.contains(item.getBaseIndexTag())) letters.add(item.getBaseIndexTag());
            }
        } else {
            letters = Arrays.asList(a);
        }
        return this;
    }

    private static int order(BaseIndexPinyinBean item) {
        int i = Arrays.asList(a).indexOf(item.getBaseIndexTag());
        return i < 0 ? a.length : i;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) return;
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
        paint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.size(); i++) {
            float y = getPaddingTop() + cell * i + (cell - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(letters.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x33000000);
                if (letters.isEmpty()) return true;
                int i = (int) ((event.getY() - getPaddingTop()) * letters.size() / (getHeight() - getPaddingTop() - getPaddingBottom()));
                String letter = letters.get(Math.max(0, Math.min(letters.size() - 1, i)));
                if (hint != null) {
                    hint.setVisibility(VISIBLE);
                    hint.setText(letter);
                }
                for (int p = 0; p < data.size(); p++) {
                    if (letter.equals(data.get(p).getBaseIndexTag())) {
                        if (layoutManager != null) layoutManager.scrollToPositionWithOffset(p, 0);
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(0);
                if (hint != null) hint.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
