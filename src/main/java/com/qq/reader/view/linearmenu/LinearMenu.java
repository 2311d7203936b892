/*
 * An Activity-bound menu that runs the inherited init right after the base constructor.
 */
package com.qq.reader.view.linearmenu;

import android.app.Activity;

public class LinearMenu extends LinearMenuBase {

    public LinearMenu(Activity ctx) {
        super(ctx);
        init();
    }

}
