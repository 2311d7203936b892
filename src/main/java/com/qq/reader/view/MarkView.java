/*
 * Collects the highlighted text as row rectangles from the page's element areas, then paints them
 * clipped to the text area. setMarkRect must run before drawMark shows anything; clearMark empties
 * the rows so the next draw paints nothing.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import format.epub.view.TextElement2;
import format.epub.view.ZLTextElementAreaArrayList;

/**
 * The highlight of the text being read aloud: the rows of the page's element areas between the
 * mark's start (left, top) and end (right, bottom), drawn inside the page's text area.
 */
public class MarkView {
    private final Paint paint = new Paint();
    private final java.util.List<RectF> rows = new java.util.ArrayList<RectF>();

    public MarkView(Activity activity, boolean underline, boolean night, int color) {
        // A non-zero colour wins; a zero colour picks one of two built-in defaults by night mode.
        paint.setColor(color != 0 ? color : night ? 0x5533B5E5 : 0x553F51B5);
        // With underline set, rows are drawn as outlines instead of filled boxes.
        paint.setStyle(underline ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /** Keeps one rectangle per text row from (left, top) to (right, bottom). */
    public void setMarkRect(float left, float top, float right, float bottom, ZLTextElementAreaArrayList areas) {
        rows.clear();
        for (TextElement2 a : areas) {
            // Areas above top or below bottom are skipped, as are areas left of the start on the
            // first row and right of the end on the last row.
            if (a.top < top || a.bottom > bottom || a.top == top && a.left < left || a.bottom == bottom && a.right > right) {
                continue;
            }
            // Areas must come in reading order: a run with the same top widens the last row, and
            // any change of top starts a new one, so (10,0,20,10) then (20,0,30,10) become one row
            // (10,0,30,10).
            RectF row = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            if (row != null && row.top == a.top) {
                row.union(a.left, a.top, a.right, a.bottom);
            } else {
                rows.add(new RectF(a.left, a.top, a.right, a.bottom));
            }
        }
    }

    public void clearMark() {
        rows.clear();
    }

    public void drawMark(Canvas canvas, float left, float top, float right, float bottom, float descent) {
        for (RectF row : rows) {
            // Each row is clipped to the text area and its bottom extended by descent, so letters
            // that hang below the line are covered; a row entirely outside gives an empty
            // rectangle.
            canvas.drawRect(Math.max(left, row.left), Math.max(top, row.top), Math.min(right, row.right),
                    Math.min(bottom, row.bottom + descent), paint);
        }
    }
}
