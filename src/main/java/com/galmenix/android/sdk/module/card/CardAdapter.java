/*
 * Renders a list of card messages: each row first lets its card view model bind the type-specific
 * views, then fills the shared sender name, icon and time. Numeric type codes are paired with
 * layout resources, and the data list is either appended to or replaced, each time redrawing every
 * row.
 */
package com.galmenix.android.sdk.module.card;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.entity.CardAdapterEntity;
import com.galmenix.android.sdk.module.card.entity.CardSenderInfo;
import com.galmenix.android.sdk.uikit.adapter.BaseAdapter;
import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CardAdapter extends BaseAdapter<CardAdapterEntity> {

    public CardAdapter(List<CardAdapterEntity> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardAdapterEntity item) {
        // An item without a view model skips straight to the shared fields, so only the common
        // header is filled.
        if (item.getCardVM() != null)
            item.getCardVM().bind(helper);
        bindBaseInfo(helper, item);
    }

    private void bindBaseInfo(BaseViewHolder helper, CardAdapterEntity item) {
        // Any exception, such as a null sender info, is logged and swallowed; fields after the
        // failing step stay unset but the list keeps binding.
        try {
            CardSenderInfo info = item.getSenderInfo();
            helper.setText(R.id.h_chat_name, info.mName);
            ImageView img = helper.getView(R.id.h_icon);
            if (img != null)
                Glide.with(img.getContext()).load(info.mIcon).apply(new RequestOptions().placeholder(R.drawable.hh_chat_default_icon).dontAnimate()).into(img);
            helper.setText(R.id.h_chat_time, item.getTime());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void initLayouts() {
        addItemType(1003, R.layout.hh_card_list_vip_success_layout);
        addItemType(1001, R.layout.hh_card_list_drug_layout);
        addItemType(1000, R.layout.hh_card_list_summary_layout);
        addItemType(1002, R.layout.hh_card_list_video_layout);
        addItemType(1004, R.layout.hh_card_list_third_service_layout);
        addItemType(1005, R.layout.hh_card_list_expert_date_layout);
        addItemType(1006, R.layout.hh_card_list_expert_info_layout);
        addItemType(1007, R.layout.hh_card_list_buy_service_layout);
        addItemType(1008, R.layout.hh_card_list_common_list_layout);
    }

    public void addData(List<CardAdapterEntity> newData) {
        // Nothing happens when either list is null; otherwise items are appended and the whole
        // list is redrawn rather than just the new range.
        if (getData() != null && newData != null) {
            getData().addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void replaceAllData(List<CardAdapterEntity> newData) {
        // A null argument keeps the current items, while an empty list clears them all.
        if (newData != null) {
            getData().clear();
            getData().addAll(newData);
            notifyDataSetChanged();
        }
    }
}
