/*
 * Shows a single tappable text in a dialog and hides it when tapped. The listener is held for the
 * owning screen and dropped on release; expand and collapse are show and hide under other names.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** A tip laid over the page; tapping it hides it. */
public class PageDialogView extends BaseDialog {
    /** The screen that owns the tip: the actions of the page's state views (pay, reload, retry, auto read, jump). */
    public interface DialogListener {
        void refreshTopInfo();

        void onPayClick();

        void onReloadClick();

        boolean onRetryLoad();

        void onPayPageAction(int id);

        void onPageStateChanged();

        void onAutoReadClick();

        void onJumpClick();

        void onTtsExit();
    }

    private final TextView tip;
    private DialogListener listener;

    public PageDialogView(Activity activity) {
        tip = new TextView(activity);
        tip.setBackgroundColor(0xEE333333);
        tip.setTextColor(0xFFFFFFFF);
        tip.setPadding(32, 24, 32, 24);
        // The tip itself is the whole content, so a tap anywhere on it hides it.
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        initDialog(activity, tip, 0, 1, true);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        tip.setText(text);
    }

    /**
     * Only shows the dialog; the text is left as last set.
     */
    public void expand() {
        show();
    }

    public void collapse() {
        hide();
    }

    public void hide() {
        dismissDialog();
    }

    /**
     * Hides before dropping the listener, so no tip stays on screen after release.
     */
    public void release() {
        hide();
        listener = null;
    }
}
