/*
 * Wraps an AlertController in a Dialog: the setters forward to the controller, onCreate asks it to
 * set up the content, and key events go to the controller first. Builder gathers its fields in
 * AlertParams, and create() applies them to a new dialog's controller before setting cancel
 * behaviour. Android runs onCreate only when the dialog is created or first shown, so content set
 * through the Builder is already in place when setupContent runs.
 */
package com.qq.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/** The reader's message dialog: the message_dialog window that AlertController builds. */
public class AlertDialog extends Dialog {
    private final AlertController alert;

    protected AlertDialog(Context context) {
        super(context);
        // The controller is made with the dialog's own context and window, so it exists before
        // onCreate and setters can be called on it early.
        alert = new AlertController(getContext(), this, getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window is set up before the controller builds into it.
        alert.setupContent();
    }

    public Button getButton(int whichButton) {
        return alert.getButton(whichButton);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title goes both to the Dialog's window title and to the controller's own view.
        alert.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        alert.setMessage(message);
    }

    public void setView(View view) {
        alert.setCustomView(view);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        alert.setButton(whichButton, text, listener, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets each key first; only when it returns false does the normal Dialog
        // handling run, such as Back cancelling.
        return alert.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return alert.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    public static class Builder {
        private final AlertController.AlertParams params;

        public Builder(Context context) {
            params = new AlertController.AlertParams(context);
        }

        public Builder setTitle(int titleId) {
            // The resource id is turned into text right away, using the context the Builder was
            // made with.
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            params.iconId = iconId;
            return this;
        }

        public Builder setView(View view) {
            params.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // Calling this again replaces both the text and the listener; each button keeps one of
            // each.
            params.positiveText = params.context.getText(textId);
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            params.neutralText = params.context.getText(textId);
            params.neutralListener = listener;
            return this;
        }

        /** A single button (the positive one). */
        public Builder setButton(int textId, DialogInterface.OnClickListener listener) {
            // The int form is the positive button, so it overwrites whatever setPositiveButton
            // set, and the reverse.
            return setPositiveButton(textId, listener);
        }

        public Builder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // Writes the same fields as setPositiveButton, so the last of these calls wins.
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            params.cancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params.context);
            // Params go to the controller before cancel settings; a null cancelListener clears any
            // listener set before.
            params.apply(dialog.alert);
            dialog.setCancelable(params.cancelable);
            dialog.setOnCancelListener(params.cancelListener);
            // A key listener is set only when one was given, so the dialog otherwise keeps its own
            // key handling.
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
