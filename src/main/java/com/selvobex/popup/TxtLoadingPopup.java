/*
 * Wraps a content-sized PopupWindow around a single text view. The tip, the ways it may be closed
 * and a dismiss listener are set before show places it centred over the window of the given view.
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
 * A loading popup with a line of text, shown in the middle of the screen over a view.
 */
public class TxtLoadingPopup {

    private final PopupWindow popupWindow;
    private final TextView tip;

    public TxtLoadingPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.core_views_popup_txt_loading, null);
        tip = view.findViewById(R.id.loading_tip);
        // Built without focus, so the back key does not close it until setKeyBackCancel(true).
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * With true the back key closes the popup.
     */
    public void setKeyBackCancel(boolean cancel) {
        popupWindow.setFocusable(cancel);
    }

    /**
     * With true a touch outside closes the popup.
     */
    public void setOutsideCancel(boolean cancel) {
        popupWindow.setOutsideTouchable(cancel);
    }

    public void setTipValue(String value) {
        tip.setText(value);
    }

    public void setOnPopupDismissListener(OnPopupDismissListener listener) {
        // Passing null removes any earlier listener. Otherwise the listener's onDismiss runs
        // whenever the window closes, whether by dismiss(), back or an outside touch.
        popupWindow.setOnDismissListener(listener == null ? null : listener::onDismiss);
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface OnPopupDismissListener {
        void onDismiss();
    }
}
