/*
 * Pager adapter with a single page. getItem returns a new FiltersListFragment whatever the
 * position, and FragmentPagerAdapter asks for it only when its FragmentManager does not already
 * hold that page.
 */
package com.pelderio.naif.quotes.sharecontroller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelderio.naif.quotes.sharecontroller.fragments.FiltersListFragment;

/**
 * The filter tab's pager: one page, the list of filters.
 */
public class ShareViewPagerAdapter extends FragmentPagerAdapter {

    public ShareViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return new FiltersListFragment();
    }

    @Override
    public int getCount() {
        // With a count of 1, getItem is asked for position 0 only.
        return 1;
    }
}
