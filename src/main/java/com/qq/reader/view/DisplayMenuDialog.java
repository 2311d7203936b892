/*
 * Builds the menu in code from rows of text buttons, each wired through one helper that checks the
 * listening flag before running its action. Zoom, numbered actions, the brightness item and night
 * mode each go to their own listener or callback, which may be set in any order after
 * construction. The zoom scale is kept here and multiplied per tap, so listeners get an absolute
 * scale, not a step.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.reader.view.menu.MenuCallback;

/**
 * The display menu: text zoom, brightness (item 9), orientation (action 1), comments (2), automatic
 * reading (3), settings (4), page-turn mode (5) and night mode. Style 3 (a fixed-layout book) has
 * no zoom. Taps are told only while it listens.
 */
public class DisplayMenuDialog extends BaseDialog {
    public interface ActionListener {
        void onAction(int action);
    }

    public interface ItemClickListener {
        void onItemClick(int item);
    }

    public interface ZoomListener {
        void onZoom(float scale);

        void onZoomReset();
    }

    /**
     * Each A+ multiplies the scale by 1.1 and each A- divides it: two A+ give 1.21, then one A-
     * gives 1.1.
     */
    private static final float STEP = 1.1f;
    private ActionListener actionListener;
    private ItemClickListener itemListener;
    private ZoomListener zoomListener;
    private MenuCallback menuCallback;
    /**
     * Read on every tap by the shared button helper, so disableListen mutes all of the menu's
     * buttons at once.
     */
    private boolean listening = true;
    /**
     * Starts at 1 and lives as long as the dialog; it is not read back from the zoom listener.
     */
    private float scale = 1f;

    public DisplayMenuDialog(Activity activity, int style) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xEE333333);
        // Only style 3 leaves out the zoom row; every other style gets it.
        if (style != 3) {
            LinearLayout zoom = row(activity, content);
            button(activity, zoom, "A-", new Runnable() {
                public void run() {
                    zoom(1 / STEP);
                }
            });
            button(activity, zoom, "A+", new Runnable() {
                public void run() {
                    zoom(STEP);
                }
            });
            // The default button puts the scale back to 1 and calls onZoomReset instead of onZoom,
            // so the listener picks the default size itself.
            button(activity, zoom, "默认", new Runnable() {
                public void run() {
                    scale = 1f;
                    if (zoomListener != null) {
                        zoomListener.onZoomReset();
                    }
                }
            });
        }
        LinearLayout actions = row(activity, content);
        String[] names = {"横竖屏", "评论", "自动阅读", "设置", "翻页方式"};
        for (int i = 0; i < names.length; i++) {
            // Action numbers follow array order starting at 1, so reordering names changes the
            // numbers the listener receives; the copy into a final local gives each button its own
            // number.
            final int action = i + 1;
            button(activity, actions, names[i], new Runnable() {
                public void run() {
                    if (actionListener != null) {
                        actionListener.onAction(action);
                    }
                }
            });
        }
        LinearLayout items = row(activity, content);
        // Brightness is reported as item 9 through the item listener, separately from the numbered
        // actions.
        button(activity, items, "亮度", new Runnable() {
            public void run() {
                if (itemListener != null) {
                    itemListener.onItemClick(9);
                }
            }
        });
        button(activity, items, "夜间", new Runnable() {
            public void run() {
                if (menuCallback != null) {
                    menuCallback.toggleNightMode();
                }
            }
        });
        initDialog(activity, content, 0, true, false, true);
    }

    private LinearLayout row(Activity activity, LinearLayout content) {
        LinearLayout row = new LinearLayout(activity);
        content.addView(row);
        return row;
    }

    /**
     * The listening check happens at tap time, not when the button is built, so enableListen and
     * disableListen take effect on existing buttons.
     */
    private void button(Activity activity, LinearLayout row, String text, final Runnable action) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextColor(0xFFFFFFFF);
        b.setPadding(24, 24, 24, 24);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While not listening, taps are dropped entirely, not queued.
                if (listening) {
                    action.run();
                }
            }
        });
        row.addView(b);
    }

    /**
     * The scale is updated even without a listener, so a listener set later receives the
     * accumulated value on the next tap.
     */
    private void zoom(float factor) {
        scale *= factor;
        if (zoomListener != null) {
            zoomListener.onZoom(scale);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setZoomListener(ZoomListener listener) {
        this.zoomListener = listener;
    }

    public void setMenuCallback(MenuCallback callback) {
        this.menuCallback = callback;
    }

    public void enableListen() {
        listening = true;
    }

    /**
     * Mutes every button, including zoom, brightness and night mode, until enableListen is called.
     */
    public void disableListen() {
        listening = false;
    }
}
