/*
 * Dialog that inflates its layout in onCreate and wires only the cancel button to dismiss. The
 * title and confirm views exist only after onCreate has run, so the caller must look them up after
 * the dialog is created.
 */
package com.selvobex.version2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.selvobex.shiyou.R;

/**
 * Confirm dialog for changing a post: the caller sets the question in {@code R.id.title} and the
 * action on {@code R.id.confirm}; {@code R.id.cancel} closes it.
 */
public class UpdateTopicDialog extends Dialog {

    public UpdateTopicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_views_dialog_update_topic);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
