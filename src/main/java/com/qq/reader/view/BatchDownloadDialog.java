/*
 * Builds a waiting panel in code: a progress spinner with a text beside it in a horizontal row,
 * set as the dialog's content. The message can be changed while the panel is shown, so one
 * instance can report each step of a batch.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A waiting panel while chapters are bought or downloaded in a batch: a spinner and a message. */
public class BatchDownloadDialog extends BaseDialog {
    private final TextView message;

    public BatchDownloadDialog(Activity activity) {
        // A LinearLayout is horizontal by default, so the spinner sits left of the message, which
        // the left padding keeps apart from it.
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(0xEE333333);
        content.setPadding(32, 32, 32, 32);
        content.addView(new ProgressBar(activity));
        message = new TextView(activity);
        message.setTextColor(0xFFFFFFFF);
        message.setPadding(24, 0, 0, 0);
        content.addView(message);
        initDialog(activity, content, 0, 1, true);
    }

    /**
     * Changes only the text; the panel's visibility is left to the dialog calls.
     */
    public void setMessage(String text) {
        message.setText(text);
    }
}
