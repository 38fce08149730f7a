/*
 * Lists the viewing appointments for one house. The house id from the launching intent is posted
 * with uid and auth. Each result becomes a YuyueData holding the booker's nickname, renzheng and
 * avatar plus the appointment's shijian, remark, name and phone.
 */
package com.hh85.hezuke.activity;

import android.widget.BaseAdapter;

import com.hh85.hezuke.adapter.YuyueAdapter;
import com.hh85.hezuke.data.YuyueData;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个房源的预约看房，房源id由"id"传入
 */
public class YuyueActivity extends BaseListActivity {
    private ArrayList<YuyueData> list = new ArrayList<YuyueData>();

    @Override
    protected BaseAdapter createAdapter() {
        return new YuyueAdapter(this, list);
    }

    @Override
    protected String getUrl() {
        return "http://rental.example/api/house/yuyue";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = super.getRequestParams();
        map.put("id", getIntent().getStringExtra("id"));
        return map;
    }

    @Override
    protected void addItem(JSONObject info) throws JSONException {
        // All seven keys are read with getString, so a result missing any of them aborts the loop
        // before the adapter refresh.
        YuyueData yuyueData = new YuyueData();
        yuyueData.setNickname(info.getString("nickname"));
        yuyueData.setShijian(info.getString("shijian"));
        yuyueData.setRemark(info.getString("remark"));
        yuyueData.setRenzheng(info.getString("renzheng"));
        yuyueData.setName(info.getString("name"));
        yuyueData.setPhone(info.getString("phone"));
        yuyueData.setAvatar(info.getString("avatar"));
        list.add(yuyueData);
    }
}
