/*
 * Builds the reading-settings panel in code as four rows of text buttons. Each button pairs a
 * change to ReaderSettings with a setting number that it reports to one listener. The constructor
 * fills content row by row, so rows and buttons appear in the order they are made, and initDialog
 * runs last, once the whole view exists. A click first writes the new value and then calls the
 * listener, so the listener can read the new value back from ReaderSettings.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.reader.common.utils.DismissListener;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;

/**
 * The reading settings: text size (told as setting 1), reading style (2), page-turn mode (3) and
 * full screen (4). Each change is stored at once; the screen applies them when the panel closes.
 */
public class ReadSettingDialog extends BaseDialog {
    public interface OnSettingChangedListener {
        void onSettingChanged(int value);
    }

    /**
     * These are button labels, and a style's index here is the value passed to setReadingStyle:
     * "白" is 0 and "夜" is 4.
     */
    private static final String[] STYLES = {"白", "黄", "绿", "灰", "夜"};
    /**
     * The same rule holds for page-turn modes: indexes 0 to 2 go to setAnimMode.
     */
    private static final String[] TURN_MODES = {"仿真", "滑动", "无"};
    private OnSettingChangedListener settingListener;
    /**
     * The shown code only writes this field: setOpenFromMenu sets it and the dismiss listener
     * clears it.
     */
    private boolean openFromMenu;
    private final LinearLayout content;

    public ReadSettingDialog(Activity activity, OnlineReadProvider onlineReader, BookChapterSyncer chapters) {
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xEE333333);
        LinearLayout size = row(activity);
        button(activity, size, "A-", 1, new Runnable() {
            public void run() {
                // The size steps by 2 with no bound here, so 20 becomes 18; any limit lies with
                // ReaderSettings.
                ReaderSettings.setTextSize(ReaderSettings.getTextSize() - 2);
            }
        });
        button(activity, size, "A+", 1, new Runnable() {
            public void run() {
                ReaderSettings.setTextSize(ReaderSettings.getTextSize() + 2);
            }
        });
        LinearLayout styles = row(activity);
        for (int i = 0; i < STYLES.length; i++) {
            // The Runnable captures a final copy of the loop index, so each button keeps its own
            // value.
            final int style = i;
            button(activity, styles, STYLES[i], 2, new Runnable() {
                public void run() {
                    ReaderSettings.setReadingStyle(style);
                }
            });
        }
        LinearLayout turns = row(activity);
        for (int i = 0; i < TURN_MODES.length; i++) {
            final int mode = i;
            button(activity, turns, TURN_MODES[i], 3, new Runnable() {
                public void run() {
                    ReaderSettings.setAnimMode(mode);
                }
            });
        }
        // Full screen shares the page-turn row but reports setting 4.
        button(activity, turns, "全屏", 4, new Runnable() {
            public void run() {
                // This toggles from the stored value, so two clicks bring it back to where it
                // started.
                ReaderSettings.setReadFullScreen(!ReaderSettings.isReadFullScreen());
            }
        });
        initDialog(activity, content, 0, true, false, true);
    }

    /**
     * Each new row is appended to content at once, so the order of calls fixes the order of rows.
     */
    private LinearLayout row(Activity activity) {
        LinearLayout row = new LinearLayout(activity);
        content.addView(row);
        return row;
    }

    private void button(Activity activity, LinearLayout row, String text, final int setting, final Runnable change) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextColor(0xFFFFFFFF);
        b.setPadding(24, 24, 24, 24);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is stored before the listener hears of it, so the listener sees the
                // change.
                change.run();
                if (settingListener != null) {
                    settingListener.onSettingChanged(setting);
                }
            }
        });
        row.addView(b);
    }

    public void setDismissCallback(DismissCallback callback) {
        dialog.setOnDismissListener(callback);
    }

    /** Run when the panel closes: a panel opened from the menu goes back to it. */
    public DismissListener getDialogListener() {
        return new DismissListener() {
            @Override
            public void run() {
                openFromMenu = false;
            }
        };
    }

    public void setOnSettingChangedListener(OnSettingChangedListener listener) {
        this.settingListener = listener;
    }

    /** A laid-out book has no reading style of its own to keep: back to the first one. */
    public void resetLayoutOptions() {
        // Style 0 is the first entry of STYLES.
        ReaderSettings.setReadingStyle(0);
    }

    public void setOpenFromMenu(boolean openFromMenu) {
        this.openFromMenu = openFromMenu;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
