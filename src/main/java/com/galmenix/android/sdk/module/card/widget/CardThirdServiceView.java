/*
 * A card that shows a title, up to two text lines from a ThirdService list and a bottom label, and
 * routes taps on its content area to the model's listener. Each text view is written on every
 * bind, so a reused view never keeps lines from an earlier card.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;
import com.galmenix.android.sdk.module.card.viewModel.ThirdService;

import java.util.List;

public class CardThirdServiceView extends FrameLayout implements ICardView {
    public CardThirdServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_third_service_layout, this);
    }

    @Override
    public void bind(Object obj) {
        if (obj instanceof ThirdService) {
            ThirdService vm = (ThirdService) obj;
            TitleView titleView = findViewById(R.id.card_title);
            titleView.setTitle(vm.getCardName());

            // A null listener is set explicitly to drop any handler from a previous bind.
            if (vm.getCardClickListener() != null) {
                findViewById(R.id.main_content).setOnClickListener(vm.getCardClickListener());
            } else {
                findViewById(R.id.main_content).setOnClickListener(null);
            }
            TextView show = findViewById(R.id.content_1);
            // The list is assumed non-null; lines without an entry are cleared.
            List<String> array = vm.getShowContent();
            // Example: a list of one entry puts it in the first line and blanks the second; three
            // entries show only the first two.
            if (!array.isEmpty()) {
                show.setText(array.get(0));
                TextView tv = findViewById(R.id.content_2);
                if (array.size() > 1) {
                    tv.setText(array.get(1));
                } else {
                    tv.setText("");
                }
            } else {
                show.setText("");
                ((TextView) findViewById(R.id.content_2)).setText("");
            }
            TextView bottomTV = findViewById(R.id.hh_card_bottom_name);
            // With no bottom name the label falls back to a fixed default text instead of staying
            // empty.
            if (!TextUtils.isEmpty(vm.getBottomName())) {
                bottomTV.setText(vm.getBottomName());
            } else {
                bottomTV.setText("详情");
            }
        }
    }

}
