/*
 * Converts dp to pixels as an unrounded float, unlike HHDisplayHelper.dp2px, which rounds to an
 * int.
 */
package com.galmenix.android.sdk.uikit.widget.gesturesview.internal;

import android.content.Context;
import android.util.TypedValue;

public class UnitsUtils {

    /** dp to pixels. */
    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
