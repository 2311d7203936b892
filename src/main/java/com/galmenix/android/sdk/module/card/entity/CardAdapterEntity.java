/*
 * Wraps a card view model as a row of the list adapter. The sender, time and id are filled in by
 * setters after construction, so they stay null until set.
 */
package com.galmenix.android.sdk.module.card.entity;

import com.galmenix.android.sdk.module.card.viewModel.ICardViewModel;
import com.galmenix.android.sdk.uikit.adapter.AdapterEntity;

/**
 * A row of the card list: the card's view model with its sender, time and message id.
 */
public class CardAdapterEntity implements AdapterEntity {
    private final ICardViewModel mCardVM;
    private CardSenderInfo mSenderInfo;
    private String mTime;
    private String mId;

    public CardAdapterEntity(ICardViewModel cardVM) {
        mCardVM = cardVM;
    }

    public ICardViewModel getCardVM() {
        return mCardVM;
    }

    public void setSenderInfo(CardSenderInfo info) {
        mSenderInfo = info;
    }

    public CardSenderInfo getSenderInfo() {
        return mSenderInfo;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getTime() {
        return mTime;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public int getItemType() {
        // The adapter's row type is taken straight from the view model, for example 1001 for a
        // DrugCard. Each card class therefore needs a distinct typeId.
        return mCardVM.typeId();
    }
}
