/*
 * Starts with an empty arguments Bundle, so callers can put columnId straight into getArguments().
 */
package com.selvobex.fragment;

import android.os.Bundle;

import com.selvobex.community.fragment.CommLiveReviewFragment;

/**
 * 专栏课程页的“回放”页：直播回放列表，调用方在参数中给出专栏（columnId）。
 */
public class BookPlaybackFragment extends CommLiveReviewFragment {

    public BookPlaybackFragment() {
        setArguments(new Bundle());
    }
}
