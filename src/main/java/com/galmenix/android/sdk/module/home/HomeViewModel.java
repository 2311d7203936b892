/*
 * Loads the home cards from /card/list and the members from /member/list, and hands the results to
 * a single OnHomeVMListener. The first card load creates the CardAdapter and passes it to
 * onShowCard; later loads replace the adapter's data in place, and only a load marked as new calls
 * onNewCard. release clears the screen and the listener, and every callback checks them, so
 * replies that arrive afterwards are dropped. addListener must be called before the first load, or
 * that result is discarded.
 */
package com.galmenix.android.sdk.module.home;

import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.module.card.CardAdapter;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.CardAdapterEntity;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.module.message.Body;
import com.galmenix.android.sdk.uikit.widget.HHTips;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the home screen's cards and the account's members from the server.
 */
public class HomeViewModel {
    private HomeAct mAct;
    /**
     * Holds a single listener; a second addListener replaces the first.
     */
    private OnHomeVMListener mListener;
    /**
     * Created by the first load that reaches a listener and reused from then on, so the list keeps
     * one adapter.
     */
    private CardAdapter mAdapter;
    private final HHTips mTips = new HHTips();

    public interface OnHomeVMListener {
        void onShowCallDialog(Members members);

        void onShowCard(CardAdapter adapter);

        void onNewCard();
    }

    public HomeViewModel(HomeAct act) {
        mAct = act;
    }

    public void addListener(OnHomeVMListener listener) {
        mListener = listener;
    }

    /** Loads the cards and shows them in a new list (empty when the request fails). */
    public void loadCard() {
        fetchCards(false);
    }

    /** A card's purchase went through: its state changed on the server, so the cards load again. */
    public void refreshBuy(String msgId) {
        fetchCards(false);
    }

    /** A new card was delivered: the list loads again and scrolls to it. */
    public void onMessage(Body body, String type) {
        fetchCards(true);
    }

    /** Back on the screen after a purchase or a call: the cards shown so far are refreshed. */
    public void doResume() {
        // Before the first load there is nothing to refresh, so no request is made.
        if (mAdapter != null) fetchCards(false);
    }

    private void fetchCards(boolean isNew) {
        if (mAct == null) return;
        // Each call sends its own request and overlapping loads are not cancelled, so the last
        // reply to arrive decides what is shown.
        HHNetFetch.request(mAct, new Config("/card/list", new TypeToken<HHModel<List<CardMessageInfo>>>() {}.getType()),
                (List<CardMessageInfo> messages) -> showCards(parse(messages), isNew),
                error -> {
                    // The screen may have been released while the request was in flight.
                    if (mAct == null) return;
                    mTips.errorTips(mAct, HHNetErrorHelper.getMessage(mAct, error));
                    // A failure still shows an empty list. The first load therefore builds an
                    // adapter even when the request fails, while a later failed load clears the
                    // cards already shown.
                    showCards(new ArrayList<>(), false);
                });
    }

    private List<CardAdapterEntity> parse(List<CardMessageInfo> messages) {
        List<CardAdapterEntity> list = new ArrayList<>();
        // After release mAct is null, so an empty list comes back.
        if (messages == null || mAct == null) return list;
        for (CardMessageInfo info : messages) {
            CardAdapterEntity entity = CardParser.parser(mAct, info);
            // Messages that CardParser returns null for are skipped; for example, 5 messages with
            // 2 unparsed give 3 rows.
            if (entity != null) list.add(entity);
        }
        return list;
    }

    private void showCards(List<CardAdapterEntity> list, boolean isNew) {
        // Without a listener the result is dropped and no adapter is made, so the next load is
        // again treated as the first.
        if (mListener == null) return;
        if (mAdapter == null) {
            mAdapter = new CardAdapter(list);
            mListener.onShowCard(mAdapter);
        } else {
            mAdapter.replaceAllData(list);
            // isNew only matters once the adapter exists; the first load never calls onNewCard.
            if (isNew) mListener.onNewCard();
        }
    }

    /** Loads the members and opens the member picker with them. */
    public void doGetMembers() {
        if (mAct == null) return;
        // The progress indicator is hidden in both callbacks, but only while the screen is still
        // attached.
        mTips.showProgress(mAct);
        HHNetFetch.request(mAct, new Config("/member/list", new TypeToken<HHModel<Members>>() {}.getType()),
                (Members members) -> {
                    if (mAct == null) return;
                    mTips.hideProgress(mAct);
                    if (mListener != null) mListener.onShowCallDialog(members);
                }, error -> {
                    if (mAct == null) return;
                    mTips.hideProgress(mAct);
                    mTips.errorTips(mAct, HHNetErrorHelper.getMessage(mAct, error));
                });
    }

    /** Drops the screen and the listener, so late replies do nothing. */
    public void release() {
        mListener = null;
        mAct = null;
    }

    /**
     * One config class serves both endpoints: it sends no parameters of its own and lets the
     * caller choose the path and the reply type.
     */
    private static class Config extends SDKNetConfig {
        private final String mPath;
        private final Type mType;

        Config(String path, Type type) {
            // Empty map, because neither request sends parameters of its own.
            super(new HashMap<>(), null);
            mPath = path;
            mType = type;
        }

        @Override
        public Type parserJsonType() {
            return mType;
        }

        @Override
        public String serverApiPath() {
            return mPath;
        }
    }
}
