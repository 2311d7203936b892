/*
 * An immutable entry: its id, text and click action are fixed at construction.
 */
package com.qq.reader.view;

import android.view.View;

/** An entry of a tip popup: its id, its text and what tapping it does. */
public class MenuItem {
    /**
     * Kept with the entry for callers that look entries up by id.
     */
    public final int id;
    public final String title;
    public final View.OnClickListener action;

    public MenuItem(int id, String title, View.OnClickListener action) {
        this.id = id;
        this.title = title;
        this.action = action;
    }
}
