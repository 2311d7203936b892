/*
 * Only the x coordinate and the view's current width decide the area, and y is never read. A tap
 * exactly on either boundary falls in the middle.
 */
package com.qq.reader.module.readpage;

import android.view.View;

/** Which part of the page a tap falls in: 1 the left third, 0 the right third, 2 the middle. */
public class ReadActionHelper {
    public static int getAreaAction(View view, float x, float y) {
        float third = view.getWidth() / 3f;
        if (x < third) {
            return 1;
        }
        return x > view.getWidth() - third ? 0 : 2;
    }
}
