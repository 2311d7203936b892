/*
 * Card view model for a bookable service. It collects the title, content lines and bottom label
 * for CardCommonListView, and a click that either opens the service page directly or first sends
 * the user to the real-name screen.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.widget.CardCommonListView;
import com.galmenix.android.sdk.module.drug.rx.RealUserAct;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;

import java.util.ArrayList;
import java.util.List;

/**
 * A service to book (registration, home nursing, fast channel). Booking needs the patient's real
 * name first, unless it is already known; the service page opens after that.
 */
public class CommonListVM extends ICardViewModel<CardCommonListView> {
    private final Context mContext;
    private final String mCardName;
    private final List<String> mContent = new ArrayList<>();
    private String mBottomName;
    private View.OnClickListener mClick;
    /**
     * Read when the card is tapped, not when the listener is built, so it may be set after
     * addClickListener.
     */
    public String patientUserToken;
    public boolean isEnable;

    public CommonListVM(Context context, String title) {
        mContext = context;
        mCardName = title;
    }

    public void addAllContent(List<String> lines) {
        // A null list adds nothing. Lines are appended, so calling this twice keeps both sets.
        if (lines != null) mContent.addAll(lines);
    }

    public void addClickListener(String url, boolean realNameKnown) {
        // Until this runs, getCardClickListener returns null; a second call replaces the earlier
        // listener.
        mClick = v -> {
            if (realNameKnown) {
                SDKRoute.browser(mContext, mCardName, url, false);
            } else {
                // The real-name screen gets a CheckUser carrying only the patient token, plus the
                // url of the service page to open afterwards.
                RxBuy.CheckUser user = new RxBuy.CheckUser();
                user.userToken = patientUserToken;
                RealUserAct.forRealService(mContext, user, url);
            }
        };
    }

    public void setBottomName(String name) {
        mBottomName = name;
    }

    public String getBottomName() {
        return mBottomName;
    }

    public String getCardName() {
        return mCardName;
    }

    public View.OnClickListener getCardClickListener() {
        return mClick;
    }

    public List<String> getShowContent() {
        // Returns the live list rather than a copy, so changes made by the caller show on the
        // card.
        return mContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_common_list_layout;
    }

    @Override
    public int typeId() {
        // Row type of this card in the adapter.
        return 1008;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
