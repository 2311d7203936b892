/*
 * A dialog styled as a bottom sheet, built by BottomListSheetBuilder from a list of strings. Each
 * string becomes a centred, padded TextView row in a white vertical list, and the window is pinned
 * to the bottom at full width. Row clicks reach one listener with the sheet, the row view, its
 * index and its text.
 */
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices sliding up from the bottom of the screen.
 */
public class HHUIBottomSheet extends Dialog {

    public interface OnSheetItemClickListener {
        void onClick(HHUIBottomSheet dialog, View itemView, int position, String tag);
    }

    public HHUIBottomSheet(Context context) {
        super(context, R.style.HHUI_BottomSheet);
    }

    public static class BottomListSheetBuilder {
        private final Context mContext;
        private final List<String> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(String text) {
            mItems.add(text);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public HHUIBottomSheet build() {
            HHUIBottomSheet sheet = new HHUIBottomSheet(mContext);
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xFFFFFFFF);
            // 16 dp in pixels, truncated: at density 2.75 this is 44.
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            for (int i = 0; i < mItems.size(); i++) {
                TextView item = new TextView(mContext);
                item.setText(mItems.get(i));
                item.setTextSize(16);
                item.setTextColor(0xFF333333);
                item.setGravity(Gravity.CENTER);
                item.setPadding(pad, pad, pad, pad);
                final int position = i;
                // The listener field is read at click time, so one set after build still takes
                // effect. Clicking doesn't dismiss the sheet, so the listener must do that.
                item.setOnClickListener(v -> {
                    if (mListener != null) mListener.onClick(sheet, v, position, mItems.get(position));
                });
                list.addView(item);
            }
            sheet.setContentView(list);
            Window window = sheet.getWindow();
            // getWindow may be null, and then the sheet keeps its default placement.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Width fills the screen while height wraps the rows.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }
    }
}
