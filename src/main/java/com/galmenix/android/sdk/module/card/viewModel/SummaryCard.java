/*
 * Plain holder of a consultation summary: order, medic and patient ids, title and time. Its fields
 * and click are set directly by whoever builds it.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.widget.SummaryView;

/**
 * Summary of a video consultation.
 */
public class SummaryCard extends ICardViewModel<SummaryView> {
    public String mName;
    public String mOrderId;
    public String mTime;
    public String mTitle;
    public long mMedicId;
    public long mPatientUUID;
    /**
     * Stays null until it is set from outside.
     */
    public View.OnClickListener mClick;

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_summary_layout;
    }

    @Override
    public int typeId() {
        return 1000;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
