/*
 * Keeps the launcher icon's unread badge in one static count and pushes each change to
 * ShortcutBadger.
 */
package com.galvanex.zy.util;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The unread count on the launcher icon.
 */
public class BadgeUtil {
    private static int badgeCount;

    public static int getBadgeCount() {
        return badgeCount;
    }

    public static void setBadgeCount(Context context, int count) {
        // Clamped at zero: decrementBadge by 5 with a count of 2 stores and shows 0.
        badgeCount = Math.max(count, 0);
        ShortcutBadger.applyCount(context, badgeCount);
    }

    public static void incrementBadge(Context context) {
        setBadgeCount(context, badgeCount + 1);
    }

    public static void decrementBadge(Context context, int count) {
        setBadgeCount(context, badgeCount - count);
    }
}
