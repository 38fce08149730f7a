/*
 * Home screen that shows three fragment pages in a ViewPager linked to a tab strip with normal and
 * selected icons. A "url" extra in the launching intent opens that address with ACTION_VIEW.
 * Otherwise an "id" extra switches straight to the forum page.
 */
package com.hh85.hezuke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.hh85.hezuke.R;
import com.hh85.hezuke.adapter.TabFragmentAdapter;
import com.hh85.hezuke.fragment.ForumFragment;
import com.hh85.hezuke.fragment.HomeFragment;
import com.hh85.hezuke.fragment.UserFragment;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragments, both icon arrays and the titles are listed in the same order: index 0 is
        // home, 1 is forum and 2 is user.
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        list.add(new HomeFragment());
        list.add(new ForumFragment());
        list.add(new UserFragment());
        int[] tabIcon = new int[]{R.mipmap.tab_home, R.mipmap.tab_forum, R.mipmap.tab_user};
        int[] selectTabIcon = new int[]{R.mipmap.tab_home_select, R.mipmap.tab_forum_select, R.mipmap.tab_user_select};
        String[] title = new String[]{"首页", "论坛", "我的"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages the limit is 2. Every page therefore stays alive once created and is
        // not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(list.size() - 1);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), list, tabIcon, selectTabIcon, title));
        AdvancedPagerSlidingTabStrip tabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);

        //推送打开：url用浏览器打开，动态id切到论坛
        Intent intent = getIntent();
        // "url" is checked first, so an intent carrying both extras opens the address and stays on
        // the home tab. Index 1 is the forum page.
        if (intent.getStringExtra("url") != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url"))));
        } else if (intent.getStringExtra("id") != null) {
            viewPager.setCurrentItem(1);
        }
    }
}
