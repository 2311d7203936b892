/*
 * Dismiss listener that defers to a DismissListener supplied by the subclass. The listener is
 * fetched anew on every dismiss and skipped when it is null.
 */
package com.qq.reader.view;

import android.content.DialogInterface;

import com.qq.reader.common.utils.DismissListener;

public abstract class DismissCallback implements DialogInterface.OnDismissListener {
    public abstract DismissListener getDismissListener();

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        DismissListener localDismissListener = getDismissListener();
        if (localDismissListener != null)
            localDismissListener.run();
    }
}
