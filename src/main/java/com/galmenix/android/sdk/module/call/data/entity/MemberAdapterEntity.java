/*
 * Flattens a Members reply into picker rows. The row order fixed here is the order DialogCallback
 * uses to map a tapped position back to a member.
 */
package com.galmenix.android.sdk.module.call.data.entity;

import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.adapter.AdapterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the member picker: one per member, then an "add member" row when the account may add
 * one.
 */
public class MemberAdapterEntity implements AdapterEntity {
    /**
     * Row types for the adapter; getItemType derives them from whether user is null.
     */
    public static final int TYPE_MEMBER = 1000;
    public static final int TYPE_ADD = 1001;

    /** Null on the add-member row. */
    public final HHUserPro user;
    private final String mText;

    private MemberAdapterEntity(HHUserPro user, String text) {
        this.user = user;
        this.mText = text;
    }

    public static List<MemberAdapterEntity> convertName(Members members) {
        List<MemberAdapterEntity> list = new ArrayList<>();
        // A null Members gives an empty list, without even an add row.
        if (members == null) return list;
        if (members.memberList != null) {
            for (HHUserPro user : members.memberList) {
                // memberList must hold no null entries, because user.name is read from each one.
                list.add(new MemberAdapterEntity(user, user.name));
            }
        }
        // The add row always comes last, so its position equals the member count. Example: two
        // members with canAddMember give members at 0 and 1 and the add row at 2.
        if (members.canAddMember) list.add(new MemberAdapterEntity(null, "+ 添加成员"));
        return list;
    }

    public String getShowText() {
        return mText;
    }

    @Override
    public int getItemType() {
        return user == null ? TYPE_ADD : TYPE_MEMBER;
    }
}
