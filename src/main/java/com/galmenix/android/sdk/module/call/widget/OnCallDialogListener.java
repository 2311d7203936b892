/*
 * Callbacks a call dialog sends back to its host when members are called, edited, added or the
 * dialog closes.
 */
package com.galmenix.android.sdk.module.call.widget;

import com.galmenix.android.sdk.module.account.HHUserPro;

public interface OnCallDialogListener {
    void onDismiss();

    void onCall(long uuid);

    void onEdit(HHUserPro user);

    void onAddMember();

    void onForceCall(long uuid);

    void onMultiCall(HHUserPro user);
}
