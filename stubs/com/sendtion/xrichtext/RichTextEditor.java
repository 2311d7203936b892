// Replacement for XRichText's editor (com.sendtion.xrichtext, not served): a scrolling column of text fields and images;
// an image goes in at the cursor of the last focused field (the text after the cursor moves below it), its × removes it;
// asked for focus, the editor gives it to that field.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {
    private final LinearLayout column;
    private final List<TextWatcher> watchers = new ArrayList<>();
    private OnRtImageDeleteListener deleteListener;
    private EditText lastFocused;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocused = addText(0, "", "请输入内容");
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return lastFocused.requestFocus(direction, previouslyFocusedRect) || super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        deleteListener = listener;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        watchers.add(watcher);
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof EditText) {
                ((EditText) column.getChildAt(i)).addTextChangedListener(watcher);
            }
        }
    }

    public void insertImage(String imagePath, int width) {
        EditText field = lastFocused != null && lastFocused.getParent() == column ? lastFocused
                : (EditText) column.getChildAt(column.getChildCount() - 1);
        String text = field.getText().toString();
        int cursor = field.getSelectionStart() < 0 ? text.length() : field.getSelectionStart();
        int index = column.indexOfChild(field);
        field.setText(text.substring(0, cursor));
        column.addView(imageTile(imagePath, width), index + 1);
        lastFocused = addText(index + 2, text.substring(cursor), "");
        lastFocused.requestFocus();
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                data.imagePath = (String) child.getTag();
            }
            list.add(data);
        }
        return list;
    }

    private EditText addText(int index, String text, String hint) {
        EditText field = new EditText(getContext());
        field.setBackgroundColor(Color.TRANSPARENT);
        field.setGravity(Gravity.TOP | Gravity.START);
        field.setHint(hint);
        field.setText(text);
        field.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocused = (EditText) v;
            }
        });
        for (TextWatcher watcher : watchers) {
            field.addTextChangedListener(watcher);
        }
        column.addView(field, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private View imageTile(String imagePath, int width) {
        FrameLayout tile = new FrameLayout(getContext());
        tile.setTag(imagePath);
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setBackgroundColor(Color.LTGRAY);
        image.setMinimumHeight(width > 0 ? width / 3 : 200);
        tile.addView(image, new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imagePath).into(image);
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextSize(20);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x99000000);
        delete.setPadding(16, 0, 16, 4);
        delete.setOnClickListener(v -> removeImage(tile));
        tile.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return tile;
    }

    private void removeImage(View tile) {
        int index = column.indexOfChild(tile);
        column.removeView(tile);
        View before = column.getChildAt(index - 1), after = column.getChildAt(index);
        if (before instanceof EditText && after instanceof EditText) {
            EditText top = (EditText) before;
            int cursor = top.length();
            top.append(((EditText) after).getText());
            column.removeView(after);
            top.setSelection(cursor);
            lastFocused = top;
        }
        if (deleteListener != null) {
            deleteListener.onRtImageDelete((String) tile.getTag());
        }
    }
}
