/*
 * A frame-layout card that inflates its own layout once at construction and, on bind, fills a
 * title and a button from a BuyServiceVM, wiring the button to the model's click listener.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.BuyServiceVM;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;

public class CardBuyServiceView extends FrameLayout implements ICardView {
    public CardBuyServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_buy_service_layout, this);
    }

    /**
     * Objects of any other type are ignored and the card stays as it was; the listener is set as
     * given, so a null from the model clears the button's handler.
     */
    @Override
    public void bind(Object obj) {
        if (obj instanceof BuyServiceVM) {
            BuyServiceVM vm = (BuyServiceVM) obj;
            TextView title = findViewById(R.id.hp_vip_card_title);
            title.setText(vm.getCardTitle());
            Button button = findViewById(R.id.hp_card_buy_btn);
            button.setText(vm.getCardBtnTitle());
            button.setOnClickListener(vm.getBuyClickListener());
        }
    }
}
