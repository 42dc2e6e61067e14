/*
 * Feeds a pager from a list of fragments the caller supplies, mapping each page index straight to
 * the fragment at that index, with the page count following the list's size.
 */
package com.belbefen.ai.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class BaseFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> fragments;

    public BaseFragmentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }
}
