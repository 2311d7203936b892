/*
 * Supplies a ViewPager with a fixed list of pre-built page views, where each page's key object is
 * the view itself, and takes page titles by position from a parallel channel list.
 */
package com.selvobex.shiyou.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.selvobex.entity.ChannelData;

import java.util.List;

public class LivePagerAdapter extends PagerAdapter {

    private List<View> mLiveInfoList;
    protected List<ChannelData> mChannels;

    public LivePagerAdapter(List<View> liveInfos, List<ChannelData> list) {
        mLiveInfoList = liveInfos;
        mChannels = list;
    }

    @Override
    public int getCount() {
        return mLiveInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The view list alone sets the page count, so the channel list may be null or shorter;
        // those positions get an empty title instead of throwing.
        if (mChannels == null || mChannels.size() <= position) {
            return "";
        }
        return mChannels.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the view itself as the page key is what lets isViewFromObject match pages by
        // identity, and lets destroyItem remove the same view again by position.
        container.addView(mLiveInfoList.get(position));
        return mLiveInfoList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mLiveInfoList.get(position));
    }
}
