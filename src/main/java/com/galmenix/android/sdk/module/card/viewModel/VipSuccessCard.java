/*
 * Holds the benefit lines and the expiry text of a bought membership, for CardVipSuccessView.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.widget.CardVipSuccessView;

import java.util.List;

/**
 * A membership was bought: what it gives and when it ends.
 */
public class VipSuccessCard extends ICardViewModel<CardVipSuccessView> {
    private final List<String> mContent;
    private final String mExpireTips;

    public VipSuccessCard(List<String> content, String expireTips) {
        // The list is kept as passed rather than copied, so later changes to it show on the card;
        // a null list stays null.
        mContent = content;
        mExpireTips = expireTips;
    }

    public List<String> getShowContent() {
        return mContent;
    }

    public String getVipExp() {
        return mExpireTips;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_vip_success_layout;
    }

    @Override
    public int typeId() {
        // Row type of this card in the adapter.
        return 1003;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
