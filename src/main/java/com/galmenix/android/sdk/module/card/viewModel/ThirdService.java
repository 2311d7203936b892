/*
 * Card view model for a partner service. It collects the title, lines and bottom label for
 * CardThirdServiceView, and a click that opens the partner page in the in-app browser.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.widget.CardThirdServiceView;

import java.util.ArrayList;
import java.util.List;

/**
 * A service of a partner (nursing, registration, counselling): a few lines and a link to its page.
 */
public class ThirdService extends ICardViewModel<CardThirdServiceView> {
    private final String mCardName;
    private final List<String> mContent = new ArrayList<>();
    private String mBottomName;
    private View.OnClickListener mClick;

    public ThirdService(String title) {
        mCardName = title;
    }

    public void addContent(String line) {
        // Null lines are added too, and the list keeps insertion order.
        mContent.add(line);
    }

    /**
     * A tap opens the url; the partner pages of isHaoComm cards also get the user token, as they
     * know the user by it.
     */
    public void addClickListener(Context context, String url, boolean isHaoComm) {
        // Without a url no listener is set, and getCardClickListener stays null.
        if (TextUtils.isEmpty(url)) return;
        mClick = v -> {
            String target = url;
            if (isHaoComm) {
                // The token is read at tap time and appended as a query parameter. A url without a
                // question mark gets ?userToken=T added, and one that already has a query gets
                // &userToken=T. The token is not url-encoded here.
                target += (url.contains("?") ? "&" : "?") + "userToken=" + Caches.getUserToken(context);
            }
            SDKRoute.browser(context, mCardName, target, false);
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
        // Returns the live list rather than a copy.
        return mContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_third_service_layout;
    }

    @Override
    public int typeId() {
        // Row type of this card in the adapter.
        return 1004;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
