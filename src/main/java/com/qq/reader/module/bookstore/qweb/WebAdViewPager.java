/*
 * A ViewPager with only the code constructor and the XML-inflation constructor, adding no
 * behaviour of its own.
 */
package com.qq.reader.module.bookstore.qweb;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of a tabbed screen's pages. */
public class WebAdViewPager extends ViewPager {
    public WebAdViewPager(Context context) {
        super(context);
    }

    public WebAdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
