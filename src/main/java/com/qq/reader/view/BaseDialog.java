/*
 * Gives reader panels a Dialog of their own: a subclass first calls one of the initDialog forms
 * (or createDialog), which builds an untitled Dialog on the activity with a transparent background
 * and the given or inflated content, then sizes and places its window. Every later method works on
 * the dialog field, so that call has to come first. show and the dismiss paths check for a missing
 * dialog; the listener and cancelable setters need it to exist.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A reader panel shown in its own dialog window over the activity. dialog and mDialog name the same
 * window.
 */
public abstract class BaseDialog {
    protected Activity activity;
    protected Dialog dialog;
    /**
     * Always set together with dialog in create, to the same object.
     */
    protected Dialog mDialog;

    /**
     * A dialog of content (or layoutId inflated): type 0 fills the screen, 1 is centered and dims
     * what is behind, 6 lies along the top, 7 at the top right, others along the bottom.
     */
    protected void initDialog(Activity activity, View content, int layoutId, int type, boolean cancelable) {
        Window window = create(activity, content, layoutId);
        // Type 7 wraps its width; type 0 alone takes the full height.
        int width = type == 7 ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        int height = type == 0 ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        // Type 1 wraps both ways and is centered and dimmed; type 0 is full by full and fills;
        // type 6 is full width along the top; any other type, such as 3, is full width along the
        // bottom.
        window.setLayout(type == 1 ? WindowManager.LayoutParams.WRAP_CONTENT : width, height);
        window.setGravity(type == 1 ? Gravity.CENTER : type == 6 ? Gravity.TOP : type == 7 ? Gravity.TOP | Gravity.RIGHT
                : type == 0 ? Gravity.FILL : Gravity.BOTTOM);
        if (type == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Only this form sets cancelable; the other form sets cancel-on-touch-outside instead.
        dialog.setCancelable(cancelable);
    }

    /** A panel along the bottom (or the top) of the screen, as wide as it. */
    protected void initDialog(Activity activity, View content, int layoutId, boolean cancelOnTouchOutside,
                              boolean dimBehind, boolean bottom) {
        Window window = create(activity, content, layoutId);
        // Always full width with wrapped height, whatever the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(bottom ? Gravity.BOTTOM : Gravity.TOP);
        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    protected void createDialog(Activity activity, View content, int layoutId, int type, boolean cancelable) {
        initDialog(activity, content, layoutId, type, cancelable);
    }

    private Window create(Activity activity, View content, int layoutId) {
        this.activity = activity;
        dialog = new Dialog(activity);
        mDialog = dialog;
        // Android needs window features requested before setContentView, so this has to stay
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A given view wins; layoutId is inflated only when content is null, and is inflated with
        // no parent.
        dialog.setContentView(content != null ? content : LayoutInflater.from(activity).inflate(layoutId, null));
        Window window = dialog.getWindow();
        // A transparent background lets only the content's own drawing show, without the default
        // window frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return window;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void show() {
        // Does nothing before initDialog or once the activity is finishing, so no window is
        // attached to an activity that is going away.
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dismissDialog();
    }

    public void dismissDialog() {
        // Dismisses only a dialog that is showing, so calling this twice, or before init, is
        // harmless.
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancelDialog() {
        if (isShowing()) {
            // Dialog.cancel also runs the cancel listener before dismissing, which dismissDialog
            // does not.
            dialog.cancel();
        }
    }

    public void setCancelable(boolean cancelable) {
        // Needs one of the init methods to have been called first, as do the listener setters
        // below.
        dialog.setCancelable(cancelable);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    /** Called when the activity comes back to the front; panels that show live data refresh here. */
    public void onResume() {
    }
}
