/*
 * Static screen that only shows its layout, with no data or network calls.
 */
package com.hh85.hezuke.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hh85.hezuke.R;

/**
 * 服务保障说明
 */
public class FuwuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwu);
    }
}
