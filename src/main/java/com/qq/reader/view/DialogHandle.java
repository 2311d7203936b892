/*
 * Declares the dialog contract the reader views use: a handle for showing, dismissing and changing
 * a built dialog, plus a nested fluent builder that produces one. The builder setters return a
 * builder for chaining, and create() ends the chain with a handle.
 */
package com.qq.reader.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public interface DialogHandle {
    Dialog getDialog();

    void show();

    void setCancelable(boolean paramBoolean);

    boolean isShowing();

    void cancel();

    void dismiss();

    void setCanceledOnTouchOutside(boolean paramBoolean);

    void setContentView(View paramView);

    void setTitle(CharSequence paramCharSequence);

    void setMessage(CharSequence paramCharSequence);

    void setButton(int paramInt, CharSequence paramCharSequence, DialogInterface.OnClickListener paramOnClickListener);

    Button findButton(int paramInt);

    View findViewById(int paramInt);

    /**
     * Setters whose names end in Id take resource ids, and the others take text or views. Each
     * returns a builder so that calls chain.
     */
    public static abstract interface DialogBuilder {
        DialogBuilder setTitleId(int paramInt);

        DialogBuilder setTitle(CharSequence paramCharSequence);

        DialogBuilder setMessageId(int paramInt);

        DialogBuilder setMessage(String paramString);

        DialogBuilder setView(View paramView);

        DialogBuilder setButtonId(int paramInt, DialogInterface.OnClickListener paramOnClickListener);

        DialogBuilder setCancelListener(DialogInterface.OnCancelListener onCancelListener);

        DialogBuilder setButton(CharSequence behavior, DialogInterface.OnClickListener listener);

        DialogBuilder setNeutralButtonId(int whichButton, DialogInterface.OnClickListener listener);

        DialogHandle create();
    }
}
