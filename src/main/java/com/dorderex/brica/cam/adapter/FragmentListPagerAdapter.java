/*
 * Pages through a fixed list of fragments, one per position, with the page count equal to the list
 * size.
 */
package com.dorderex.brica.cam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList fragments = null;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(final int position) {
        // A position past the end falls back to the first fragment.
        if (position < fragments.size())
            return (Fragment) fragments.get(position);
        else
            return (Fragment) fragments.get(0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
