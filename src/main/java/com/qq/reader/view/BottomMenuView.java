/*
 * Shows a single tappable text as the menu's content and forwards the tap to whatever action
 * listener is set at that moment. The listener can be replaced or set after construction, because
 * it is read on each tap rather than captured when the button is built.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** The bottom menu panel of the reading screen; its button runs the action set on it. */
public class BottomMenuView extends BaseDialog {
    public interface ActionListener {
        void onAction();
    }

    /** The screen that owns the menu. */
    public interface MenuListener {
        /** 0 for a book read from its file, 1 for one read online. */
        int getReadMode();
    }

    private ActionListener actionListener;
    private MenuListener menuListener;

    /**
     * The text view itself serves as the whole panel and the button, so its padding sets the tap
     * area.
     */
    public BottomMenuView(Activity activity) {
        TextView button = new TextView(activity);
        button.setText("下载全本");
        button.setBackgroundColor(0xEE333333);
        button.setTextColor(0xFFFFFFFF);
        button.setPadding(32, 32, 32, 32);
        // A tap with no action listener set is ignored.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
        initDialog(activity, button, 0, true, false, true);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }
}
