/*
 * Wraps a platform AlertDialog that shows one array resource as single-choice rows, with the row
 * at selection marked first. A pick closes the dialog and then reports the row's index. Cancelling
 * reports through its own listener, and either listener may be null.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.DialogInterface;

/** A single-choice list of a string array; picking a row tells its index. */
public class ReaderListDialog {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private final android.app.AlertDialog dialog;

    public ReaderListDialog(Activity activity, int arrayId, int selection, final OnItemSelectedListener selected,
                            final OnCancelListener cancel) {
        dialog = new android.app.AlertDialog.Builder(activity)
                .setSingleChoiceItems(arrayId, selection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Dismissing is not cancelling, so a pick never also calls the cancel
                        // listener.
                        d.dismiss();
                        if (selected != null) {
                            selected.onItemSelected(which);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (cancel != null) {
                            cancel.onCancel();
                        }
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
