// Replacement for material-dialogs 0.9's MaterialDialog and its Builder (com.afollestad.materialdialogs; the served build needs the
// support library): an androidx AlertDialog with a title, a message, a plain or single-choice list, or a text input, and buttons.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class MaterialDialog extends AlertDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /** Returns whether the choice stays selected. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final Builder b;
    private EditText input;
    private int chosen;

    private MaterialDialog(Builder b) {
        super(b.context);
        this.b = b;
        int pad = dp(20);
        if (b.titleGravity != null) {
            TextView title = new TextView(b.context);
            title.setText(b.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(0xFF222222);
            title.setGravity(b.titleGravity.gravity);
            title.setPadding(pad, pad, pad, 0);
            setCustomTitle(title);
        } else {
            setTitle(b.title);
        }
        if (b.content != null) setMessage(b.content);
        if (b.items != null) {
            setView(list());
        } else if (b.inputCallback != null) {
            input = new EditText(b.context);
            input.setHint(b.inputHint);
            if (b.inputType != 0) input.setInputType(b.inputType);
            input.setText(b.inputPrefill);
            input.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    checkInput();
                }
            });
            FrameLayout box = new FrameLayout(b.context);
            box.setPadding(pad, 0, pad, 0);
            box.addView(input);
            setView(box);
        }
        if (b.positiveText != null) setButton(BUTTON_POSITIVE, b.positiveText, this::onButton);
        if (b.negativeText != null) setButton(BUTTON_NEGATIVE, b.negativeText, this::onButton);
        setCancelable(b.cancelable);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);
    }

    private int dp(int v) {
        return (int) (v * b.context.getResources().getDisplayMetrics().density);
    }

    private ListView list() {
        ListView list = new ListView(b.context);
        boolean single = b.singleChoiceCallback != null;
        list.setAdapter(new ArrayAdapter<>(b.context,
                single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, b.items));
        if (single) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            chosen = b.selectedIndex;
            if (chosen >= 0) list.setItemChecked(chosen, true);
        }
        // Here a single-choice tap calls the callback at once and never closes the dialog, and the
        // positive button never reports the choice. In material-dialogs the choice reaches the
        // callback when the positive button is pressed, unless alwaysCallSingleChoiceCallback is
        // set; with no positive button, a tap reports the choice and closes the dialog.
        list.setOnItemClickListener((parent, view, which, id) -> {
            if (single) {
                if (b.singleChoiceCallback.onSelection(this, view, which, b.items[which])) chosen = which;
                else if (chosen >= 0) list.setItemChecked(chosen, true); // refused: the earlier choice stays
                else list.setItemChecked(which, false);
            } else {
                if (b.listCallback != null) b.listCallback.onSelection(this, view, which, b.items[which]);
                dismiss();
            }
        });
        return list;
    }

    /** With an input, the positive button works only while the text's length is in the allowed range. */
    private void checkInput() {
        Button positive = getButton(BUTTON_POSITIVE);
        if (input == null || positive == null) return;
        int length = input.getText().length();
        boolean ok = length == 0 ? b.allowEmptyInput : length >= b.inputMin && (b.inputMax <= 0 || length <= b.inputMax);
        positive.setEnabled(ok);
    }

    private void onButton(DialogInterface d, int which) {
        DialogAction action = which == BUTTON_POSITIVE ? DialogAction.POSITIVE : DialogAction.NEGATIVE;
        if (action == DialogAction.POSITIVE && input != null) b.inputCallback.onInput(this, input.getText());
        SingleButtonCallback callback = action == DialogAction.POSITIVE ? b.onPositive : b.onNegative;
        if (callback != null) callback.onClick(this, action);
        if (b.onAny != null) b.onAny.onClick(this, action);
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText, negativeText, inputHint, inputPrefill;
        GravityEnum titleGravity;
        CharSequence[] items;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        int selectedIndex = -1, inputMin, inputMax, inputType;
        InputCallback inputCallback;
        boolean allowEmptyInput = true, cancelable = true, canceledOnTouchOutside = true;
        SingleButtonCallback onAny, onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        /** A tap on an item reports it and closes the dialog. */
        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        /** Items show as radio choices, selectedIndex checked first; a tap reports the item at once. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            singleChoiceCallback = callback;
            return this;
        }

        /** A text field; the positive button hands its text to the callback. */
        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            inputCallback = callback;
            return this;
        }

        public Builder inputRange(int minLength, int maxLength) {
            inputMin = minLength;
            inputMax = maxLength;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean b) {
            canceledOnTouchOutside = b;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            onAny = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            dialog.checkInput();
            return dialog;
        }
    }
}
