/*
 * Starts the device's map app with a geo search for the stored city followed by the word for
 * shared rentals. It then finishes at once, so this screen never shows a layout of its own.
 */
package com.hh85.hezuke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hh85.hezuke.tools.AppTools;

/**
 * 地图找房：用手机的地图搜索当前城市的合租房
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String city = new AppTools(this).getSharedVal("city");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(city + " 合租房"))));
        finish();
    }
}
