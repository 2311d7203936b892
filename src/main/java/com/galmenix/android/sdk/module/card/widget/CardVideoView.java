/*
 * A card that shows a title and a cover image for a VideoCard, loading the image with Glide and
 * forwarding taps on the content area to the card's click handler.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;
import com.galmenix.android.sdk.module.card.viewModel.VideoCard;
import com.orhanobut.logger.Logger;

public class CardVideoView extends FrameLayout implements ICardView {
    public CardVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_video_layout, this);
    }

    @Override
    public void bind(Object obj) {
        Logger.e("bind video card");
        if (obj instanceof VideoCard) {
            VideoCard card = (VideoCard) obj;
            TitleView titleView = findViewById(R.id.card_title);
            titleView.setTitle(card.getTitle());

            ImageView cover = findViewById(R.id.cover);
            // The placeholder shows until the load finishes, and dontAnimate skips the crossfade
            // so a reused view swaps images directly; passing the view's context ties the request
            // to the lifecycle Glide finds for that context.
            Glide.with(cover.getContext()).load(card.getCover())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.hh_chat_default_icon)
                            .dontAnimate())
                    .into(cover);
            // A null handler clears the content's listener so taps do not reach an earlier card's
            // action.
            if (card.mOnClick != null) {
                findViewById(R.id.main_content).setOnClickListener(card.mOnClick);
            } else {
                findViewById(R.id.main_content).setOnClickListener(null);
            }
        }
    }
}
