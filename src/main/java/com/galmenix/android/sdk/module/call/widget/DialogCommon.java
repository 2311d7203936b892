/*
 * Holds the small dialog helpers of the call screens: the protocol text, and the prompt that sends
 * an incomplete member to editing.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.member.MemberInfoAct;

public class DialogCommon {

    public static void protocol(TextView textView) {
        // A null view is ignored.
        if (textView != null) textView.setText(R.string.hh_call_protocol_tips);
    }

    /** Asks to complete a member's sex and birthday, then opens the member's edit screen. */
    public static void alertEditMember(Context context, HHUserPro user) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.hh_call_edit_member_alert, user.name))
                .setNegativeButton("取消", null)
                .setPositiveButton("去完善", (dialog, which) -> {
                    Intent intent = new Intent(context, MemberInfoAct.class);
                    // HHUserPro is Serializable, so the member is passed whole under the key
                    // "HH.USER".
                    intent.putExtra("HH.USER", user);
                    context.startActivity(intent);
                })
                .show();
    }
}
