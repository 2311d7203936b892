/*
 * Builds a vertical list with a message at the top and one row per added item below it, in the
 * order added. Window size, gravity and offset are set on the dialog's window after construction;
 * each setter reads the current window attributes, changes one field and writes them back.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tip popup: a message and a row per menu item; tapping an item does its action and closes it. */
public class MenuPopup extends BaseDialog implements MenuProvider {
    private final LinearLayout content;
    private final TextView message;

    public MenuPopup(Activity activity) {
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xEE333333);
        message = new TextView(activity);
        message.setTextColor(0xFFFFFFFF);
        message.setPadding(24, 16, 24, 16);
        content.addView(message);
        initDialog(activity, content, 0, 1, true);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /**
     * Rows are appended after the message and any earlier items, so call order is display order.
     */
    public void addItem(final MenuItem item) {
        TextView row = new TextView(activity);
        row.setText(item.title);
        row.setTextColor(0xFFFFD54F);
        row.setPadding(24, 16, 24, 16);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item with no action still closes the popup when tapped.
                if (item.action != null) {
                    item.action.onClick(v);
                }
                // Dismissing after the action means the action runs while the popup is still
                // showing.
                dismiss();
            }
        });
        // Each row spans the full width of the popup, so the whole line responds to taps.
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setWidth(int width) {
        // Writing the attributes back is what applies the change; editing the object alone does
        // not update the window.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
    }

    public void setHeight(int height) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
    }

    public void setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    /** Distance from the edge the popup sits at. */
    public void setMargin(int margin) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window's y offset, measured from the edge chosen by the window's gravity.
        lp.y = margin;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public MenuItem getMenuItem(int type) {
        return null;
    }

    @Override
    public void onDismissRequest(int type) {
        dismiss();
    }
}
