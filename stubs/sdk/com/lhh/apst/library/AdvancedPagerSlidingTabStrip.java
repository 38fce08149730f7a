/*
 * Stand-in for the AdvancedPagerSlidingTabStrip library (not served by any registry):
 * a row of tabs for a ViewPager, each with its page title and the provider's icon,
 * the selected icon on the current page's tab, in the icons' own size. Tapping a tab shows its page.
 */
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;

    public interface IconTabProvider {
        Integer getPageIcon(int index);

        Integer getPageSelectIcon(int index);

        Rect getPageIconBounds(int position);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        IconTabProvider provider = (IconTabProvider) pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0,
                    i == position ? provider.getPageSelectIcon(i) : provider.getPageIcon(i), 0, 0);
        }
    }
}
