/*
 * Computes a line spacing ratio from the screen's physical diagonal and the paint's size and
 * descent, caching the diagonal in a static field after the first call.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class LineSpacingUtil {
    public static boolean sMetricsReady;

    public static double sScreenDiagonal = -1.0;

    public static double sScreenWidthInches = -1.0;

    public static double sScreenHeightInches = -1.0;

    public static int sCachedMode = -1;

    /**
     * Divides each pixel dimension by its dpi to get inches, then takes the hypotenuse: 1080 by
     * 1920 at 480 dpi gives 2.25 and 4 inches and a diagonal of about 4.59.
     */
    private static double computeScreenDiagonal(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        double sx = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0);
        double sy = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0);
        double diagonal = Math.sqrt(sx + sy); // 屏幕的物理尺寸（英寸）
        return diagonal;
    }

    /**
     * Screens under 4.3 inches use a 1.35 multiple and others 1.5, and the descent is subtracted
     * before dividing by the size. With size 40, descent 10 and a 5-inch screen: (1.5 × 40 - 10) /
     * 40 = 1.25.
     */
    public static float getLineSpacingRatio(Context context, Paint paint) {
        // A negative value marks the diagonal as not yet computed, so only the first call reads
        // the display metrics.
        if (sScreenDiagonal < 0) {
            sScreenDiagonal = computeScreenDiagonal(context);
        }

        float defaultMode;
        float textSize = paint.getTextSize(); // 获取字体大小
        float descent = paint.descent(); // 获取基线以下的高度
        if (sScreenDiagonal < 4.3) {
            defaultMode = 1.35f;
        } else {
            defaultMode = 1.5f;
        }

        return (defaultMode * textSize - descent) / textSize;
    }
}
