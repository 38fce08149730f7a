/*
 * Reuses the my-houses list, adapter, item parsing and tap-to-appointments behaviour. It loads the
 * general listing endpoint instead and sends only the city stored in preferences, without uid or
 * auth.
 */
package com.hh85.hezuke.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 合租房：当前城市的房源，列表同我的房源
 */
public class HouseActivity extends MyHouseActivity {

    @Override
    protected String getUrl() {
        return "http://rental.example/api/house/lists";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("city", tools.getSharedVal("city"));
        return map;
    }
}
