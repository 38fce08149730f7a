/*
 * Base for screens that show a server list. On creation it shows the shared list layout, asks the
 * subclass for an adapter and a URL, and posts to that URL. When a status-1 reply arrives, each
 * object in its "result" array goes to the subclass's addItem in order, and the adapter is then
 * told to redraw.
 */
package com.hh85.hezuke.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hh85.hezuke.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表页：把接口返回的每一项加入列表
 */
public abstract class BaseListActivity extends BaseRequestActivity {
    protected ListView listView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The adapter is created and attached before the request is sent, because onSuccess calls
        // notifyDataSetChanged on it.
        adapter = createAdapter();
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        post(getUrl());
    }

    protected abstract BaseAdapter createAdapter();

    protected abstract String getUrl();

    //把一项数据加入列表
    protected abstract void addItem(JSONObject info) throws JSONException;

    @Override
    protected void onSuccess(JSONObject jsonObject) throws JSONException {
        JSONArray result = jsonObject.getJSONArray("result");
        for (int i = 0; i < result.length(); i++) {
            addItem(result.getJSONObject(i));
        }
        adapter.notifyDataSetChanged();
    }
}
