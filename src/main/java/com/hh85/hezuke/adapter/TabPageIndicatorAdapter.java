/*
 * Pager adapter with one page per forum board. Each page is a ForumListFragment built from that
 * board's id, and each tab title is the board's name, both looked up by position in the same list.
 */
package com.hh85.hezuke.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hh85.hezuke.data.CateData;
import com.hh85.hezuke.fragment.ForumListFragment;

import java.util.ArrayList;

/**
 * 论坛板块的Adapter，每个板块一页帖子列表
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    private ArrayList<CateData> list;

    public TabPageIndicatorAdapter(FragmentManager fm, ArrayList<CateData> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The board id becomes the fragment's "cate" argument, which it sends each time it loads
        // posts.
        return ForumListFragment.newInstance(list.get(position).getId());
    }

    //刷新时让每页重新建立视图，重新加载帖子
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
