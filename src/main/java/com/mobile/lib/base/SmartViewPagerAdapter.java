/*
 * Backs a ViewPager with a list of fragments and a matching list of tab titles, added in pairs.
 * Index i in both lists belongs to the same page. As a FragmentStatePagerAdapter it may destroy
 * pages that are off screen, and it asks getItem for them again when they come back.
 */
package com.mobile.lib.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SmartViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public SmartViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Adds to both lists together, keeping them the same length, which getPageTitle relies on for
     * every position getCount reports.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The fragment and title keep their slot, so getItem can make the page again when the
        // user comes back to it.
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
