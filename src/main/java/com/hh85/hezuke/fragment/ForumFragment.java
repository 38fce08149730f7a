/*
 * Shows the forum as swipeable board tabs and offers a button that opens the post editor. On the
 * first onCreateView it builds four fixed boards in getData, hands them to a
 * TabPageIndicatorAdapter on a ViewPager and links the TabPageIndicator to that pager; later calls
 * return the same cached view. Tapping publish starts PublishActivity for a result only when tools
 * reports a login, and otherwise a toast asks the user to log in. A RESULT_OK reply to REQUEST_ADD
 * makes the pager adapter refresh.
 */
package com.hh85.hezuke.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hh85.hezuke.R;
import com.hh85.hezuke.activity.PublishActivity;
import com.hh85.hezuke.adapter.TabPageIndicatorAdapter;
import com.hh85.hezuke.data.CateData;
import com.hh85.hezuke.tools.AppTools;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ForumFragment extends Fragment {

    private ArrayList<CateData> list;
    private FragmentPagerAdapter adapter;
    private TextView publish;
    private View view;
    private AppTools tools;
    private static final int REQUEST_ADD = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // tools is rebuilt with the current activity on every onCreateView, while the view below
        // is built only once per fragment instance.
        tools = new AppTools(getActivity());
        if (view == null) {
            // Inflating through a clone of the inflater wrapped in AppTheme makes the layout, the
            // tab indicator included, take that theme's attributes whatever theme the host
            // activity uses.
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

            view = localInflater.inflate(R.layout.fragment_forum, container, false);
            // getData must run before the adapter is built, because the adapter is given the list
            // that getData fills.
            getData();
            adapter = new TabPageIndicatorAdapter(getActivity().getSupportFragmentManager(), list);
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpage);
            viewPager.setAdapter(adapter);
            TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
            indicator.setViewPager(viewPager);
            publish = (TextView) view.findViewById(R.id.publish);
            publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tools.checkLogin()) {
                        startActivityForResult(new Intent(getActivity(), PublishActivity.class), REQUEST_ADD);
                    } else {
                        Toast.makeText(getActivity(), "请先登录后在发帖", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return view;

    }

    /*
        生成板块的数据
         */
    private void getData() {
        // Ids "0" to "3" are assigned in tab order, so the board at position 0 has id "0" and the
        // last one has id "3".
        list = new ArrayList<CateData>();
        CateData zuixinData = new CateData();
        zuixinData.setId("0");
        zuixinData.setName("最新帖子");
        list.add(zuixinData);

        CateData fangyuanData = new CateData();
        fangyuanData.setId("1");
        fangyuanData.setName("求租房源");
        list.add(fangyuanData);

        CateData tousuData = new CateData();
        tousuData.setId("2");
        tousuData.setName("投诉房东");
        list.add(tousuData);

        CateData hezuoData = new CateData();
        hezuoData.setId("3");
        hezuoData.setName("合租生活");
        list.add(hezuoData);

    }

    /*
    发布帖子完成后刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD) {
            if (resultCode == getActivity().RESULT_OK) {
                adapter.notifyDataSetChanged();
                Log.i("TAG", "刷新");

            }
        }
    }
}
