/*
 * Serves pages from the fragment list given at construction. getItem indexes that list directly,
 * so the position must lie within it, while getCount reports zero pages for a null list.
 */
package com.zenbevia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; subclasses add page titles.
 */
public class SurroundFragemtsAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public SurroundFragemtsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
