/*
 * Builds the report popup once from its layout and wires every reason view and the cancel view.
 * The caller sets a listener and shows the popup at the bottom of a given view's window.
 */
package com.selvobex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvobex.shiyou.R;

/**
 * The report popup at the bottom of the screen: a tap on a reason hands its text to the listener
 * (which sends the report), "取消" closes it.
 */
public class ReportPopup {

    private static final int[] REASONS = {R.id.report_reason_1, R.id.report_reason_2, R.id.report_reason_3,
            R.id.report_reason_4, R.id.report_reason_5};
    private final PopupWindow popupWindow;
    private OnRetryClickListener onRetryClickListener;

    public ReportPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.core_views_popup_report, null);
        // The last argument makes the popup focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int id : REASONS) {
            TextView reason = view.findViewById(id);
            reason.setOnClickListener(v -> {
                if (onRetryClickListener != null) {
                    // The text is read when the tap happens, and the popup stays open, so closing
                    // it after a report is left to the listener. With no listener set, a tap does
                    // nothing.
                    onRetryClickListener.onReportClick(reason.getText().toString());
                }
            });
        }
        view.findViewById(R.id.report_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOutsideCancel(boolean cancel) {
        // If the popup is already showing, this takes effect only the next time it is shown.
        popupWindow.setOutsideTouchable(cancel);
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface OnRetryClickListener {
        void onReportClick(String content);
    }
}
