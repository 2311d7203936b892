/*
 * Hands a ViewPager a fixed list of fragments, one page per list entry, in list order.
 */
package com.selvobex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages from a list of fragments. Uses the one-argument FragmentPagerAdapter constructor, so the
 * pages still get setUserVisibleHint(true) when shown (the lazy pages load then).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, so the page count always follows that list's
        // current size.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet, so
        // each entry is added once.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
