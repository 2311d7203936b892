/*
 * Base dialog around the given view, with flag 2 (FLAG_DIM_BEHIND) added so the activity behind it
 * is dimmed.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.view.View;

public class DimmedDialog extends BaseDialog {
    public DimmedDialog(View paramView, Activity paramActivity) {
        initDialog(paramActivity, paramView, 0, 1, true);
        dialog.getWindow().addFlags(2);
    }
}
