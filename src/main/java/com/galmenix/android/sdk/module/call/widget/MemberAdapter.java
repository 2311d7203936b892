/*
 * Renders member entries and the add-member entry with one row layout, writing each entry's show
 * text into the name view and choosing the text colour by entry type.
 */
package com.galmenix.android.sdk.module.call.widget;

import androidx.annotation.NonNull;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity;
import com.galmenix.android.sdk.uikit.adapter.BaseAdapter;
import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;

import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberAdapterEntity> {

    /**
     * Package-private, so only classes in this package, such as the two dialogs, can create it.
     */
    MemberAdapter(List<MemberAdapterEntity> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MemberAdapterEntity item) {
        holder.setText(R.id.name, item.getShowText());
        // the add-member row is shown highlighted in blue
        if (item.getItemType() == MemberAdapterEntity.TYPE_ADD)
            holder.setTextColor(R.id.name, R.color.hp_sdk_blue);
        else
            holder.setTextColor(R.id.name, R.color.hp_black_33);
    }

    @Override
    protected void initLayouts() {
        // Both types map to the same layout, so the type changes only the text colour chosen in
        // convert.
        addItemType(MemberAdapterEntity.TYPE_MEMBER, R.layout.hh_call_member_item_layout);
        addItemType(MemberAdapterEntity.TYPE_ADD, R.layout.hh_call_member_item_layout);
    }
}
