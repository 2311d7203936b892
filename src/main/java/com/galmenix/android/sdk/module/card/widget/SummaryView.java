/*
 * A card that fills a title, name and time from a SummaryCard and forwards taps on its content
 * area to the card's click handler.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;
import com.galmenix.android.sdk.module.card.viewModel.SummaryCard;

public class SummaryView extends FrameLayout implements ICardView {
    public SummaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_summary_layout, this);
    }

    @Override
    public void bind(Object obj) {
        if (obj instanceof SummaryCard) {
            SummaryCard card = (SummaryCard) obj;
            TitleView titleView = findViewById(R.id.card_title);
            // TitleView.setTitle skips null or empty text, so a card without a title keeps the one
            // already shown.
            if (titleView != null) {
                titleView.setTitle(card.mTitle);
            }

            TextView nameView = findViewById(R.id.name);
            nameView.setText(card.mName);
            TextView timeView = findViewById(R.id.time);
            timeView.setText(card.mTime);

            // Only a non-null handler is set; otherwise the handler from an earlier bind stays
            // attached.
            if (card.mClick != null) {
                findViewById(R.id.main_content).setOnClickListener(card.mClick);
            }
        }
    }
}
