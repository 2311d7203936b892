/*
 * Adapts the package's AlertDialog and its Builder to the DialogHandle interfaces, so callers
 * build, show and change a dialog without touching the concrete class. A DialogBuilderWrapper
 * collects a title, message, view, buttons and a cancel listener on one AlertDialog.Builder, and
 * create() builds the dialog and wraps it in an AlertDialogWrapper. Every wrapper method then
 * forwards to that dialog after checking that it exists, and throws a RuntimeException when it is
 * null.
 */
package com.qq.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class AlertDialogWrapper implements DialogHandle {
    /**
     * Set once by the private constructor from DialogBuilderWrapper.create(). It is null only if
     * the builder returned null, and then every method below throws.
     */
    private AlertDialog dialog;

    /**
     * Private, so a wrapper is only obtained through DialogBuilderWrapper.create().
     */
    private AlertDialogWrapper(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns the wrapped dialog as an android Dialog, for callers that need the platform type.
     */
    public Dialog getDialog() {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        return this.dialog;
    }

    public void show() {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.show();
    }

    public void setCancelable(boolean paramBoolean) {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.setCancelable(paramBoolean);
    }

    public boolean isShowing() {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        return this.dialog.isShowing();
    }

    public void cancel() {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.cancel();
    }

    public void dismiss() {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean paramBoolean) {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.setCanceledOnTouchOutside(paramBoolean);
    }

    /**
     * Forwards to the dialog's setView, which is the AlertDialog counterpart of setContentView.
     */
    public void setContentView(View paramView) {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.setView(paramView);
    }

    public void setTitle(CharSequence title) {
        if (this.dialog == null)
            throw new RuntimeException("Dialog no create !!! ");
        this.dialog.setTitle(title);
    }

    public void setMessage(CharSequence paramCharSequence) {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.setMessage(paramCharSequence);
    }

    public void setButton(int whichButton, CharSequence behavior, DialogInterface.OnClickListener listener) {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        this.dialog.setButton(whichButton, behavior, listener);
    }

    /**
     * Finds the button by the same which-button value that was passed to setButton, by forwarding
     * to getButton.
     */
    public Button findButton(int paramInt) {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        return this.dialog.getButton(paramInt);
    }

    public View findViewById(int paramInt) {
        if (this.dialog == null) {
            throw new RuntimeException("Dialog no create !!! ");
        }
        return this.dialog.findViewById(paramInt);
    }

    /**
     * Fluent builder: each setter forwards to the single AlertDialog.Builder and returns this, so
     * calls can be chained and ended with create().
     */
    public static class DialogBuilderWrapper implements DialogHandle.DialogBuilder {
        private AlertDialog.Builder builder;

        public DialogBuilderWrapper(Context paramContext) {
            this.builder = new AlertDialog.Builder(paramContext);
        }

        @Override
        public DialogBuilder setTitleId(int title) {
            this.builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence title) {
            this.builder.setTitle(title);
            return this;
        }


        @Override
        public DialogBuilder setMessageId(int text) {
            this.builder.setMessage(text);
            return this;
        }

        @Override
        public DialogBuilder setMessage(String paramString) {
            this.builder.setMessage(paramString);
            return this;
        }

        /**
         * Not declared in DialogBuilder, so it can only be reached through a DialogBuilderWrapper
         * reference, not through the interface.
         */
        public DialogBuilder setIconId(int paramInt) {
            this.builder.setIcon(paramInt);
            return this;
        }

        @Override
        public DialogBuilder setView(View paramView) {
            this.builder.setView(paramView);
            return this;
        }

        @Override
        public DialogBuilder setButtonId(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
            this.builder.setButton(paramInt, paramOnClickListener);
            return this;
        }

        @Override
        public DialogBuilder setButton(CharSequence behavior, DialogInterface.OnClickListener listener) {
            this.builder.setButton(behavior, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButtonId(int whichButton, DialogInterface.OnClickListener listener) {
            this.builder.setNeutralButton(whichButton, listener);
            return this;
        }

        /**
         * Builds a dialog from everything set so far and wraps it. Each call runs builder.create()
         * again and returns a fresh wrapper.
         */
        @Override
        public DialogHandle create() {
            return new AlertDialogWrapper(this.builder.create());
        }

        @Override
        public DialogBuilder setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            builder.setOnCancelListener(onCancelListener);
            return this;
        }
    }
}
