/*
 * Full-screen note editor dialog with a header that holds a title, a text field, a save button and
 * a back button. Save trims the text and passes it to the NoteSaveListener. Then both save and
 * back hide the keyboard and dismiss the dialog half a second later. setSaveListener must be
 * called before save is tapped, because onSave is called without a null check.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.reader.readsdk.R;

public class NoteDialog extends BaseDialog {
    NoteDialog.NoteSaveListener saveListener;
    private Activity hostActivity = null;
    private EditText editText = null;
    private TextView saveButton;
    private Context context;
    private ImageView backButton;

    public NoteDialog(Activity activity) {
        super();
        this.hostActivity = activity;
        this.context = activity;

        if (dialog == null) {
            initDialog(activity, null, R.layout.remark_dialog, 0, true);
            // Mode 16 is SOFT_INPUT_ADJUST_RESIZE and flag 1024 is FLAG_FULLSCREEN, so the window
            // resizes for the keyboard and hides the status bar.
            dialog.getWindow().setSoftInputMode(16);
            dialog.getWindow().setFlags(1024, 1024);

            ((TextView) dialog.findViewById(R.id.profile_header_title)).setText("笔记");
            editText = (EditText) dialog.findViewById(R.id.remark_edit_text);

            editText.setHint(R.string.note_no_date_in_edit);
            saveButton = ((TextView) dialog.findViewById(R.id.profile_header_right_button));
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText("保存");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveListener.onSave(editText.getText().toString().trim());
                    hideKeyboard();
                    // The Handler is created on the click's thread. Dismissal runs 500 ms after
                    // the keyboard hide request instead of in the same pass.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            dismissDialog();
                        }

                    }, 500);
                }
            });

            backButton = ((ImageView) dialog.findViewById(R.id.profile_header_left_back));
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            dismissDialog();
                        }

                    }, 500);
                }
            });
        }
    }

    /**
     * remarkText must not be null, since its length is read. The cursor is placed after the last
     * character. Does nothing while the edit field does not exist.
     */
    public void setRemarkText(String remarkText) {
        if (editText != null) {
            editText.setText(remarkText);
            editText.setSelection(remarkText.length());
        }
    }

    public void setSaveListener(NoteDialog.NoteSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Hides the keyboard attached to the edit field's window. HIDE_NOT_ALWAYS leaves the keyboard
     * up if the user opened it explicitly.
     */
    public void hideKeyboard() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface NoteSaveListener {
        void onSave(String remarkMsg);
    }
}
