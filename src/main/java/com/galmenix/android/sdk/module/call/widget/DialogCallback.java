/*
 * Turns a tapped position back into a row by rebuilding the list with the same converter the
 * picker uses, then makes exactly one listener call or none.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity;
import com.galmenix.android.sdk.module.member.data.Members;

import java.util.List;

/**
 * What a tap on a member-picker row does: the add row adds a member, a member without sex or
 * birthday is edited first, otherwise the member is called (with the others listening in when
 * multi is on).
 */
public class DialogCallback {

    public static void callback(Context context, int position, Members members, boolean multi,
                                OnCallDialogListener listener) {
        if (listener == null) return;
        // The rows are rebuilt from members rather than taken from the adapter, so members must be
        // in the state the list was drawn from, or positions shift.
        List<MemberAdapterEntity> rows = MemberAdapterEntity.convertName(members);
        // A null listener and negative or out-of-range positions are ignored without any call.
        if (position < 0 || position >= rows.size()) return;
        HHUserPro user = rows.get(position).user;
        if (user == null) {
            listener.onAddMember();
        } else if (TextUtils.isEmpty(user.sex) || TextUtils.isEmpty(user.birthday)) {
            listener.onEdit(user);
        } else if (multi) {
            listener.onMultiCall(user);
        } else {
            // A single call passes only the uuid; a multi call passes the whole member.
            listener.onCall(user.uuid);
        }
    }
}
