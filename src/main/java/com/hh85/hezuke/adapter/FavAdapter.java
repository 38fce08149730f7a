/*
 * Feeds an AdapterView with one row per FavData entry, inflating fav_item only when no recycled
 * row is passed in. Each getView call fills the row from the element at that position: the
 * zhuangxiu text, the price per month, a status label and a cover image that the shared
 * ImageLoader singleton loads asynchronously.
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
import com.hh85.hezuke.data.FavData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 显示收藏的房源的Adapter
 */
public class FavAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FavData> list;


    public FavAdapter(Context context, ArrayList<FavData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count follows the list object as it is now, so entries added to that same list show
        // up after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the FavData at that position;
        // getItemId returns the same number.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already holds the fav_item views, so inflation happens only for new rows;
        // attachToRoot is false because the AdapterView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fav_item, viewGroup, false);
        }

        TextView zhuangxiu = (TextView) view.findViewById(R.id.zhuangxiu);
        zhuangxiu.setText("装修:" + list.get(i).getZhuangxiu());

        TextView price = (TextView) view.findViewById(R.id.price);
        price.setText("价格:" + list.get(i).getPrice() + "/月");

      /*
    状态（-1：已下架；0：审核中；1：招租中；2：已合租）
     */
        int status = Integer.parseInt(list.get(i).getStatus());
        TextView statusText = (TextView) view.findViewById(R.id.status);
        // The status string must be a decimal integer or Integer.parseInt above throws
        // NumberFormatException; for example "1" selects 招租中.
        switch (status) {
            case -1:
                statusText.setText("状态:已下架");
                break;
            case 0:
                statusText.setText("状态:审核中");
                break;
            case 1:
                statusText.setText("状态:招租中");
                break;
            case 2:
                statusText.setText("状态:已合租");
                break;
        }

        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        // ImageLoader's singleton must have a configuration before displayImage is called; the
        // load runs in the background and fills the view later.
        ImageLoader.getInstance().displayImage(list.get(i).getCover(), cover);

        return view;
    }
}
