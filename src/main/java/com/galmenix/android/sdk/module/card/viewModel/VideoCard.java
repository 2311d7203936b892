/*
 * Holds a video's cover, title and url for CardVideoView. The tap listener is a public field that
 * is set from outside and stays null until then.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.widget.CardVideoView;

/**
 * A video: cover and title; a tap plays it.
 */
public class VideoCard extends ICardViewModel<CardVideoView> {
    private final String mCover;
    private final String mTitle;
    private final String mUrl;
    /**
     * Whoever builds the card assigns this; nothing in this class sets it.
     */
    public View.OnClickListener mOnClick;

    public VideoCard(String thumb, String title, String url) {
        mCover = thumb;
        mTitle = title;
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_video_layout;
    }

    @Override
    public int typeId() {
        // Row type of this card in the adapter; every card class uses a different number.
        return 1002;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
