/*
 * Builds the favourites list on the base list screen by posting uid and auth to the favourites
 * endpoint. Each result becomes a FavData that holds only zhuangxiu, price, status and cover.
 */
package com.hh85.hezuke.activity;

import android.widget.BaseAdapter;

import com.hh85.hezuke.adapter.FavAdapter;
import com.hh85.hezuke.data.FavData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyFavActivity extends BaseListActivity {
    private ArrayList<FavData> list = new ArrayList<FavData>();

    @Override
    protected BaseAdapter createAdapter() {
        return new FavAdapter(this, list);
    }

    @Override
    protected String getUrl() {
        return "http://rental.example/api/user/fav";
    }

    @Override
    protected void addItem(JSONObject info) throws JSONException {
        // A result missing any of these four keys throws JSONException. That aborts the loop in
        // onSuccess before the adapter is refreshed, and earlier items are left in list.
        FavData favData = new FavData();
        favData.setZhuangxiu(info.getString("zhuangxiu"));
        favData.setPrice(info.getString("price"));
        favData.setStatus(info.getString("status"));
        favData.setCover(info.getString("cover"));
        list.add(favData);
    }
}
