/*
 * A TextView whose text refresh rebuilds from three inputs: the footer text, the reading percent
 * and the battery level. Every setter calls refresh, so the shown text always reflects the latest
 * values. As a page switcher listener, it takes footer text from onTextChange and the percent from
 * onScroll.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.view.PageHeader;

import java.util.Locale;

/** The line under the page: the footer text the screen sets, how far the reader is and the battery. */
public class PageFooter extends TextView implements ReaderPageSwither.PageChangeListener {
    /** 1 local book, 2 online book (the screen's footer types). */
    private int type;
    private String footInfo = "";
    private double percent;
    /**
     * -1 hides the battery part until setBattery is called.
     */
    private int battery = -1;

    public PageFooter(Context context) {
        super(context);
    }

    public PageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int width, int height, Book2 book, PageHeader header, Handler handler) {
        setTextSize(12);
        refresh();
    }

    public void setType(int type) {
        this.type = type;
        refresh();
    }

    public void setmFootInfo(String info) {
        footInfo = info == null ? "" : info;
        refresh();
    }

    public void setBattery(int level, int scale) {
        // Scaled to a percent; for example, level 45 of scale 50 gives 90. A scale of 0 or less
        // takes the level as a percent already.
        battery = scale > 0 ? level * 100 / scale : level;
        refresh();
    }

    public void onPause() {
        refresh();
    }

    /** Shows the footer text, the progress and the battery. */
    public void refresh() {
        StringBuilder text = new StringBuilder(footInfo);
        // Online footers (type 2) that have footer text show no percent; all others show it, after
        // two spaces when text comes before it.
        if (type != 2 || footInfo.length() == 0) {
            // Example: a percent of 0.4567 shows as 45.7%; Locale.US keeps the decimal separator a
            // dot.
            text.append(footInfo.length() > 0 ? "  " : "").append(String.format(Locale.US, "%.1f%%", percent * 100));
        }
        if (battery >= 0) {
            // A fixed label comes before the battery percent, separated from the rest by two
            // spaces.
            text.append("  电量").append(battery).append('%');
        }
        setText(text.toString());
    }

    @Override
    public void onTextChange(String text) {
        setmFootInfo(text);
    }

    @Override
    public void onScroll(double percent) {
        this.percent = percent;
        refresh();
    }

    @Override
    public void onPageIndex(int index) {
    }

    @Override
    public void onFlag(boolean flag) {
    }
}
