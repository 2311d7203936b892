/*
 * Gives the reading screen its message-dialog Builder, which adds nothing to the setters it
 * inherits from ReaderAlertDialog.Builder.
 */
package com.qq.reader.view;

import android.app.Activity;

/** Makes the reading screen's message dialogs. */
public class ReaderDialogFactory {
    public static class Builder extends ReaderAlertDialog.Builder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
