/*
 * A horizontal row of six equal TextView boxes backed by a StringBuilder of digits. addPwd and
 * deletePwd keep the two in step, so with n digits held the first n boxes show a dot. Reaching six
 * digits calls the finish listener, and reSetView empties both the digits and the boxes.
 */
package com.selvobex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.shiyou.R;

/**
 * Six boxes for a six-digit password, filled from an on-screen number pad; each entered digit
 * shows as a dot, and the sixth one reports the password.
 */
public class InputSixPwdView extends LinearLayout {

    private static final int LENGTH = 6;
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * The entered digits; its length picks which box is filled next or cleared.
     */
    private final StringBuilder password = new StringBuilder();
    private OnFinishListener onFinishListener;

    public InputSixPwdView(Context context) {
        this(context, null);
    }

    public InputSixPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            box.setBackgroundResource(R.drawable.core_views_pwd_box);
            // Width 0 with weight 1 splits the row's width equally among the six boxes, each as
            // tall as the row.
            addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void addPwd(String digit) {
        // Once six digits are held, further digits are ignored until deletePwd or reSetView.
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(digit);
        // Each append fills the box at the new length minus one with a dot; the digit itself is
        // never shown.
        boxes[password.length() - 1].setText("●");
        // Fires only on the append that reaches six; deleting one digit and entering it again
        // fires it once more.
        if (password.length() == LENGTH && onFinishListener != null) {
            onFinishListener.setOnPasswordFinished(password.toString());
        }
    }

    public void deletePwd() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            // After the removal the length equals the index of the last filled box, so going from
            // 4 digits to 3 clears box 3.
            boxes[password.length()].setText("");
        }
    }

    public void reSetView() {
        // Empties the digits and every box without calling the listener.
        password.setLength(0);
        for (TextView box : boxes) {
            box.setText("");
        }
    }

    public interface OnFinishListener {
        void setOnPasswordFinished(String password);
    }
}
