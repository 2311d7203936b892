/*
 * A card listing drugs from a DrugCard: its title is formatted from a string resource with the
 * card's name, rows are built by DrugView, and two optional tip lines show or hide. Whether an
 * order id is present decides whether the content area and buy button are active.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;

public class CardDrugView extends FrameLayout implements ICardView {
    public CardDrugView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_drug_layout, this);
    }

    @Override
    public void bind(Object obj) {
        if (obj instanceof DrugCard) {
            DrugCard card = (DrugCard) obj;

            TitleView titleView = findViewById(R.id.card_title);
            titleView.setTitle(getContext().getString(R.string.hp_card_drug_title, card.mName));

            Button bt = findViewById(R.id.hp_buy_btn);
            bt.setText(card.mCardBtnTitle);

            DrugView view = findViewById(R.id.content);
            view.bind(card.mDrugList);

            // A non-empty order id turns on the button and the content click; with no order id,
            // for example null or "", the button is gone and the content gets a listener that does
            // nothing.
            boolean canEdit = !TextUtils.isEmpty(card.mOrderId);

            TextView tipTV = findViewById(R.id.hp_buy_tips);
            if (!TextUtils.isEmpty(card.tips)) {
                tipTV.setText(card.tips);
                tipTV.setVisibility(VISIBLE);
            } else {
                tipTV.setVisibility(GONE);
            }

            if (canEdit) {
                if (card.mContentClick != null) {
                    findViewById(R.id.main_content).setOnClickListener(card.mContentClick);
                } else {
                    findViewById(R.id.main_content).setOnClickListener(null);
                }
                bt.setVisibility(VISIBLE);
            } else {
                // A no-op listener, rather than null, keeps the content clickable while discarding
                // any handler an earlier card set, so taps are consumed without action.
                findViewById(R.id.main_content).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                bt.setVisibility(GONE);
            }

            // Both tip views are written on every bind so a reused view does not show text left
            // from a previous card.
            TextView systemTipsTV = findViewById(R.id.system_tips);
            if (TextUtils.isEmpty(card.systemTips)) {
                systemTipsTV.setVisibility(GONE);
            } else {
                systemTipsTV.setVisibility(VISIBLE);
                systemTipsTV.setText(card.systemTips);
            }
        }
    }
}
