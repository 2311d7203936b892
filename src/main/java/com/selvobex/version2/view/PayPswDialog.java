/*
 * Dialog that builds a twelve-key grid over an InputSixPwdView. Key taps add digits to the view or
 * remove them, and when the view reports six digits the dialog passes the password on to its
 * listener. The listener must be set before the sixth digit is entered, and reSetView empties the
 * boxes after a rejected password.
 */
package com.selvobex.version2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.selvobex.shiyou.R;
import com.selvobex.view.InputSixPwdView;

/**
 * Asks for the six-digit pay password on its own number pad; the sixth digit hands the password to
 * the listener, which checks it (and calls reSetView on a wrong one).
 */
public class PayPswDialog extends Dialog {

    /**
     * Grid order, three keys to a row; index 9 is a blank key and index 11 deletes, which the
     * position checks below rely on.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private InputSixPwdView pwdView;
    private OnClickBottomListener onClickBottomListener;

    public PayPswDialog(Context context) {
        super(context, R.style.UpdateAppDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_views_dialog_pay_psw);
        pwdView = findViewById(R.id.pay_psw_view);
        GridView keys = findViewById(R.id.pay_psw_keys);
        keys.setAdapter(new ArrayAdapter<>(getContext(), R.layout.core_views_item_pay_key, KEYS));
        keys.setOnItemClickListener((parent, view, position, id) -> {
            // Positions map onto KEYS: 11 removes the last digit, 9 does nothing, and any other
            // position adds that key's digit.
            if (position == 11) {
                pwdView.deletePwd();
            } else if (position != 9) {
                pwdView.addPwd(KEYS[position]);
            }
        });
        // The view calls this once six digits are entered; with no listener set, the full password
        // simply stays in the boxes.
        pwdView.setOnFinishListener(password -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPayClick(password);
            }
        });
        findViewById(R.id.pay_psw_close).setOnClickListener(v -> dismiss());
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * Clears the digits entered so far.
     */
    public void reSetView() {
        // pwdView is set only in onCreate, so a call made before the dialog is first created does
        // nothing.
        if (pwdView != null) {
            pwdView.reSetView();
        }
    }

    public interface OnClickBottomListener {
        void onPayClick(String password);
    }
}
