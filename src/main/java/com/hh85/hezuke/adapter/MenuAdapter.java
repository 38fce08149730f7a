/*
 * Adapter for the home menu that pairs an icon resource and a title at each position from two
 * parallel arrays. The number of items comes from the titles alone.
 */
package com.hh85.hezuke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh85.hezuke.R;

/**
 * 首页菜单的Adapter，图标和标题按位置对应
 */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private int[] imageID;
    private String[] title;

    public MenuAdapter(Context context, int[] imageID, String[] title) {
        this.context = context;
        this.imageID = imageID;
        this.title = title;
    }

    @Override
    public int getCount() {
        // imageID must be at least as long as title. Otherwise getView throws
        // ArrayIndexOutOfBoundsException for the extra positions.
        return title.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is, with only its icon and text reset. A layout is
        // inflated only when there is no view to reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.menu_item, viewGroup, false);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(imageID[i]);
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(title[i]);
        return view;
    }
}
