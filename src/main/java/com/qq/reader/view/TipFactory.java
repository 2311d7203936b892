/*
 * Creates a new TipController on each call, passing the activity and the type unchanged.
 */
package com.qq.reader.view;

import android.app.Activity;

import com.qq.reader.view.tip.TipController;

/** Makes the tips of the reading screen by type (1 and 2: the pay page's tips). */
public class TipFactory {
    public static TipController create(int type, Activity activity) {
        return new TipController(activity, type);
    }
}
