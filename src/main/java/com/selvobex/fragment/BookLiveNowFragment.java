package com.selvobex.fragment;

import com.selvobex.community.fragment.CommLiveFragment;

/**
 * 专栏课程页的“直播”页：即专栏的直播列表（参数 columnId）。
 */
public class BookLiveNowFragment extends CommLiveFragment {
}
