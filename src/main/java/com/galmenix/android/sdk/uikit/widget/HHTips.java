/*
 * Holds one reusable, non-cancelable progress dialog per instance and shows short toasts for
 * errors.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A screen's waiting dialog and its error toasts.
 */
public class HHTips {
    private ProgressDialog mProgress;

    public void showProgress(Context context) {
        // Skipped for a finishing activity, so no dialog is opened for a screen that is going
        // away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // Created once with the first context and reused for later calls.
        if (mProgress == null) {
            mProgress = new ProgressDialog(context);
            mProgress.setMessage("请稍候…");
            mProgress.setCancelable(false);
        }
        mProgress.show();
    }

    public void hideProgress(Context context) {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    public void errorTips(Context context, String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
