/*
 * Mutable description of one tab. The constructor leaves mFragment null, and whatever code builds
 * the fragment from cls and args stores it there.
 */
package com.qq.reader.module.bookstore.qweb;

import android.os.Bundle;

import com.qq.reader.module.bookstore.qweb.fragment.DelayedLoadFragment;

/** One tab of a tabbed screen: its title, the fragment class it shows with its arguments, and the fragment once made. */
public class TabInfo {
    public String title;
    public Class<?> cls;
    public Bundle args;
    public DelayedLoadFragment mFragment;

    public TabInfo(String title, Class<?> cls, Bundle args) {
        this.title = title;
        this.cls = cls;
        this.args = args;
    }
}
