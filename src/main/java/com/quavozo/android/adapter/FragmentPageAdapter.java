/*
 * Supplies a pager with pages from a fixed fragment list and tab titles from a parallel array,
 * both indexed by position. The page count follows the fragment list, so the title array needs at
 * least as many entries. A null array yields null titles.
 */
package com.quavozo.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {
    private String[] tabTitles;
    private List<Fragment> fragments;

    public FragmentPageAdapter(FragmentManager fm, String[] tabTitles, List<Fragment> fragments) {
        super(fm);
        this.tabTitles = tabTitles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles != null ? tabTitles[position] : null;
    }
}
