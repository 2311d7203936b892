/*
 * Pages a list of fragments with titles taken from a parallel list of tags, pairing fragment i
 * with tag i. The page count follows the fragments, so a shorter tag list leaves the extra pages
 * with blank titles.
 */
package com.selvobex.shiyou.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvobex.entity.EntityPublic;

import java.util.List;

/**
 * 直播标签页: 每个标签一页，页标题为标签名。
 */
public class TagPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are stored as given, not copied.
     */
    private final List<Fragment> fragments;
    private final List<EntityPublic> tags;

    @SuppressWarnings("deprecation")
    public TagPagerAdapter(List<Fragment> fragments, List<EntityPublic> tags, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.tags = tags;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with 3 fragments and 2 tags, page 2 gets the title "".
        return position < tags.size() ? tags.get(position).getName() : "";
    }
}
