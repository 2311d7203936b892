/*
 * Holds the appointment time and expert name for ExpertDateView. The time string is stored as
 * passed in and not formatted here.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.widget.ExpertDateView;

/**
 * An appointment with an expert was made.
 */
public class ExpertDateVM extends ICardViewModel<ExpertDateView> {
    private final String mTime;
    private final String mName;

    public ExpertDateVM(String date, String name) {
        mTime = date;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getTime() {
        return mTime;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_expert_date_layout;
    }

    @Override
    public int typeId() {
        // Row type of this card in the adapter; every card class uses a different number.
        return 1005;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
