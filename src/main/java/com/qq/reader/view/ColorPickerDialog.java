/*
 * Wraps a colour picker in a dialog built from the colorpick layout, wiring the picker to the page
 * switcher as both its colour-change listener and its bound switcher.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.readsdk.R;

public class ColorPickerDialog extends BaseDialog {

    Context context;

    ColorPickerView colorPicker;

    public ColorPickerDialog(Activity context, ReaderPageSwither swither) {
        this.context = context;
        // Setup runs only while the inherited dialog is still null.
        if (dialog == null) {
            initDialog(context, null, R.layout.colorpick, true, false, true);
            colorPicker = (ColorPickerView) dialog.findViewById(R.id.colorview);
            colorPicker.setOnColorChangeListener(swither);
            colorPicker.bindSwitcher(swither);
            // Cancelling the dialog calls restoreColor and then reset on the picker.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    colorPicker.restoreColor();
                    colorPicker.reset();
                }
            });
        }
    }

}
