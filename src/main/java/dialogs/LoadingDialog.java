/*
 * Shows a spinner next to a black message line in a dialog whose whole content is replaced by a
 * horizontal row built in onCreate. The message view exists only after that build, so any text
 * given to setMessage before the dialog is first shown is dropped and must be set again after
 * show.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalralia.plug.tools.Tools;

public class LoadingDialog extends AlertDialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * This takes a String, so String arguments bind here rather than to AlertDialog's
     * setMessage(CharSequence). The null check skips calls made before onCreate has run.
     */
    public void setMessage(String msg) {
        if (null != messageView) {
            messageView.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout ret = new LinearLayout(getContext());
        ret.setOrientation(LinearLayout.HORIZONTAL);

        ProgressBar progressBar = new ProgressBar(getContext());
        // The spinner is a square whose side is 40 passed through Tools.sp2px, the same helper
        // used for the text margin and the padding.
        int progressSize = Tools.sp2px(getContext(), 40);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(progressSize, progressSize);
        lp0.gravity = Gravity.CENTER_VERTICAL;
        ret.addView(progressBar, lp0);

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.parseColor("#000000"));
        messageView.setTextSize(16);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = Tools.sp2px(getContext(), 20);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        ret.addView(messageView, lp1);

        // Padding is 20 horizontally and 10 vertically in scaled units.
        int paddingh = Tools.sp2px(getContext(), 20);
        int paddingv = Tools.sp2px(getContext(), 10);
        ret.setPadding(paddingh, paddingv, paddingh, paddingv);

        // This replaces the layout AlertDialog would otherwise build, so the row is the dialog's
        // entire content.
        setContentView(ret);
    }
}
