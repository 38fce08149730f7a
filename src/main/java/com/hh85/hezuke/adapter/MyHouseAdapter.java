/*
 * Supplies rows for an AdapterView listing HouseData entries, recycling rows and inflating
 * myhouse_item only when none is passed in. getView builds each row from the element at its
 * position: a title joined from mianji and zhuangxiu, the ruzhu text, a ¥-prefixed price, the info
 * text, a status label, and a cover image loaded asynchronously through ImageLoader.
 */
package com.hh85.hezuke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hh85.hezuke.R;
import com.hh85.hezuke.data.HouseData;
import com.hh85.hezuke.tools.AppTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Class:显示自己发布的房源信息的Adapter
 */

public class MyHouseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HouseData> list;

    /**
     * Static, so one Volley queue is shared by every instance of this adapter and lives as long as
     * the process.
     */
    private static RequestQueue mQueue;
    private static AppTools tools;

    public MyHouseAdapter(Context context, ArrayList<HouseData> list) {
        // The queue and tools are static: made on the application context, the queue only once;
        // neither is read in the shown code.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Unlike the queue, tools is replaced on every construction, so the adapter built last
        // sets the shared value.
        tools = new AppTools(context.getApplicationContext());
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.myhouse_item, viewGroup, false);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        // For example, mianji "20" and zhuangxiu "精装" give the title "20平方 精装".
        title.setText(list.get(i).getMianji() + "平方 " + list.get(i).getZhuangxiu());

        TextView ruzhu = (TextView) view.findViewById(R.id.ruzhu);
        ruzhu.setText(list.get(i).getRuzhu());

        TextView price = (TextView) view.findViewById(R.id.price);
        price.setText("¥" + list.get(i).getPrice());

        TextView info = (TextView) view.findViewById(R.id.info);
        info.setText(list.get(i).getInfo());

        TextView zhuangtai = (TextView) view.findViewById(R.id.zhuangtai);
        // The status is parsed as an int, so a non-numeric string throws NumberFormatException;
        // the labels cover 0, 1 and 2, and any other value sets no text.
        int status = Integer.parseInt(list.get(i).getStatus());
        switch (status) {
            case 0:
                zhuangtai.setText("已下架");
                break;
            case 1:
                zhuangtai.setText("招租中");
                break;
            case 2:
                zhuangtai.setText("已合租");
                break;
        }

        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        ImageLoader.getInstance().displayImage(list.get(i).getCover(), cover);
        return view;
    }

}
