/*
 * Shows a small, non-touchable tip popup at the top right of the activity window, with title,
 * subtitle and content set through chained setters. The popup dismisses itself five seconds after
 * show.
 */
package com.qq.reader.module.readpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;

/**
 * “休息一下”
 *
 */

public class ReadTipPopup extends PopupWindow {

    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView contentText;
    private final String tag = getClass().getSimpleName();
    private final View contentView;

    private Activity activity;

    public ReadTipPopup(final Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the layout's own root parameters do not apply; the popup
        // size is set by the wrap-content calls below.
        contentView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.read_page_tip_layout, null);
        setContentView(contentView);
        titleText = (TextView) contentView.findViewById(R.id.read_page_tip_title_text);
        subtitleText = (TextView) contentView.findViewById(R.id.read_page_tip_title_text2);
        contentText = (TextView) contentView.findViewById(R.id.read_page_tip_content_text);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setAnimationStyle(R.style.RightTranslationAnim);
        // Setting a background drawable lets PopupWindow dismiss and draw correctly on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(false);//tip点击区域的事件可以传递下去。
        setOutsideTouchable(false);
    }

    public ReadTipPopup setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public ReadTipPopup setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
        return this;
    }

    public ReadTipPopup setContent(String content) {
        contentText.setText(content);
        return this;
    }

    public void show() {
        try {
            // A failure to show, for example while the window is not attached, is logged and
            // ignored; the dismiss timer is still posted.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
        } catch (Exception e) {
            Log.printErrStackTrace("ReadTipPromptPop", e, null, null);
            e.printStackTrace();
        }

        // A plain Handler binds to the calling thread's looper, so show must be called on a looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d(tag, "showRestPrompt run : " + isShowing());
                // Dismisses only while the activity is not finishing, and loops until the popup
                // reports it is no longer showing.
                while (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
            }
        }, 5000);
    }
}
