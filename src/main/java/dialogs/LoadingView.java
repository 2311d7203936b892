/*
 * Builds a loading overlay: a transparent frame holding a white horizontal row with a spinner and
 * a black message, centred in the frame. Unlike the dialog version, the whole tree is built in the
 * constructor, so setMessage works as soon as the view exists and the view can be placed in any
 * layout.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalralia.plug.tools.Tools;

public class LoadingView extends FrameLayout {
    private TextView messageView;

    public LoadingView(Context context) {
        // Instances created in code chain to the attribute constructor with null attributes, so
        // both paths build the same children.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The frame is fully transparent, so only the white row is drawn and whatever lies behind
        // the overlay shows around it.
        setBackgroundColor(Color.parseColor("#00000000"));

        LinearLayout ret = new LinearLayout(getContext());
        ret.setOrientation(LinearLayout.HORIZONTAL);
        ret.setBackgroundColor(Color.parseColor("#ffffff"));

        ProgressBar progressBar = new ProgressBar(getContext());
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

        int paddingh = Tools.sp2px(getContext(), 20);
        int paddingv = Tools.sp2px(getContext(), 10);
        ret.setPadding(paddingh, paddingv, paddingh, paddingv);

        // WRAP_CONTENT keeps the white row at its own size, so the CENTER gravity places it in
        // the middle of the overlay.
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;

        addView(ret, lp2);

    }

    public void setMessage(String msg) {
        // messageView is assigned in the constructor, so this check passes for any constructed
        // instance.
        if (null != messageView) {
            messageView.setText(msg);
        }
    }
}
