/*
 * Pages a ViewPager through a fixed list of prebuilt fragments and gives the tab strip each page's
 * normal icon, selected icon and title. The three arrays are read at the same position as the
 * fragment list, so each must hold at least list.size() entries or the lookups throw
 * ArrayIndexOutOfBoundsException.
 */
package com.hh85.hezuke.adapter;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

    private ArrayList<Fragment> list;
    private int[] tabIcon;
    private int[] selectTabIcon;
    private String[] title;

    public TabFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list, int[] tabIcon, int[] selectTabIcon, String[] title) {
        super(fm);
        this.list = list;
        this.tabIcon = tabIcon;
        this.selectTabIcon = selectTabIcon;
        this.title = title;
    }

    @Override
    public Integer getPageIcon(int index) {
        return tabIcon[index];
    }

    @Override
    public Integer getPageSelectIcon(int index) {
        return selectTabIcon[index];
    }

    @Override
    public Rect getPageIconBounds(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance already held in the list; no new fragment is created per
        // call.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }


}
