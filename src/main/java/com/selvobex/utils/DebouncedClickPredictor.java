/*
 * Keeps one last-accepted tap time per view, shared by all callers.
 */
package com.selvobex.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/** Drops a second tap on the same view within a short time, so one tap does one thing. */
public class DebouncedClickPredictor {

    private static final long INTERVAL = 800;
    /**
     * Weak keys let a discarded view be collected along with its entry.
     */
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    public static boolean shouldDoClick(View view) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.get(view);
        // A dropped tap does not move the stored time, so taps every 500 ms pass at 0, 1000 and
        // 2000.
        if (last != null && now - last < INTERVAL) return false;
        lastClicks.put(view, now);
        return true;
    }
}
