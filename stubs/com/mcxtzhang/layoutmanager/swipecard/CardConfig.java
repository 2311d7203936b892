// Replacement for mcxtzhang's swipe-card CardConfig (com.mcxtzhang.layoutmanager, not served): how the card stack looks.
package com.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;

public class CardConfig {
    /** Cards shown at once; each card under the top one is SCALE_GAP smaller and TRANS_Y_GAP pixels lower. */
    public static int MAX_SHOW_COUNT = 4;
    public static float SCALE_GAP = 0.05f;
    public static int TRANS_Y_GAP = 45;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 4;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) (15 * context.getResources().getDisplayMetrics().density);
    }
}
