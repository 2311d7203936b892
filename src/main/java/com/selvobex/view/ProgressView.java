/*
 * View that draws a filled bar for the recorded time out of maxDuration, plus a thin mark at each
 * segment end. The time is recorded, the total of stopped segments, plus the running span since
 * startedAt while recording. start and stop must alternate, and setData resets everything. While
 * recording, the view keeps asking for new frames until the maximum is reached.
 */
package com.selvobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording bar: fills with the time recorded so far out of the maximum, segment by segment,
 * with a mark where each stopped segment ends.
 */
public class ProgressView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> segmentEnds = new ArrayList<>();
    /**
     * Milliseconds, never below 1, so the divisions in onDraw never divide by zero.
     */
    private int maxDuration = 1;
    private long recorded;
    /**
     * Uptime in milliseconds when the current segment started, or -1 when not recording.
     */
    private long startedAt = -1;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#FF7043"));
        markPaint.setColor(Color.WHITE);
    }

    /**
     * Clears what was recorded.
     */
    public void setData() {
        segmentEnds.clear();
        recorded = 0;
        startedAt = -1;
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void start() {
        // Calling start while already running restarts the current span, and the time since the
        // previous start is not counted.
        startedAt = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void stop() {
        if (startedAt >= 0) {
            // Folds the running span into recorded, capped at the maximum, and stores that total
            // as a segment end.
            recorded = elapsed();
            startedAt = -1;
            segmentEnds.add(recorded);
            invalidate();
        }
    }

    private long elapsed() {
        long total = recorded + (startedAt >= 0 ? SystemClock.uptimeMillis() - startedAt : 0);
        return Math.min(total, maxDuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        // Example: width 1000, maxDuration 15000 and elapsed 6000 fill 400px.
        canvas.drawRect(0, 0, width * elapsed() / maxDuration, getHeight(), barPaint);
        for (long end : segmentEnds) {
            float x = width * end / maxDuration;
            // Each mark is 2px wide and ends exactly at the segment's position.
            canvas.drawRect(x - 2, 0, x, getHeight(), markPaint);
        }
        // Redraws every frame while recording below the maximum; at the maximum the bar stays
        // full, but stop is still needed to close the segment.
        if (startedAt >= 0 && elapsed() < maxDuration) {
            postInvalidateOnAnimation();
        }
    }
}
