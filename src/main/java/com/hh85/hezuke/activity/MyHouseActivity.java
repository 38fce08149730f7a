/*
 * Lists the user's own houses. The base list screen posts uid and auth, addItem turns each result
 * into a HouseData kept in list, and tapping a row opens YuyueActivity with that house's id.
 * HouseActivity extends this class and keeps the same list, adapter and tap behaviour, changing
 * only the URL and the parameters.
 */
package com.hh85.hezuke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hh85.hezuke.adapter.MyHouseAdapter;
import com.hh85.hezuke.data.HouseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的房源，点击查看该房源的预约
 */
public class MyHouseActivity extends BaseListActivity {
    /**
     * Initialised when the object is constructed, so it already exists when super.onCreate calls
     * createAdapter. The adapter and the click listener share this one list.
     */
    private ArrayList<HouseData> list = new ArrayList<HouseData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyHouseActivity.this, YuyueActivity.class);
                // Row position i indexes list directly. This matches because the adapter is built
                // on the same list and no header rows are added.
                intent.putExtra("id", list.get(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MyHouseAdapter(this, list);
    }

    @Override
    protected String getUrl() {
        return "http://rental.example/api/user/house";
    }

    @Override
    protected void addItem(JSONObject info) throws JSONException {
        HouseData houseData = new HouseData();
        houseData.setId(info.getString("id"));
        houseData.setMianji(info.getString("mianji"));
        houseData.setZhuangxiu(info.getString("zhuangxiu"));
        houseData.setRuzhu(info.getString("ruzhu"));
        houseData.setPrice(info.getString("price"));
        houseData.setInfo(info.getString("info"));
        houseData.setStatus(info.getString("status"));
        houseData.setCover(info.getString("cover"));
        list.add(houseData);
    }
}
