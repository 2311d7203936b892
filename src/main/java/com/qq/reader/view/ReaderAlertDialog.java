/*
 * Wraps a message dialog, built through a chained Builder, so it can be handled as a BaseDialog.
 * The Builder forwards each setter to the AlertDialog.Builder it holds and returns itself.
 * create() builds the dialog and hands it to the package-private constructor, which is the only
 * way the shown code makes one.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/** A reader panel holding a message dialog (AlertDialog), made by its Builder. */
public class ReaderAlertDialog extends BaseDialog {
    private final AlertDialog alert;

    /**
     * Points the base class's activity, dialog and mDialog fields at this one alert, so the base
     * class's methods act on it.
     */
    ReaderAlertDialog(Activity activity, AlertDialog alert) {
        this.activity = activity;
        this.alert = alert;
        this.dialog = alert;
        this.mDialog = alert;
    }

    /**
     * Looks up views inside the alert's own window.
     */
    public View findViewById(int id) {
        return alert.findViewById(id);
    }

    public Button getButton(int whichButton) {
        return alert.getButton(whichButton);
    }

    public static class Builder {
        private final Activity activity;
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            this.activity = activity;
            this.builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setIcon(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        /**
         * Each call wraps whatever builder.create() returns in a new ReaderAlertDialog.
         */
        public ReaderAlertDialog create() {
            return new ReaderAlertDialog(activity, builder.create());
        }
    }
}
