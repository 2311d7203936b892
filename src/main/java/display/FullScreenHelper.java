/*
 * Switches the decor view's system UI flags between laying out behind the status bar with the
 * light status bar style, and laying out behind it alone. The Window overload just fetches the
 * decor view first.
 */
package display;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.Window;

@SuppressLint("InlinedApi")
public class FullScreenHelper {
    /**
     * 设置布局延伸到状态栏
     *
     * @param decorView
     * @param fullScreen true-同时使用浅色状态栏样式，false-仅布局延伸到状态栏
     */
    public static boolean setFullScreen(View decorView, boolean fullScreen) {
        int sysUiFlag = fullScreen ? FullScreenFlag : ClearFullScreenFlag;
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags already
        // on the view are cleared.
        decorView.setSystemUiVisibility(sysUiFlag);
        return true;
    }

    /**
     * 设置布局延伸到状态栏
     *
     * @param win
     * @param fullScreen true-同时使用浅色状态栏样式，false-仅布局延伸到状态栏
     * @return 总是返回true
     */
    public static boolean setFullScreen(Window win, boolean fullScreen) {
        int sysUiFlag = fullScreen ? FullScreenFlag : ClearFullScreenFlag;
        View decorView = win.getDecorView();
        decorView.setSystemUiVisibility(sysUiFlag);
        return true;
    }

    /**
     * 浅色状态栏 + 布局延伸到状态栏
     */
    public final static int FullScreenFlag =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    /**
     * This flag lacks the light status bar bit, so passing false turns that style off while
     * keeping the layout extension.
     */
    public final static int ClearFullScreenFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
}
