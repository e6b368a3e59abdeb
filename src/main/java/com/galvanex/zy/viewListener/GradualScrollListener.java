package com.galvanex.zy.viewListener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Fades a bar background and its title in while the list scrolls from startOffset to endOffset
 * (pixels), and out again on the way back.
 */
public class GradualScrollListener extends RecyclerView.OnScrollListener {
    private View background;
    private TextView title;
    private int startOffset;
    private int endOffset;

    public GradualScrollListener(View background, TextView title, int startOffset, int endOffset) {
        this.background = background;
        this.title = title;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        float alpha = (recyclerView.computeVerticalScrollOffset() - startOffset) / (float) (endOffset - startOffset);
        alpha = Math.max(0, Math.min(1, alpha));
        background.setAlpha(alpha);
        title.setAlpha(alpha);
    }
}
