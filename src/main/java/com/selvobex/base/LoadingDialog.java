/*
 * A bare dialog without a title that shows the core_dialog_loading layout for the base classes'
 * loading helpers.
 */
package com.selvobex.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.selvobex.shiyou.R;

/** The progress dialog that the base classes' showLoading() puts over the screen. */
class LoadingDialog extends Dialog {

    LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.core_dialog_loading);
        // Taps outside do not close it, but the back key still cancels it, since a Dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);
        // The transparent background lets only the layout's own drawing show.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
