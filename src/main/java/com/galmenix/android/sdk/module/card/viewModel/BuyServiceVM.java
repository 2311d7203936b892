/*
 * Card view model for a membership offer. It holds the title and price for CardBuyServiceView and
 * builds the purchase click once, in the constructor.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.widget.CardBuyServiceView;
import com.galmenix.android.sdk.module.medical.OrderUrls;

/**
 * An offer of a membership at a price; the button opens the membership purchase page.
 */
public class BuyServiceVM extends ICardViewModel<CardBuyServiceView> {
    private final String mTitle;
    private final String mPrice;
    private final View.OnClickListener mBuyClick;

    public BuyServiceVM(Context context, String title, String price) {
        mTitle = title;
        mPrice = price;
        // The lambda captures the context. The browser page takes the card title as its title, and
        // OrderUrls is asked for the url only when the button is tapped.
        mBuyClick = v -> SDKRoute.browser(context, mTitle, OrderUrls.getBuyVipUrl(), false);
    }

    public String getCardTitle() {
        return mTitle;
    }

    public String getCardBtnTitle() {
        // The price is used exactly as given, for example 99 gives "¥99 立即购买"; no number
        // formatting is done here.
        return "¥" + mPrice + " 立即购买";
    }

    public View.OnClickListener getBuyClickListener() {
        return mBuyClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_buy_service_layout;
    }

    @Override
    public int typeId() {
        // Row type of this card in the adapter; every card class uses a different number.
        return 1007;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
