/*
 * AppBarLayout behavior that lets the superclass handle each nested scroll step first, then stops
 * a non-touch nested scroll once the app bar sits at one end of its range and the scroll still
 * pushes toward that end. Both scroll callbacks feed the same check: pre-scroll passes the full
 * dy, and scroll passes only the vertical distance left unconsumed.
 */
package com.galvanex.zy.viewListener;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * No-argument form, for attaching the behavior from code.
     */
    public FixAppBarLayoutBehavior() {

    }

    /**
     * Two-argument form, used when the behavior is named in a layout and CoordinatorLayout creates
     * it during inflation.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Runs after super, so the check sees the offset after this step.
        fixAppBarOffset(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        fixAppBarOffset(dy, abl, target, type);
    }

    // Stops a non-touch (type 1) nested scroll once the app bar has reached its top or bottom limit.
    private void fixAppBarOffset(int dyUnconsumed, AppBarLayout abl, View target, int type) {
        if (type == 1) {
            // Offset 0 is the top limit and -getTotalScrollRange() is the bottom limit.
            int topAndBottomOffset = getTopAndBottomOffset();
            // Example: with getTotalScrollRange() 300, offset -300 and dy 20 stop the scroll, and
            // so do offset 0 and dy -20; offset -150 with any dy, or offset 0 with dy 20, lets it
            // continue.
            if ((dyUnconsumed < 0 && topAndBottomOffset == 0) || (dyUnconsumed > 0 && topAndBottomOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }
}
