/*
 * Shows the names from the "city" string-array resource as a plain list. Tapping one returns that
 * name to the caller in the "city" extra with RESULT_OK and closes the screen.
 */
package com.hh85.hezuke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hh85.hezuke.R;

/**
 * 选择城市，选中的城市以"city"返回
 */
public class CityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The array is final so the click listener can read it. The tapped position indexes the
        // same array the adapter shows, so tapping the third row returns city[2].
        final String[] city = getResources().getStringArray(R.array.city);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, city));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("city", city[i]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
