/*
 * Gives a ViewPager one fragment per channel from two parallel lists: the fragment at a position
 * is the page, and the channel at the same position gives its title. Both lists are held by
 * reference, not copied. Reordering them changes what the adapter reports once the pager
 * refreshes.
 */
package com.selvobex.version2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvobex.version2.model.Channel;

import java.util.List;

/**
 * Channel pages with the channels' titles as page titles (for the tab strips). Uses the
 * one-argument FragmentPagerAdapter constructor, so the pages still get setUserVisibleHint(true)
 * when shown (the lazy pages load then).
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<Channel> channels;

    @SuppressWarnings("deprecation")
    public ChannelPagerAdapter(List<Fragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages keep their fragment when the channels are reordered (the channel dialog moves both
     * lists), so each page is known by its fragment rather than its position.
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each fragment's tag from this id. An id tied to the fragment
        // object lets a moved fragment be found again under its own tag, not the tag of its old
        // position.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // Returning the fragment's current index lets the pager move an existing page. A fragment
        // no longer in the list gets POSITION_NONE and its page is removed.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If channels is shorter than fragments, the extra pages get "" as their title instead of
        // an index error.
        return position < channels.size() ? channels.get(position).title : "";
    }
}
