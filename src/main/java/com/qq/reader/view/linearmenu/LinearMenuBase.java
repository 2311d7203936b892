/*
 * Gives a menu one vertical layout to fill. Subclasses add their rows to menuLayout and then call
 * init to wrap it in the dialog.
 */
package com.qq.reader.view.linearmenu;

import android.app.Activity;
import android.widget.LinearLayout;

import com.qq.reader.view.BaseDialog;

/** A bottom menu whose rows (LinearBaseMenuItemView) stack in one column; init() makes its window. */
public class LinearMenuBase extends BaseDialog {
    protected final LinearLayout menuLayout;

    public LinearMenuBase(Activity activity) {
        // The activity is set here because init reads it.
        this.activity = activity;
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
    }

    protected void init() {
        initDialog(activity, menuLayout, 0, true, true, true);
    }
}
