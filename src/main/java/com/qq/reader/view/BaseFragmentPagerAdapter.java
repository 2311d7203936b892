/*
 * Keeps a position-to-fragment map alongside the standard state-saving pager adapter, so the
 * owning screen can reach the live fragment at a tab. Subclasses supply the pages and count. The
 * map is filled when the pager creates or reattaches a page and emptied when it destroys one, so
 * it holds only pages that currently exist.
 */
package com.qq.reader.view;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** A tab pager adapter that keeps the fragments it shows, so a screen can hand them results. */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only fragments between instantiateItem and destroyItem for their position; other
     * positions map to nothing.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either builds a new fragment or returns the one already attached for this
        // position; either way that instance is the one cached.
        Object item = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass saves and removes the fragment, so
        // getFragment never hands out a page being torn down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position the pager has not created or has already destroyed, so callers
     * must check before using the fragment.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
