/*
 * Builds a panel with one share button. A click sends a plain-text message through the platform
 * chooser and then closes the panel.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shares a book: a panel whose button hands a text naming the book (and extraInfo) to the system's
 * share chooser.
 */
public class ShareDialog extends PageContainerView {
    /**
     * This is static and read at click time, so a value set after the panel is made is still sent.
     */
    public static String extraInfo = "";
    private final long bookId;
    /**
     * Only getAuthorIcon returns this; the share text does not include it.
     */
    private final String authorIcon;

    public ShareDialog(final Activity activity, long bookId, String authorIcon) {
        this.bookId = bookId;
        this.authorIcon = authorIcon;
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView share = new TextView(activity);
        share.setText("分享");
        share.setTextColor(0xFF1E88E5);
        share.setPadding(48, 32, 48, 32);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text joins its parts with spaces: with bookId 123, extraInfo "x" and
                // ShareHelper.source "2", it reads "book:123 x 2".
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, "book:" + ShareDialog.this.bookId + " " + extraInfo + " " + ShareHelper.source);
                activity.startActivity(Intent.createChooser(send, "分享"));
                dismiss();
            }
        });
        content.addView(share);
        initDialog(activity, content, 0, true, true, true);
    }

    public String getAuthorIcon() {
        return authorIcon;
    }
}
