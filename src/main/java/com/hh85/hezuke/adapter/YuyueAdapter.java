/*
 * Fills rows of an AdapterView from a list of YuyueData entries, inflating yuyue_item only when no
 * recycled row is passed in. For each position it writes the nickname, shijian, a prefixed remark,
 * a verification notice, and the contact name and phone, then loads the avatar URL asynchronously
 * through the ImageLoader singleton.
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
import com.hh85.hezuke.data.YuyueData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Class:预约看房的Adapter
 */

public class YuyueAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<YuyueData> list;

    public YuyueAdapter(Context context, ArrayList<YuyueData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the YuyueData element; getItemId returns
        // the same number.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yuyue_item, viewGroup, false);
        }
        TextView nickname = (TextView) view.findViewById(R.id.nickname);
        nickname.setText(list.get(i).getNickname());

        TextView shijian = (TextView) view.findViewById(R.id.shijian);
        shijian.setText(list.get(i).getShijian());

        TextView remark = (TextView) view.findViewById(R.id.remark);
        remark.setText("用户留言:" + list.get(i).getRemark());

        TextView renzheng = (TextView) view.findViewById(R.id.renzheng);
        // Only the exact string "1" counts as verified; any other value, such as "0", shows the
        // unverified notice, and a null value throws NullPointerException on equals.
        if (list.get(i).getRenzheng().equals("1")) {
            renzheng.setText("提示:该用户已经实名认证");
        } else {
            renzheng.setText("提示:该用户未实名认证");
        }

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText("联系人:" + list.get(i).getName());

        TextView phone = (TextView) view.findViewById(R.id.phone);
        phone.setText("联系电话:" + list.get(i).getPhone());

        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        ImageLoader.getInstance().displayImage(list.get(i).getAvatar(), avatar);
        return view;

    }
}
